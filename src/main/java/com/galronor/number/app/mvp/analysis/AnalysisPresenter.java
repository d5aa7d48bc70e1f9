/*
 * Builds the analysis data synchronously from the local run store. For each day returned by
 * DateUtils.getOldWeekDay it sums steps, time and distance over the entries that DataUtil.isRun
 * accepts, giving one three-value list and one weekday label per day. The same loop keeps grand
 * totals and a run count, so the averages are per counted run, not per day. The view receives
 * results only after the wait dialog is hidden.
 */
package com.galronor.number.app.mvp.analysis;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class AnalysisPresenter extends BasePresenter<AnalysisContract.View> implements AnalysisContract.Presenter {

    private RunBeanDaoImpl mRunBeanDaoImpl;

    public AnalysisPresenter(AnalysisContract.View rootView) {
        super(rootView);
        mRunBeanDaoImpl = new RunBeanDaoImpl();
    }

    @Override
    public void loadData(boolean isShow) {
        if (isShow) {
            mRootView.showWaitDialog();
        }
        List<Calendar> oldWeekDay = DateUtils.getOldWeekDay();
        List<List<Double>> y = new ArrayList<>();
        List<String> x = new ArrayList<>();
        int walkAverSize = 0;
        double walkAver = 0;
        double timeAver = 0;
        double distanceAver = 0;
        for (int i = 0; i < oldWeekDay.size(); i++) {
            // Calendar.MONTH is zero-based, so findByDate receives months 0 to 11.
            List<RunBean> runBeans = mRunBeanDaoImpl.findByDate(oldWeekDay.get(i).get(Calendar.YEAR), oldWeekDay.get(i).get(Calendar.MONTH), oldWeekDay.get(i).get(Calendar.DATE));
            // Arrays.asList returns a fixed-size list whose set works, so indices 0, 1 and 2 hold
            // steps, time and distance; a day without runs keeps 0.0 in all three.
            List<Double> data = Arrays.asList(0.0, 0.0, 0.0);
            for (RunBean runBean : runBeans) {
                if (DataUtil.isRun(runBean.getType())) {
                    data.set(0, data.get(0) + runBean.getWalkNumber());
                    data.set(1, data.get(1) + runBean.getTime());
                    data.set(2, data.get(2) + runBean.getAllDistance());
                    walkAverSize += 1;
                    walkAver += runBean.getWalkNumber();
                    timeAver += runBean.getTime();
                    distanceAver += runBean.getAllDistance();
                }

            }
            y.add(data);
            x.add(DateUtils.getWeekDay(oldWeekDay.get(i)));

        }
        if (isShow) {
            mRootView.hideWaitDialog();
        }
        mRootView.setAllData(x, y);
        // Averages divide by the run count and the int casts truncate: runs of 3000 and 5000 steps
        // give 4000, while 4001 steps over 2 runs gives 2000. With no runs each value is 0 rather
        // than a division by zero.
        mRootView.setWalkAver(walkAverSize > 0 ? (int) (walkAver / walkAverSize) : 0);
        mRootView.setTimeAver(walkAverSize > 0 ? (int) (timeAver / walkAverSize) : 0);
        mRootView.setDistanceAver(walkAverSize > 0 ? (distanceAver / walkAverSize) : 0);
    }


}
