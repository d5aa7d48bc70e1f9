/*
 * Displays the analysis page: a chart of per-day step, time and distance totals plus three average
 * labels, all filled by AnalysisPresenter through the contract setters. initData builds the three
 * chart series styles and then asks for a load with the wait dialog shown, refresh does the same
 * on demand, and RUN_UPDATE events reload without it. The presenter comes from getPresenter and is
 * held by the base fragment as mPresenter. The toolbar's right image opens CalendarActivity.
 */
package com.galronor.number.app.mvp.analysis;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.calendar.CalendarActivity;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.widget.ChartView;

import java.util.Arrays;
import java.util.List;

/**
 * Shows per-day step, time and distance totals as a chart plus averages over the runs counted,
 * reloading when an UpdateEvent of type RUN_UPDATE arrives.
 */
public class AnalysisFragment extends BaseFragment<AnalysisContract.Presenter> implements AnalysisContract.View {

    private TextView mTvAverWalk;
    private TextView mTvDistance;
    private TextView mTvTime;
    /**
     * Series styles for the chart, in the same order as each inner list of y: steps, time,
     * distance.
     */
    private List<ChartView.TypeBean> typeBeanList;
    private ChartView mChartView;

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_analysis;
    }

    @Override
    protected int getToolBarLayoutId() {
        return R.layout.fragment_home_title;
    }

    @Override
    protected boolean needAppBarDriver() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected String setCenterTitle() {
        return "分析";
    }

    @Override
    protected String setLeftText() {
        return "图表分析自己的运动情况";
    }

    @Override
    protected int setLeftImage() {
        return 0;
    }

    @Override
    protected int setLeftTextColor() {
        return 0;
    }

    @Override
    protected int setRightImage() {
        return R.mipmap.icon_calendar;
    }


    @Override
    protected void setRightImageClick() {
        // getActivity returns null while the fragment is detached, so the calendar screen opens
        // only while it is attached.
        if (getActivity() != null) {
            startActivity(new Intent(getActivity(), CalendarActivity.class));
        }
    }

    /**
     * RUN_UPDATE reloads without the wait dialog so a background update does not block the screen;
     * other types are ignored.
     */
    public void onEvent(UpdateEvent updateEvent) {
        if (updateEvent.type == UpdateEvent.RUN_UPDATE && mPresenter != null) {
            mPresenter.loadData(false);
        }
    }

    @Override
    protected void initView(View view) {
        mChartView = view.findViewById(R.id.mChartView);
        mTvAverWalk = (TextView) view.findViewById(R.id.mTvAverWalk);
        mTvDistance = (TextView) view.findViewById(R.id.mTvDistance);
        mTvTime = (TextView) view.findViewById(R.id.mTvTime);

    }

    @Override
    protected void initData() {
        // The order here must match the presenter's data indices 0, 1 and 2, or labels and colours
        // would land on the wrong series. It is built before loadData, which calls setAllData
        // synchronously, so the chart never receives a null style list.
        typeBeanList = Arrays.asList(new ChartView.TypeBean("步数", getResources().getColor(R.color.chart_walk_color)), new ChartView.TypeBean("时间", getResources().getColor(R.color.chart_time_color)), new ChartView.TypeBean("里程", getResources().getColor(R.color.chart_path_color)));
        mPresenter.loadData(true);
    }

    @Override
    protected AnalysisContract.Presenter getPresenter() {
        return new AnalysisPresenter(this);
    }

    /**
     * xString和y的长度必获相等,可选取个数的上限
     *
     * @param xString y的x字段串
     * @param y       二维数组(长度为3)
     */
    @Override
    public void setAllData(List<String> xString, List<List<Double>> y) {
        // Day labels and per-day totals go to the chart unchanged, paired with the series styles
        // built in initData.
        mChartView.setData(typeBeanList, xString, y, 1000);
    }

    @Override
    public void setWalkAver(int aver) {
        mTvAverWalk.setText(String.valueOf(aver));
    }

    @Override
    public void setTimeAver(int aver) {
        mTvTime.setText(String.valueOf(aver));
    }

    @Override
    public void setDistanceAver(double aver) {
        // Only the distance average is a double and is formatted through DataUtil.getMaxTwoZero;
        // steps and time show as whole numbers.
        mTvDistance.setText(DataUtil.getMaxTwoZero(aver));
    }

    /**
     * Reloads with the wait dialog shown, unlike the event path, and does nothing before the
     * presenter exists.
     */
    public void refresh() {
        if (mPresenter != null) {
            mPresenter.loadData(true);
        }
    }
}
