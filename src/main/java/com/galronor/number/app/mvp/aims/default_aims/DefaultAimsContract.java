/*
 * Pairs the goal-list view with its presenter: loadData takes a category type string, and the
 * presets for it come back through loadSuccess.
 */
package com.galronor.number.app.mvp.aims.default_aims;

import com.galronor.number.app.base.BaseView;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.bean.AimsBean;

import java.util.List;

public interface DefaultAimsContract {

    interface View extends BaseView {
        void loadSuccess(List<AimsBean> list);
    }

    interface Presenter extends IBasePresenter {
        void loadData(String type);
    }
}
