/*
 * Builds every achievement figure in one synchronous pass over the cached sessions and pushes each
 * one to the view. loadAllData reads the session list and the aim count. It then folds
 * running-type sessions into lifetime totals, last-seven-day totals and a best session per type.
 * From the weekly totals and the aim count it derives a score and a rank. Each result goes to one
 * view setter, with 0 and a null date sent for a category that has no session, all between
 * showWaitDialog and hideWaitDialog.
 */
package com.galronor.number.app.mvp.achievement;

import com.galronor.number.app.base.BasePresenter;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DateUtils;

import java.util.Calendar;
import java.util.List;

public class AchievementPresenter extends BasePresenter<AchievementContract.View>
        implements AchievementContract.Presenter {

    /**
     * Aim count from the aim store, read again on each load and passed to the score calculation.
     */
    private long allAimsNumber = 0;

    /**
     * Totals over sessions dated within the last seven days, used only for the score.
     */
    private double weekAllPath = 0;
    private long weekAllTime = 0;
    private long weekAllWalk = 0;

    private RunBeanDaoImpl mRunBeanDaoImpl;

    private AimsBeanDaoImpl mAimsBeanDaoImpl;

    public AchievementPresenter(AchievementContract.View mRootView) {
        super(mRootView);
        mRunBeanDaoImpl = new RunBeanDaoImpl();
        mAimsBeanDaoImpl = new AimsBeanDaoImpl();
    }

    @Override
    public void loadAllData() {
        mRootView.showWaitDialog();
        // An empty list leaves every best session null and every total 0, so every view setter
        // gets its empty case.
        List<RunBean> data = mRunBeanDaoImpl.getMultiDataFromCache();
        allAimsNumber = mAimsBeanDaoImpl.findAllCount();

        //总共路程
        double allPath = 0;
        //最大步数路程
        RunBean allWalkPath = null;
        //最大步数
        RunBean allWalk = null;
        //最大跑步路程
        RunBean maxRunPath = null;
        //最大骑行路程
        RunBean maxCyclingPath = null;
        //最大跑步速度
        RunBean maxRunSpeed = null;
        //最大骑行速度
        RunBean maxCyclingSpeed = null;
        //最早使用时间
        RunBean lastTime = null;

        //运动时间和步数
        long allTime = 0;
        long allWalkNumber = 0;
        //总卡路里
        long allHot = 0;

        // Reset here so that a second load starts from zero and does not add onto the previous
        // week's totals.
        weekAllPath = 0;
        weekAllTime = 0;
        weekAllWalk = 0;

        for (RunBean runBean : data) {
            // Only types accepted by DataUtil.isRun count toward anything: totals, the week
            // window, the earliest date and the records.
            if (DataUtil.isRun(runBean.getType())) {
                allPath = allPath + runBean.getAllDistance();
                allTime = allTime + runBean.getTime();
                allWalkNumber = allWalkNumber + runBean.getWalkNumber();
                allHot = allHot + runBean.getCalories();

                // The calendar keeps the current time of day and replaces only the year, month and
                // day, so elapsed compares now with the same clock time on the session date.
                Calendar calendar = Calendar.getInstance();
                calendar.set(runBean.getYear(), runBean.getMonth(), runBean.getDay());

                //获取近7天
                long elapsed = Calendar.getInstance().getTimeInMillis() - calendar.getTimeInMillis();
                // The window is 604,800,000 ms, which fits in int arithmetic. A session exactly
                // seven days ago at this clock time is included and one eight days ago is not. A
                // future date gives a negative elapsed value and is also counted.
                if (elapsed <= 7 * 24 * 60 * 60 * 1000) {
                    //当前时间-开始时间小于够一周的时间毫秒就在一周内
                    weekAllTime = weekAllTime + runBean.getTime();
                    weekAllWalk = weekAllWalk + runBean.getWalkNumber();
                    weekAllPath = weekAllPath + runBean.getAllDistance();
                }

                // Keeps the earliest-dated session; because the comparison is strict, the first
                // one seen wins when two dates tie.
                if (lastTime == null) {
                    lastTime = runBean;
                } else {
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.set(lastTime.getYear(), lastTime.getMonth(), lastTime.getDay());
                    if (calendar.getTimeInMillis() < calendar2.getTimeInMillis()) {
                        lastTime = runBean;
                    }
                }

                // Types are matched by exact string, so a running-type session of any other type
                // still counts in the totals above but sets no record.
                if (runBean.getType().equals("徒步")) {

                    if (allWalkPath != null) {
                        // Strict greater-than, so on an equal distance the session met earlier in
                        // list order keeps the record; every record below uses the same rule.
                        if (runBean.getAllDistance() > allWalkPath.getAllDistance()) {
                            allWalkPath = runBean;
                        }
                    } else {
                        allWalkPath = runBean;
                    }

                    if (allWalk != null) {
                        if (runBean.getWalkNumber() > allWalk.getWalkNumber()) {
                            allWalk = runBean;
                        }
                    } else {
                        allWalk = runBean;
                    }

                } else if (runBean.getType().equals("跑步")) {
                    if (maxRunPath != null) {
                        if (runBean.getAllDistance() > maxRunPath.getAllDistance()) {
                            maxRunPath = runBean;
                        }
                    } else {
                        maxRunPath = runBean;
                    }

                    if (maxRunSpeed != null) {
                        if (runBean.getAverageSpeed() > maxRunSpeed.getAverageSpeed()) {
                            maxRunSpeed = runBean;
                        }
                    } else {
                        maxRunSpeed = runBean;
                    }

                } else if (runBean.getType().equals("骑行")) {
                    if (maxCyclingPath != null) {
                        if (runBean.getAllDistance() > maxCyclingPath.getAllDistance()) {
                            maxCyclingPath = runBean;
                        }
                    } else {
                        maxCyclingPath = runBean;
                    }

                    if (maxCyclingSpeed != null) {
                        if (runBean.getAverageSpeed() > maxCyclingSpeed.getAverageSpeed()) {
                            maxCyclingSpeed = runBean;
                        }
                    } else {
                        maxCyclingSpeed = runBean;
                    }

                }
            }
        }

        // The score depends only on the last-seven-day totals and the aim count, not on lifetime
        // totals; the rank image and label both come from it.
        double fraction = DataUtil.getFractionByData(weekAllPath, weekAllWalk, weekAllTime, allAimsNumber);

        int rankResource = DataUtil.getRankResByData(fraction);

        String rankStr = DataUtil.getRankStringByData(fraction);

        mRootView.setRank(rankResource, rankStr, fraction);

        // With no running-type session at all, the view gets 0 days and a null date, which it
        // shows as no record.
        if (lastTime == null) {
            mRootView.setAllDay(0, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(lastTime.getYear(), lastTime.getMonth(), lastTime.getDay());
            // Days since the first session, the first day counting as day 1: the time of day is
            // kept, so 9 days ago gives 9 whole days plus 1, so 10, and today gives 1.
            long day = (System.currentTimeMillis() - calendar.getTimeInMillis()) / DateUtils.M24HOURS + 1;
            mRootView.setAllDay(day, DateUtils.getDateStringChina(calendar.getTime()));
        }

        mRootView.setAllPath(allPath);

        mRootView.setWalkNumber(allWalkNumber);

        mRootView.setHot(allHot);

        // Each record below follows one pattern: null means no session of that type and is sent as
        // 0 with a null date; otherwise the session's value and its formatted date are sent.
        if (allWalkPath == null) {
            mRootView.setWalkMaxPath(0, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(allWalkPath.getYear(), allWalkPath.getMonth(), allWalkPath.getDay());
            mRootView.setWalkMaxPath(allWalkPath.getAllDistance(), DateUtils.getDateStringChina(calendar.getTime()));
        }

        if (allWalk == null) {
            mRootView.setWalkMax(0, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(allWalk.getYear(), allWalk.getMonth(), allWalk.getDay());
            mRootView.setWalkMax(allWalk.getWalkNumber(), DateUtils.getDateStringChina(calendar.getTime()));
        }

        if (maxRunPath == null) {
            mRootView.setRunMaxPath(0, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(maxRunPath.getYear(), maxRunPath.getMonth(), maxRunPath.getDay());
            mRootView.setRunMaxPath(maxRunPath.getAllDistance(), DateUtils.getDateStringChina(calendar.getTime()));
        }

        if (maxRunSpeed == null) {
            mRootView.setRunMaxSpeed(0, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(maxRunSpeed.getYear(), maxRunSpeed.getMonth(), maxRunSpeed.getDay());
            mRootView.setRunMaxSpeed(maxRunSpeed.getAverageSpeed(), DateUtils.getDateStringChina(calendar.getTime()));
        }

        if (maxCyclingPath == null) {
            mRootView.setClyingMaxPath(0, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(maxCyclingPath.getYear(), maxCyclingPath.getMonth(), maxCyclingPath.getDay());
            mRootView.setClyingMaxPath(maxCyclingPath.getAllDistance(), DateUtils.getDateStringChina(calendar.getTime()));
        }

        if (maxCyclingSpeed == null) {
            mRootView.setClyingMaxSpeed(0, null);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.set(maxCyclingSpeed.getYear(), maxCyclingSpeed.getMonth(), maxCyclingSpeed.getDay());
            mRootView.setClyingMaxSpeed(maxCyclingSpeed.getAverageSpeed(), DateUtils.getDateStringChina(calendar.getTime()));
        }

        // Reached only after every setter has run, since the whole load runs on the calling
        // thread.
        mRootView.hideWaitDialog();
    }
}
