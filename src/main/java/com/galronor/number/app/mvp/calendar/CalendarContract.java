/*
 * Links the calendar list screen to its presenter, which reads the chosen date back from the view
 * through the three getters.
 */
package com.galronor.number.app.mvp.calendar;

import com.galronor.number.app.base.BaseListView;
import com.galronor.number.app.base.IBaseListPresenter;
import com.galronor.number.app.bean.RunBean;

public interface CalendarContract {
    interface View extends BaseListView<RunBean> {
        int getYear();

        int getMonth();

        int getDay();
    }

    interface Presenter extends IBaseListPresenter {
    }
}
