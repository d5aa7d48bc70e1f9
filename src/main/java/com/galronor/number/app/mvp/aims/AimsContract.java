/*
 * Pairs the aims screen's view, which shows today's aims and a delete confirmation besides its
 * base list, with a presenter that deletes aims by id.
 */
package com.galronor.number.app.mvp.aims;

import com.galronor.number.app.base.BaseListView;
import com.galronor.number.app.base.IBaseListPresenter;
import com.galronor.number.app.bean.AimsBean;

import java.util.List;

public interface AimsContract {
    interface View extends BaseListView<AimsBean> {
        void setTodayList(List<AimsBean> list);
        void deleteSuccess();
    }

    interface Presenter extends IBaseListPresenter {
        void deleteAims(long id);
    }

}
