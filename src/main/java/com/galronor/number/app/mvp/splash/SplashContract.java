/*
 * Pairs the splash view and presenter: the view calls doInit, and the presenter answers through
 * initSuccess with an optional AdvertisingBean or through initFail.
 */
package com.galronor.number.app.mvp.splash;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.AdvertisingBean;

public interface SplashContract {
    interface View extends BaseView {
        void initSuccess(AdvertisingBean bean);

        void initFail();
    }

    interface Presenter extends IBasePresenter {
        void doInit();
    }

}
