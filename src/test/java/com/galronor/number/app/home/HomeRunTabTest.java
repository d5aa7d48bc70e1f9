/*
 * Robolectric tests of HomeActivity's tabs and of the Run tab fragment: its daily figures after an
 * UpdateEvent, its banner links, the mode dialog that starts a run, and the weather line. Before
 * each test a StubServer starts on a free port and is set as the JVM's HTTP proxy, so HTTP
 * requests that use the default proxy settings reach it. The HomeActivity is then built, and the
 * RunFragment is taken from the container fragment's children; the server is stopped after each
 * test. Tests that wait on network replies poll with waitFor, which idles the main looper between
 * short sleeps.
 */
package com.galronor.number.app.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galronor.number.app.R;
import com.galronor.number.app.bean.AimsBean;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.AimsBeanDaoImpl;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.event.UpdateEvent;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.run.RunFragment;
import com.galronor.number.app.mvp.run.RunPresenter;
import com.galronor.number.app.mvp.run.run_map.RunMapActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.DateUtils;
import com.galronor.number.app.widget.dialog.SelectionDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Home tabs, the Run tab's figures, banner, weather and the start of a run. */
@RunWith(RobolectricTestRunner.class)
public class HomeRunTabTest {
    /**
     * The activity under test, built again by setUp for each test.
     */
    private Activity home;
    /**
     * Stays null if no RunFragment is among the container's children; tests that read its view
     * then fail with a NullPointerException.
     */
    private RunFragment run;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which it returns and which the proxy setting
        // uses.
        int port = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The RunFragment is a child of the container fragment, not of the activity's own fragment
        // manager.
        Fragment homeFragment = ((HomeActivity) home).getContanierFragment();
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof RunFragment) run = (RunFragment) f;
        }
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 60 rounds of 50 ms, about 3 s. A condition that never holds just ends the loop
        // without failing, so the caller's assertions decide.
        for (int i = 0; i < 60 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String text(int id) {
        return ((TextView) run.getView().findViewById(id)).getText().toString();
    }

    /** Empty day: "暂无"; two runs (and a non-run record) and a goal saved today, then the
     *  UpdateEvent a finished run posts: summed figures, the goal, today's ring and percent. */
    @Test
    public void runTabShowsTodaysFiguresAfterUpdate() {
        // Before any run is saved, the goal line reads 暂无 and the count is 0.
        assertEquals("暂无", text(R.id.mTvAimsNo));
        assertEquals("目标", text(R.id.mTvAimsNumber));
        assertEquals("运动次数：0", text(R.id.mTvRunSize));

        // Runs start at 00:30 today, so they land on today's date whatever time the test runs.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 30);
        long start = c.getTimeInMillis();
        RunBeanDaoImpl runs = new RunBeanDaoImpl();
        runs.saveSingleData(new RunBean("跑步", "a", "b", "", start, start + 1800000, 1800, 3000, 2.5));
        runs.saveSingleData(new RunBean("徒步", "a", "b", "", start, start + 1925000, 1925, 2000, 1.5));
        runs.saveSingleData(new RunBean("健身运动", "a", "b", "", start, start + 600000, 600, 100, 1));
        // A distance goal of 4 made today; it shows as 跑步4公里, and the counter shows 目标(1).
        AimsBean aim = new AimsBean("跑步", "晨跑", "距离", 4);
        aim.setCreate_time(start);
        new AimsBeanDaoImpl().insertOrReplace(aim);

        // Posting RUN_UPDATE, as a finished run does, makes the tab reload; the two-second idle
        // lets that reach the views.
        EventBus.getDefault().post(new UpdateEvent(this, UpdateEvent.RUN_UPDATE));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 1800 + 1925 = 3725 s, shown as 01时02分05秒. Steps are 3000 + 2000 = 5000 and distance is
        // 2.5 + 1.5 = 4. The 健身运动 record is left out of all of these and of the count of 2.
        assertEquals("01时02分05秒", text(R.id.mTvTime));
        assertEquals("5000", text(R.id.mTvWalkNumber));
        assertEquals("4", text(R.id.mTvAllPath));
        assertEquals("运动次数：2", text(R.id.mTvRunSize));
        assertEquals("目标(1)", text(R.id.mTvAimsNumber));
        assertEquals("跑步4公里", text(R.id.mTvAimsNo));
        View ring = run.getView().findViewById(R.id.mCbvAll);
        // The ring's mProgress field is read by reflection; with 4 km covered and a 4 km goal it
        // reads 1.0.
        assertEquals(1f, (float) ReflectionHelpers.getField(ring, "mProgress"), 0.001f);
        // The percent views for each weekday are named mTvProgress plus the index DateUtils
        // returns for today, so the id is looked up by name at run time.
        int today = DateUtils.getWeekToDayByCalendar(Calendar.getInstance());
        int percentId = home.getResources().getIdentifier("mTvProgress" + today, "id", home.getPackageName());
        assertEquals("100.0%", text(percentId));
    }

    /** The banner's item without a page does nothing; one with a page opens it from assets. */
    @Test
    public void bannerItemOpensItsPage() throws Exception {
        ViewGroup flipper = run.getView().findViewById(R.id.view_flipper);
        // Child 0 starts nothing; child 1 starts the web page screen with an asset URL and a
        // title.
        flipper.getChildAt(0).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        flipper.getChildAt(1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/zx_1.html", page.getStringExtra("web_url"));
        assertEquals("做好这三点，让肥胖彻底远离你！", page.getStringExtra("web_title"));
        // Opening the asset shows that the page the URL points to is packaged; open throws if it
        // is missing.
        home.getAssets().open("zx_1.html").close();
    }

    /** "start" offers the three modes; with the permissions granted the chosen one starts the map. */
    @Test
    public void startOffersModesAndOpensMapWithChosenMode() {
        // The permissions are granted before the tap so the chosen mode can go straight to the
        // map.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION);
        run.getView().findViewById(R.id.mTvStartRun).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown through the fragment's parent manager under the tag selection_fs.
        SelectionDialogFragment dialog = (SelectionDialogFragment) run.getParentFragmentManager().findFragmentByTag("selection_fs");
        RecyclerView list = dialog.getDialog().findViewById(R.id.menu_list_id);
        String[] modes = {"徒步", "跑步", "骑行"};
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(modes[i], ((TextView) list.getChildAt(i).findViewById(R.id.title_text_id)).getText().toString());
        }
        // Row 2 is 骑行, which is passed to RunMapActivity as run_type.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent map = shadowOf(home).getNextStartedActivity();
        assertEquals(RunMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("骑行", map.getStringExtra("run_type"));
    }

    /** With the stub weather service: city 101010100's text and icon show; an unknown city (404)
     *  changes nothing. */
    @Test
    public void weatherShowsForCityAndUnknownCityChangesNothing() throws Exception {
        TextView weather = run.getView().findViewById(R.id.tv_right_text);
        View icon = run.getView().findViewById(R.id.ib_right_image);
        // The fragment's first weather load is answered by the stub server; the wait ends once
        // that answer makes the text visible.
        waitFor(() -> weather.getVisibility() == View.VISIBLE);
        assertEquals("晴", weather.getText().toString());
        assertEquals(View.VISIBLE, icon.getVisibility());

        // Both views are hidden first, so the second load can be seen to leave them as they are.
        weather.setVisibility(View.GONE);
        icon.setVisibility(View.GONE);
        new RunPresenter(run).loadWeather("101999999");
        // This wait is expected to run its full ~3 s, because the unknown city's reply should
        // never make the text visible again.
        waitFor(() -> weather.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, weather.getVisibility());
        assertEquals(View.GONE, icon.getVisibility());
    }

    /** Tapping each tab selects its page and colours only its label. */
    @Test
    public void tappingEachTabSelectsItsPage() {
        ViewPager pager = home.findViewById(R.id.vp_home);
        // Tabs are clicked in the order analysis, aims, mine, run, which map to pages 1, 2, 3 and
        // 0. Labels are listed by page index, so label p belongs to page p.
        int[] tabs = {R.id.ll_analysis, R.id.ll_aims, R.id.ll_mine, R.id.ll_run};
        int[] pages = {1, 2, 3, 0};
        int[] labels = {R.id.tv_run, R.id.tv_analysis, R.id.tv_aims, R.id.tv_mine};
        int selected = home.getResources().getColor(R.color.main_color);
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            for (int p = 0; p < 4; p++) {
                int color = ((TextView) home.findViewById(labels[p])).getCurrentTextColor();
                // Only the label of the current page may carry main_color; every other label must
                // not.
                assertEquals(p == pages[i], color == selected);
            }
        }
    }
}
