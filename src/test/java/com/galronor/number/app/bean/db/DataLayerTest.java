/*
 * Robolectric tests of the storage layer through RunBeanDaoImpl and AimsBeanDaoImpl: lookups by
 * id, date, type and offset; goals filtered by weekday and creation time; and deletion that only
 * sets delete_time. They also check that a run saved through RunMapPresenter gets calories and
 * speed, and shows up in the open Mine tab and in the history list. The last test checks that the
 * Mine presenter and the achievement screen arrive at the same rank image.
 */
package com.galronor.number.app.bean.db;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.achievement.AchievementActivity;
import com.galronor.number.app.mvp.finish.FinishUserInfoFragment;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;
import com.galronor.number.app.mvp.mine.MineContract;
import com.galronor.number.app.mvp.mine.MineFragment;
import com.galronor.number.app.mvp.mine.MinePresenter;
import com.galronor.number.app.mvp.run.run_map.RunMapContract;
import com.galronor.number.app.mvp.run.run_map.RunMapPresenter;
import com.galronor.number.app.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * clear() zeroes every field, so seconds and milliseconds are 0. Months are 0-based, so
     * at(2024, 2, 5, 9, 0) is 5 March 2024 at 09:00 local time.
     */
    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static RunBean run(String type, long start) {
        // Every run lasts 1800 s with 3000 steps and 5 km, which gives the totals the tests
        // expect.
        return new RunBean(type, "起点", "终点", null, start, start + 1800000, 1800, 3000, 5.0);
    }

    private static List<Long> ids(List<?> rows) {
        List<Long> ids = new ArrayList<>();
        for (Object row : rows) {
            // Any row that is not a RunBean is cast to AimsBean, so only those two types may be
            // passed in.
            ids.add(row instanceof RunBean ? ((RunBean) row).getId() : ((AimsBean) row).getId());
        }
        return ids;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A run saved as the live run saves it shows in the history and the Mine totals. */
    @Test
    public void savedRunShowsInHistoryAndMineTotals() {
        // The stored weight is used for the calorie figure checked below.
        SPUtil.getInstance().putString(FinishUserInfoFragment.WIDGET, "70公斤");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = null;
        for (Fragment f : home.getContanierFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = f.getView();
        }
        assertEquals("0公里", text(mine, R.id.mTvAllPath));

        RunBean[] shown = new RunBean[1];
        // A stub view that keeps only the run passed to jumpSuccess.
        new RunMapPresenter(new RunMapContract.View() {
            public void jumpSuccess(RunBean run) { shown[0] = run; }
            public void showWaitDialog() { }
            public void hideWaitDialog() { }
            public Activity getViewActivity() { return null; }
            public void showMessage(String msg) { }
            public void showMessage(int msg) { }
        }).saveData(run("跑步", System.currentTimeMillis()));
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(shown[0].getId());
        RunBean stored = new RunBeanDaoImpl().getSingleDataFromCache(shown[0].getId());
        // 70 × 5 × 1.036 = 362.6, which is stored as 363.
        assertEquals(363, stored.getCalories()); // 70 kg * 5 km * 1.036
        // 5 km in 1800 s (0.5 h) is 10 km/h.
        assertEquals(10.0, stored.getAverageSpeed(), 0.001);
        assertEquals(Arrays.asList(shown[0].getId()), ids(new RunBeanDaoImpl().findTodayRun()));
        // the UpdateEvent refreshed the open Mine tab
        assertEquals("5公里", text(mine, R.id.mTvAllPath));
        assertEquals("3000", text(mine, R.id.mTvAllWalk));
        // The time total is in hours: 1800 s shows as 0.5.
        assertEquals("0.5", text(mine, R.id.mTvAllTime));

        HistoryPathActivity history = Robolectric.buildActivity(HistoryPathActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list's autoRefresh
        RecyclerView list = history.findViewById(R.id.rvList);
        // One stored run plus the footer row.
        assertEquals(2, list.getAdapter().getItemCount()); // the run and the footer
        assertEquals("跑步", text(list.getChildAt(0), R.id.mTvType));
        assertEquals("5公里", text(list.getChildAt(0), R.id.mTvDistance));
    }

    @Test
    public void runsComeBackByIdDateTypeAndPage() {
        RunBeanDaoImpl dao = new RunBeanDaoImpl();
        long day = at(2024, 2, 5, 9, 0);
        long walk = dao.saveSingleData(run("徒步", day));
        long running = dao.saveSingleData(run("跑步", day + 3600000));
        long fitness = dao.saveSingleData(run("健身运动", day));
        long ride = dao.saveSingleData(run("骑行", day));
        dao.saveSingleData(run("跑步", at(2024, 3, 5, 9, 0)));
        dao.saveSingleData(run("跑步", at(2023, 2, 5, 9, 0)));

        RunBean back = dao.getSingleDataFromCache(running);
        assertEquals("跑步", back.getType());
        assertEquals(day + 3600000, back.getStartTime());
        assertEquals(Arrays.asList(2024, 2, 5), Arrays.asList(back.getYear(), back.getMonth(), back.getDay()));
        // Results come newest id first, in reverse save order, not by start time: the run starting
        // an hour later is not first. The runs from another month and another year are left out.
        assertEquals(Arrays.asList(ride, fitness, running, walk), ids(dao.findByDate(2024, 2, 5)));
        // The fitness entry is dropped. Two rows from offset 0 give the ride and the run, and
        // offset 2 gives the remaining walk.
        assertEquals(Arrays.asList(ride, running), ids(dao.findByDateRun(2024, 2, 5, 2, 0)));
        assertEquals(Arrays.asList(walk), ids(dao.findByDateRun(2024, 2, 5, 2, 2)));
        assertEquals(0, dao.findByDateRun(2024, 2, 6, 15, 0).size());
    }

    /**
     * Weekdays are a comma-separated list of day numbers, and the creation time sets from when the
     * goal counts.
     */
    private static AimsBean goal(AimsBeanDaoImpl dao, String weekDay, long created) {
        AimsBean bean = new AimsBean("跑步", "目标", "距离", 5);
        bean.setWeekDay(weekDay);
        bean.setCreate_time(created);
        dao.saveSingleData(bean);
        return bean;
    }

    @Test
    public void goalsByWeekdayCutoffAndSoftDelete() {
        AimsBeanDaoImpl dao = new AimsBeanDaoImpl();
        // 2024-03-05 is a Tuesday (weekday 2)
        AimsBean every = goal(dao, "1,2,3,4,5,6,7", at(2024, 2, 1, 8, 0));
        AimsBean lateThatDay = goal(dao, "2,4", at(2024, 2, 5, 23, 59));
        goal(dao, "2", at(2024, 2, 6, 0, 1));
        goal(dao, "1,3", at(2024, 2, 1, 8, 0));
        // The goal created at 23:59 that Tuesday is included. The one created at 00:01 the next
        // day and the "1,3" goal (no Tuesday) are left out. Order is newest id first.
        assertEquals(Arrays.asList(lateThatDay.getId(), every.getId()), ids(dao.findByDate(2024, 2, 5)));
        assertEquals(4, dao.findAllCount());

        every.setDelete_time(System.currentTimeMillis()); // as AimsPresenter deletes
        // Writing delete_time back is enough to hide the goal from findByDate, findAll and
        // findAllCount.
        dao.insertOrReplace(every);
        assertEquals(Arrays.asList(lateThatDay.getId()), ids(dao.findByDate(2024, 2, 5)));
        assertEquals(3, dao.findAll().size());
        assertEquals(false, ids(dao.findAll()).contains(every.getId()));
        assertEquals(3, dao.findAllCount());
    }

    /** The achievement screen ranks the same data as the Mine tab, goals included. */
    @Test
    public void achievementRankEqualsMineRank() {
        // Eight goals and one run feed the score that is broken down below.
        for (int i = 0; i < 8; i++) {
            new AimsBeanDaoImpl().saveSingleData(new AimsBean("跑步", "目标" + i, "距离", 5));
        }
        new RunBeanDaoImpl().saveSingleData(run("跑步", System.currentTimeMillis()));
        int[] mineRank = new int[1];
        new MinePresenter(new MineContract.View() {
            public void setAllTime(long allTime) { }
            public void setAllPath(double allPath) { }
            public void setWalkNumber(long walkNumber) { }
            public void setAllAims(long allAims) { }
            public void setRank(int res) { mineRank[0] = res; }
            public void showWaitDialog() { }
            public void hideWaitDialog() { }
            public Activity getViewActivity() { return null; }
            public void showMessage(String msg) { }
            public void showMessage(int msg) { }
        }).loadAllData();

        Activity achievement = Robolectric.buildActivity(AchievementActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // goals 3 + distance 1 + time 0.5 + steps 0.4
        assertEquals("成就评分: 4.9分", text(achievement.getWindow().getDecorView(), R.id.mTvRankPf));
        assertEquals("运动健将", text(achievement.getWindow().getDecorView(), R.id.mTvRank));
        // The Mine presenter picks the same rank image that the achievement screen shows, checked
        // through the drawable's resource id.
        assertEquals(R.mipmap.ico_rank_2, mineRank[0]);
        ImageView rank = achievement.findViewById(R.id.mIvRank);
        assertEquals(mineRank[0], shadowOf(rank.getDrawable()).getCreatedFromResId());
    }
}
