/*
 * Hosts the run calendar screen by handing CalendarFragment to the base activity.
 */
package com.galronor.number.app.mvp.calendar;

import com.galronor.number.app.base.BaseActivity;

public class CalendarActivity extends BaseActivity<CalendarFragment> {
    @Override
    protected CalendarFragment getFragment() {
        return new CalendarFragment();
    }
}
