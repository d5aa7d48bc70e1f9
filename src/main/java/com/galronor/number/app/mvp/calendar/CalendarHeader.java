/*
 * Wraps an inflated CalendarView as a list header and forwards each date the user picks to a
 * SelectChange callback.
 */
package com.galronor.number.app.mvp.calendar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;

import com.galronor.number.app.R;

public class CalendarHeader {
    private Context mContext;
    private View mCalendarHeader;
    private CalendarView mCalendarView;
    private SelectChange selectChange;

    public void setSelectChange(SelectChange selectChange) {
        this.selectChange = selectChange;
    }

    public CalendarHeader(Context mContext) {
        this.mContext = mContext;
        mCalendarHeader = LayoutInflater.from(mContext).inflate(R.layout.header_calendar, null);
        initView();
    }

    public View getCalendarHeader() {
        return mCalendarHeader;
    }

    private void initView() {
        mCalendarView = mCalendarHeader.findViewById(R.id.mCalendarView);
        mCalendarView.setDate(System.currentTimeMillis());
        // Date and upper limit are both the current time, so the calendar opens on today and later
        // days cannot be picked.
        mCalendarView.setMaxDate(System.currentTimeMillis());
        mCalendarView.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
            // Selections made before setSelectChange is called are dropped; the month arrives
            // zero-based, as CalendarView reports it.
            if (selectChange != null) {
                selectChange.selectChangeListener(year, month, dayOfMonth);
            }
        });
    }

    public interface SelectChange {
        void selectChangeListener(int year, int month, int dayOfMonth);
    }
}
