/*
 * Declares the MVP pair for goal editing; the presenter adds only saveAims, which the fragment
 * calls once the form passes its checks.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.AimsBean;

public interface EditAimsContract {


    interface View extends BaseView {
    }

    interface Presenter extends IBasePresenter {
        void saveAims(AimsBean aimsBean);
    }
}
