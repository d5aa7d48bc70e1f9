/*
 * Lists the runs of one chosen day beneath a calendar header. The selected date lives in mYear,
 * mMonth and mDay, which CalendarPresenter reads through the getters on each request; it starts
 * from today's DateUtils values and changes whenever the header reports a selection. Tapping a row
 * opens that run's detail screen.
 */
package com.galronor.number.app.mvp.calendar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.adapter.HistoryRunAdapter;
import com.galronor.number.app.base.BaseListFragment;
import com.galronor.number.app.base.base_adapter.MultiItemTypeAdapter;
import com.galronor.number.app.base.base_adapter.ViewHolder;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.mvp.hostory_path.detail.HistoryPathDetailActivity;
import com.galronor.number.app.utils.DateUtils;

public class CalendarFragment extends BaseListFragment<CalendarContract.Presenter, RunBean> implements CalendarContract.View {

    private int mYear, mMonth, mDay;
    private CalendarHeader mCalendarHeader;

    @Override
    protected String setCenterTitle() {
        return "运动日历";
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mCalendarHeader = new CalendarHeader(getContext());
        // A new date restarts paging: page 1 and maxId 0, with loadMore false so the list is
        // replaced, not appended.
        mCalendarHeader.setSelectChange((year, month, dayOfMonth) -> {
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            mPage = 1;
            mMaxId = 0;
            mPresenter.requestNetData(mMaxId, mPage, false);
        });
        mHeaderAndFooterWrapper.addHeaderView(mCalendarHeader.getCalendarHeader());
    }

    @Override
    protected void initData() {
        super.initData();
        mYear = DateUtils.getYear();
        mMonth = DateUtils.getMonth();
        mDay = DateUtils.getDay();
        // The date fields are set before startRefresh so the first request queries today.
        startRefresh();
    }

    @Override
    protected CalendarContract.Presenter getPresenter() {
        return new CalendarPresenter(this);
    }

    HistoryRunAdapter adapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new HistoryRunAdapter(getContext(), R.layout.item_run, mListData);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ViewHolder holder, int position) {
                // Adapter positions count header rows, so the header count is subtracted to index
                // mListData; with the calendar header as the only header, position 1 maps to index
                // 0.
                HistoryPathDetailActivity.goToHistoryPathDetailActivity(getActivity(), mListData.get(position - mHeaderAndFooterWrapper.getHeadersCount()).getId());
            }

            @Override
            public boolean onItemLongClick(View view, ViewHolder holder, int position) {
                return false;
            }
        });
        return adapter;
    }

    @Override
    public int getYear() {
        return mYear;
    }

    @Override
    public int getMonth() {
        return mMonth;
    }

    @Override
    public int getDay() {
        return mDay;
    }
}
