/*
 * Defines the detail screen's round trip. The view asks the presenter to loadData for a run id,
 * and the presenter answers through loadSuccess with that RunBean.
 */
package com.galronor.number.app.mvp.hostory_path.detail;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.RunBean;

public interface HistoryPathDetailContract {

    interface View extends BaseView {

        void loadSuccess(RunBean bean);

    }

    interface Presenter extends IBasePresenter {

        void loadData(long id);

    }

}
