/*
 * Run-map screen contract: the presenter takes a finished RunBean through saveData, and the view
 * receives a RunBean through jumpSuccess.
 */
package com.galronor.number.app.mvp.run.run_map;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.RunBean;

public interface RunMapContract {
    interface Presenter extends IBasePresenter{
        void saveData(RunBean run);
    }
    interface View extends BaseView{
        void jumpSuccess(RunBean run);
    }
}
