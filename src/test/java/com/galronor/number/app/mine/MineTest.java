/*
 * Robolectric tests of the Mine tab and of the screens reached from it: totals and rank, the menu
 * rows, achievements, the weight picker in personal info, and feedback. Runs and goals are written
 * straight to the local DAOs before the screens are built. run() places each run a given number of
 * days back and returns its start time, so dates can be formatted for the checks. mine() switches
 * HomeActivity to the Mine page and returns the MineFragment's view, from which text() and rank()
 * read the shown values. The totals, ranks and achievements expect "健身运动" records to count
 * nowhere.
 */
package com.galronor.number.app.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.galronor.number.app.R;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.about_us.AboutUsActivity;
import com.galronor.number.app.mvp.achievement.AchievementActivity;
import com.galronor.number.app.mvp.feedback.FeedBackActivity;
import com.galronor.number.app.mvp.finish.FinishUserInfoActivity;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;
import com.galronor.number.app.mvp.mine.MineFragment;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.QLImageTitleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private static final long DAY = 86400000L;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long run(String type, long daysAgo, long secs, int steps, double km) {
        // Starting one more minute back keeps a run from 0 days ago before the current time.
        long start = System.currentTimeMillis() - daysAgo * DAY - 60000;
        new RunBeanDaoImpl().saveSingleData(new RunBean(type, "A", "B", null, start, start + secs * 1000, secs, steps, km));
        return start;
    }

    private static void aims(int n) {
        for (int i = 0; i < n; i++) {
            // Each goal is a 徒步 step goal of 1000; calling this twice with the same titles still
            // leaves four goals, as the later aims count shows.
            new AimsBeanDaoImpl().insertOrReplace(new AimsBean("徒步", "t" + i, "步数", 1000));
        }
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        // QLImageTitleButton rows show their value in the right-hand TextView, so that view is
        // read; any other id must be a TextView.
        return (v instanceof QLImageTitleButton ? ((QLImageTitleButton) v).getTvRight() : (TextView) v).getText().toString();
    }

    private static int rank(View root) {
        // The rank image is compared by the resource id its drawable was created from, as
        // Robolectric records it.
        return shadowOf(((ImageView) root.findViewById(R.id.mIvRank)).getDrawable()).getCreatedFromResId();
    }

    private static View mine(ActivityController<HomeActivity> c) {
        FragmentActivity a = c.get();
        a.findViewById(R.id.ll_mine).performClick();
        idle();
        // The Mine tab must select page 3 before the fragment is looked up.
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_home)).getCurrentItem());
        // The MineFragment is a child of the container fragment, so it is searched for in that
        // fragment's child manager.
        Fragment home = a.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof MineFragment) return f.getView();
        }
        throw new AssertionError("no MineFragment");
    }

    private static View find(View v, java.util.function.Predicate<View> p) {
        // Depth-first, with the parent before its children; the first match wins, and null means
        // none matched.
        if (p.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), p);
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void mineShowsTotalsAndRankAndRefreshesOnUpdateEvent() {
        run("徒步", 0, 3600, 5000, 4.5);
        run("徒步", 10, 3600, 1000, 1); // in the totals, not in the week's rank
        run("健身运动", 0, 9999, 99999, 50); // not a run: counted nowhere
        aims(2);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        View v = mine(c);
        // Two 徒步 runs: 4.5 + 1 = 5.5 km and 5000 + 1000 = 6000 steps.
        assertEquals("2", text(v, R.id.mTvAllTime));
        assertEquals("5.5公里", text(v, R.id.mTvAllPath));
        assertEquals("6000", text(v, R.id.mTvAllWalk));
        assertEquals("2", text(v, R.id.mTvAllAims));
        assertEquals(R.mipmap.ico_rank_1, rank(v)); // score 3.32 from this week only

        run("骑行", 0, 3600, 10000, 15.5);
        // The assertions run right after post with no looper idle, so the view must already be
        // refreshed when post returns.
        EventBus.getDefault().post(new UpdateEvent(this, UpdateEvent.RUN_UPDATE));
        assertEquals("3", text(v, R.id.mTvAllTime));
        // The 骑行 run adds 15.5 km and 10000 steps, giving 21 km and 16000 steps over 3 runs.
        assertEquals("21公里", text(v, R.id.mTvAllPath));
        assertEquals("16000", text(v, R.id.mTvAllWalk));
        assertEquals(R.mipmap.ico_rank_3, rank(v)); // 7.75

        aims(2);
        // AIMS_UPDATE refreshes the goal count to 4 and raises the rank, so goals count toward the
        // score.
        EventBus.getDefault().post(new UpdateEvent(this, UpdateEvent.AIMS_UPDATE));
        assertEquals("4", text(v, R.id.mTvAllAims));
        assertEquals(R.mipmap.ico_rank_4, rank(v)); // 8.5
        // Takes the activity down through its lifecycle before the test ends.
        c.pause().stop().destroy();
    }

    @Test
    public void eachMenuRowOpensItsScreenClearCacheAndUpdate() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        try (RandomAccessFile f = new RandomAccessFile(junk, "rw")) {
            // A 2 MiB file in the cache directory gives the clear-cache row a known size, shown as
            // 2MB.
            f.setLength(2 * 1024 * 1024);
        }
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        View v = mine(c);
        // screens and rows pair by index; the last two rows both open the web page screen and are
        // told apart by URL and title.
        Class<?>[] screens = {HistoryPathActivity.class, FinishUserInfoActivity.class, AchievementActivity.class,
                FeedBackActivity.class, AboutUsActivity.class, WebViewPageActivity.class, WebViewPageActivity.class};
        int[] rows = {R.id.mBtRunList, R.id.mBtMyInfo, R.id.mBtMyRank, R.id.mBtFeedBack, R.id.mBtAboutUs, R.id.mBtUseAgree, R.id.mBtYS};
        for (int i = 0; i < rows.length; i++) {
            v.findViewById(rows[i]).performClick();
            Intent next = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (i == 5) assertEquals("file:///android_asset/user_agree.html", next.getStringExtra("web_url"));
            if (i == 6) assertEquals("隐私政策", next.getStringExtra("web_title"));
        }

        QLImageTitleButton clear = v.findViewById(R.id.mBtCLear);
        assertEquals("2MB", clear.getTvRight().getHint().toString());
        clear.performClick();
        // Clearing deletes the file, sets the hint back to 0K and shows a toast.
        assertFalse(junk.exists());
        assertEquals("0K", clear.getTvRight().getHint().toString());
        assertEquals("缓存已清除~", ShadowToast.getTextOfLatestToast());

        v.findViewById(R.id.mBtUpdate).performClick();
        // The update answer comes after a delay: there is no such toast at 900 ms, and 已是最新版本~ is
        // shown by 1100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNotEquals("已是最新版本~", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("已是最新版本~", ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }

    @Test
    public void achievementsShowBestRunsByTypeFirstDayAndRank() {
        // Dates are formatted as the achievement screen shows them, so the expected strings can be
        // compared directly.
        SimpleDateFormat f = new SimpleDateFormat("yyyy年MM月dd日");
        String today = f.format(new Date(run("徒步", 0, 3600, 5000, 4.5)));
        String first = f.format(new Date(run("徒步", 3, 4000, 4000, 6)));
        run("跑步", 0, 1800, 3000, 5); // fastest run, 10 km/h
        String longRun = f.format(new Date(run("跑步", 2, 3600, 2000, 8)));
        run("健身运动", 5, 9999, 99999, 50);
        aims(2);
        Activity a = Robolectric.buildActivity(AchievementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AchievementActivity.class)).setup().get();
        View v = a.getWindow().getDecorView();
        assertEquals("4 天", text(v, R.id.mTvDayNumber)); // 3 days, plus the first day
        assertEquals("从 " + first + " 开始运动", text(v, R.id.mTvStartTime));
        // 4.5 + 6 + 5 + 8 = 23.5 km and 5000 + 4000 + 3000 + 2000 = 14000 steps; the 健身运动 record
        // is left out.
        assertEquals("23.5 公里", text(v, R.id.mTvPathNumber));
        assertEquals("14000 步", text(v, R.id.mTvWalkNumber));
        assertEquals("1217 千卡", text(v, R.id.mTvHot));
        // The longest walk is 6 km from three days back, and the most walk steps are 5000 today.
        // The longest run is 8 km from two days back, and the fastest is 5 km in 1800 s, 10 km/h.
        // With no 骑行 run, the cycling figures read 0 公里 and 暂无记录.
        assertEquals("6 公里", text(v, R.id.mTvMaxWalkPath));
        assertEquals(first, text(v, R.id.mTvMaxWalkTime));
        assertEquals("5000 步", text(v, R.id.mTvWalkMax));
        assertEquals(today, text(v, R.id.mTvWalkMaxTime));
        assertEquals("8 公里", text(v, R.id.mTvRunMaxPath));
        assertEquals(longRun, text(v, R.id.mTvRunMaxPathTime));
        assertEquals("10 km/h", text(v, R.id.mTvMaxRunSpeed));
        assertEquals(today, text(v, R.id.mTvMaxRunSpeedTime));
        assertEquals("0 公里", text(v, R.id.mTvMaxCyclingPath));
        assertEquals("暂无记录", text(v, R.id.mTvMaxCyclingSpeedTime));
        // same score as the Mine tab's rank, goals included
        assertEquals("运动达人", text(v, R.id.mTvRank));
        assertEquals("成就评分: 7.62分", text(v, R.id.mTvRankPf));
        assertEquals(R.mipmap.ico_rank_3, rank(v));
    }

    @Test
    public void weightPickedInPersonalInfoIsSavedAndShownOnReopening() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishUserInfoActivity.class);
        Activity a = Robolectric.buildActivity(FinishUserInfoActivity.class, intent).setup().get();
        // No weight is stored yet, so the row starts empty.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.mBtWidget));
        a.findViewById(R.id.mBtWidget).performClick();
        idle();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker picker = (NumberPicker) find(d, x -> x instanceof NumberPicker);
        // The picker's value is 10 below the kilograms shown: 40 stands for 50公斤, so choosing 60
        // saves 70公斤.
        assertEquals(40, picker.getValue()); // 50公斤 first
        picker.setValue(60);
        String sure = a.getString(R.string.text_sure);
        // The dialog's confirm button is found by its text_sure string.
        find(d, x -> x instanceof TextView && sure.contentEquals(((TextView) x).getText())).performClick();
        idle();
        // The chosen weight is stored under the SPUtil key "widget".
        assertEquals("70公斤", SPUtil.getInstance().getString("widget", null));
        assertEquals("70公斤", text(a.getWindow().getDecorView(), R.id.mBtWidget));

        // A new activity reads the stored weight back, and its picker reopens at 60.
        Activity again = Robolectric.buildActivity(FinishUserInfoActivity.class, intent).setup().get();
        assertEquals("70公斤", text(again.getWindow().getDecorView(), R.id.mBtWidget));
        again.findViewById(R.id.mBtWidget).performClick();
        idle();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertEquals(60, ((NumberPicker) find(reopened.getWindow().getDecorView(), x -> x instanceof NumberPicker)).getValue());
    }

    @Test
    public void feedbackRefusesEmptyCountsAndClosesAfterASecond() {
        Activity a = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup().get();
        View submit = a.findViewById(R.id.mTvSubmit);
        submit.performClick();
        idle();
        // Empty input is refused with a toast.
        assertEquals("请输入你的意见", ShadowToast.getTextOfLatestToast());
        ((TextView) a.findViewById(R.id.mEtInput)).setText("跑步很好用");
        // 跑步很好用 is 5 characters, so the counter shows 5/200.
        assertEquals("5/200", text(a.getWindow().getDecorView(), R.id.mTvShowNumber));
        submit.performClick();
        // After submitting, the screen is still open at 900 ms; by 1100 ms the toast has shown and
        // the screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** Submitted, then the screen is gone before the second is up: nothing is left to report or close. */
    @Test
    public void feedbackScreenGoneDuringTheWait() {
        ActivityController<FeedBackActivity> c = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class)).setup();
        ((TextView) c.get().findViewById(R.id.mEtInput)).setText("跑步很好用");
        c.get().findViewById(R.id.mTvSubmit).performClick();
        // The activity is destroyed before the delayed result arrives; after 1100 ms no toast has
        // been shown.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
