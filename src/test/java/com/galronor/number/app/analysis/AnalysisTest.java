/*
 * Robolectric tests of the home screen's analysis tab. They store runs through RunBeanDaoImpl,
 * open the tab, and check the three averages and the seven chart columns, which are read by
 * reflection. The tab only reloads on a repeat tap, so each test waits past the tab's one-second
 * tap filter before tapping again, and also checks that a recreated home screen still does this.
 */
package com.galronor.number.app.analysis;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galronor.number.app.R;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.analysis.AnalysisFragment;
import com.galronor.number.app.mvp.calendar.CalendarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Analysis tab of HomeActivity: seven-day chart, averages, refresh on a second tap, calendar icon. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Builds a run that ends seconds after it starts; the two blank strings are fields these tests
     * do not check.
     */
    private static void save(String type, long start, long seconds, int steps, double km) {
        new RunBeanDaoImpl().saveSingleData(new RunBean(type, "", "", "", start, start + seconds * 1000, seconds, steps, km));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void chartAndAveragesCoverRunsOfTheLastSevenDays() throws Exception {
        long now = System.currentTimeMillis();
        save("跑步", now, 1800, 4000, 5.0);
        save("徒步", now - 2 * DAY, 600, 2000, 1.0);
        // Only the walk and run entries count, so the averages below divide by 2.
        save("健身运动", now - DAY, 3600, 100, 0); // not a walk/run/ride: left out
        save("骑行", now - 7 * DAY, 600, 900, 9.0); // eight days ago: left out
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = home.findViewById(R.id.ll_analysis);
        tab.performClick();
        AnalysisFragment analysis = null;
        for (Fragment f : home.getContanierFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof AnalysisFragment) analysis = (AnalysisFragment) f;
        }
        View root = analysis.getView();
        // Averages over the two counted runs: steps (4000 + 2000) / 2 = 3000, seconds (1800 + 600)
        // / 2 = 1200, km (5 + 1) / 2 = 3.
        assertEquals("3000", text(root, R.id.mTvAverWalk));
        assertEquals("1200", text(root, R.id.mTvTime));
        assertEquals("3", text(root, R.id.mTvDistance));
        // Seven columns, oldest day first and today last, each holding steps, seconds and km. The
        // walk from two days ago is therefore in column 4, and the eighth day back has no column
        // at all.
        List<List<Double>> columns = ReflectionHelpers.getField(root.findViewById(R.id.mChartView), "yLists");
        List<Double> none = Arrays.asList(0.0, 0.0, 0.0);
        assertEquals(Arrays.asList(none, none, none, none, Arrays.asList(2000.0, 600.0, 1.0), none,
                Arrays.asList(4000.0, 1800.0, 5.0)), columns);

        // a run saved meanwhile shows after tapping the tab again
        save("骑行", now, 600, 0, 6.0);
        Thread.sleep(1100); // taps closer than a second apart (wall clock) are dropped
        tab.performClick();
        // The new ride is counted: steps (4000 + 2000 + 0) / 3 = 2000, seconds (1800 + 600 + 600)
        // / 3 = 1000, km (5 + 1 + 6) / 3 = 4.
        assertEquals("2000", text(root, R.id.mTvAverWalk));
        assertEquals("1000", text(root, R.id.mTvTime));
        assertEquals("4", text(root, R.id.mTvDistance));

        // The title bar's right icon opens the calendar screen, checked through the recorded
        // intent.
        root.findViewById(R.id.ib_right_image).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Rotated: one home screen comes back, and a second tap on Analysis still refreshes the page shown. */
    @Test
    public void recreatedHomeRefreshesAnalysisOnSecondTap() throws Exception {
        long now = System.currentTimeMillis();
        save("跑步", now, 1800, 4000, 5.0);
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        HomeActivity home = c.get();
        // One fragment after recreate means the restored home screen did not add a second
        // container on top of the saved one.
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        home.findViewById(R.id.ll_analysis).performClick();
        View root = null;
        for (Fragment f : home.getContanierFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof AnalysisFragment) root = f.getView();
        }
        assertEquals("5", text(root, R.id.mTvDistance));
        save("骑行", now, 600, 0, 6.0);
        Thread.sleep(1100); // taps closer than a second apart (wall clock) are dropped
        home.findViewById(R.id.ll_analysis).performClick();
        // With the ride added, the distance averages (5 + 6) / 2 = 5.5.
        assertEquals("5.5", text(root, R.id.mTvDistance));
    }
}
