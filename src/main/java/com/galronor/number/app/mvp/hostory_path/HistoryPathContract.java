/*
 * Pairs the run-history list view, which shows RunBean rows, with its list presenter; neither adds
 * methods to the base list contracts.
 */
package com.galronor.number.app.mvp.hostory_path;

import com.galronor.number.app.base.BaseListView;
import com.galronor.number.app.base.IBaseListPresenter;
import com.galronor.number.app.bean.RunBean;

public interface HistoryPathContract {

    interface View extends BaseListView<RunBean> {

    }

    interface Presenter extends IBaseListPresenter {

    }

}
