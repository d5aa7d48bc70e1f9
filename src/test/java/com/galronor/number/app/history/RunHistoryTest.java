/*
 * Robolectric tests that store runs through RunBeanDaoImpl, then open the calendar, history-list
 * and run-detail screens and read what their views show. Helpers build each activity and idle the
 * main looper for a simulated second before the test reads any views. They also lay out a list's
 * RecyclerView to read the run type of each row, and tap a row and follow the Intent it starts
 * into the detail screen. The lists are expected to leave out "健身运动" records and to put later runs
 * first. The detail screen is checked for its derived figures, for a toast on an unknown id, and
 * for a single fragment after recreation.
 */
package com.galronor.number.app.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.calendar.CalendarActivity;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;
import com.galronor.number.app.mvp.hostory_path.detail.HistoryPathDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Calendar (CalendarActivity), history list (HistoryPathActivity) and run detail (HistoryPathDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class RunHistoryTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, used to put runs on yesterday or
     * three days back.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    /**
     * Saves a run with fixed start and end addresses and an end time of start plus seconds, and
     * returns the id saveSingleData gives back, which detail() opens; for example, 1845 s from
     * start ends 1,845,000 ms later.
     */
    private static long save(String type, long start, long seconds, int steps, double km) {
        return new RunBeanDaoImpl().saveSingleData(new RunBean(type, "北京市海淀区A路", "北京市朝阳区B路", "", start, start + seconds * 1000, seconds, steps, km));
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = Robolectric.buildActivity(c, intent).setup().get();
        // Idling the main looper for a simulated second lets posted and delayed work run before
        // the caller reads views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    /** The run types shown by the list rows, top to bottom. */
    private static List<String> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rvList);
        // Measuring and laying out the list on a 1080 by 5000 area makes the RecyclerView create a
        // child for each row that fits, so every row in these tests can be read.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        List<String> types = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.mTvType);
            // Children without an mTvType view, such as the calendar header at position 0, are
            // skipped, so only run rows are listed.
            if (t != null) types.add(t.getText().toString());
        }
        return types;
    }

    /** Taps the row of the given list position; returns the detail screen it opens. */
    private static Activity tap(Activity a, int position) {
        RecyclerView rv = a.findViewById(R.id.rvList);
        // findViewHolderForAdapterPosition works on a list that has already been laid out; both
        // tests call rows() before tapping.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The click only records the started Intent; the class check fails at once if the row
        // opened another screen, and the detail activity is then built from that Intent.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HistoryPathDetailActivity.class.getName(), next.getComponent().getClassName());
        return open(HistoryPathDetailActivity.class, next);
    }

    /** Opens the detail of a run id as the lists do. */
    private static Activity detail(long id) {
        // A plain host Activity gives goToHistoryPathDetailActivity a context to start from; the
        // recorded Intent carries the id into the real detail screen.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryPathDetailActivity.goToHistoryPathDetailActivity(a, id);
        return open(HistoryPathDetailActivity.class, shadowOf(a).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void calendarListsThePickedDaysRunsAndOpensOne() throws Exception {
        // Three runs fall yesterday and one today; the screen opens on today and lists only "徒步".
        long now = System.currentTimeMillis();
        save("跑步", now - DAY, 1200, 3000, 4.0);
        save("骑行", now - DAY, 1800, 0, 12.5);
        save("健身运动", now - DAY, 3600, 0, 0);
        save("徒步", now, 600, 1000, 0.8);
        Activity calendar = open(CalendarActivity.class, null);
        assertEquals(Arrays.asList("徒步"), rows(calendar));

        // picking a day in the header's CalendarView (its day-selected path, as a tap takes it)
        CalendarView cv = calendar.findViewById(R.id.mCalendarView);
        // The CalendarView's internal delegate and its day picker are reached by reflection, so
        // the same onDaySelected callback a tap fires can be invoked with yesterday's date.
        Object dayPicker = ReflectionHelpers.getField(ReflectionHelpers.getField(cv, "mDelegate"), "mDayPickerView");
        android.icu.util.Calendar yesterday = android.icu.util.Calendar.getInstance();
        yesterday.setTimeInMillis(now - DAY);
        // The listener is a nested interface of the picker's class, looked up by name in the
        // picker's class loader and made accessible before it is invoked.
        Method picked = Class.forName(dayPicker.getClass().getName() + "$OnDaySelectedListener", true, dayPicker.getClass().getClassLoader())
                .getMethod("onDaySelected", dayPicker.getClass(), android.icu.util.Calendar.class);
        picked.setAccessible(true);
        picked.invoke(ReflectionHelpers.getField(dayPicker, "mOnDaySelectedListener"), dayPicker, yesterday);
        shadowOf(Looper.getMainLooper()).idle();
        // Yesterday lists 骑行 before 跑步, the reverse of the order they were saved with the same
        // start time, and leaves out 健身运动.
        assertEquals(Arrays.asList("骑行", "跑步"), rows(calendar));
        // position 0 is the calendar header
        assertEquals("12.5", text(tap(calendar, 1), R.id.mTvAllPath));
    }

    @Test
    public void historyListsAllRunsAndOpensTheTappedOne() {
        // History lists runs from any day with the newest first, so today's 徒步 comes above the 跑步
        // from three days back; 健身运动 is absent.
        long now = System.currentTimeMillis();
        save("跑步", now - 3 * DAY, 1200, 3000, 4.0);
        save("健身运动", now, 3600, 0, 0);
        save("徒步", now, 600, 1000, 0.8);
        Activity history = open(HistoryPathActivity.class, null);
        assertEquals(Arrays.asList("徒步", "跑步"), rows(history));
        // Position 1 is the 跑步 row; its 4.0 km is shown as "4", with no trailing ".0".
        assertEquals("4", text(tap(history, 1), R.id.mTvAllPath));
    }

    @Test
    public void detailShowsPaceCadenceStrideOrLoadFailure() {
        long start = System.currentTimeMillis() - DAY;
        // 1845 s is 30 min 45 s, so the time reads 00:30:45. Pace is 30.75 / 3 = 10.25 min per km,
        // shown as 10'15". Cadence is 3600 / 30.75 ≈ 117.07, shown as 117. Stride is 300,000 cm /
        // 3600 ≈ 83.3, shown as 83.
        long id = save("跑步", start, 1845, 3600, 3.0);
        Activity detail = detail(id);
        assertEquals("3", text(detail, R.id.mTvAllPath));
        assertEquals("00:30:45", text(detail, R.id.mTvTime));
        assertEquals("10'15\"", text(detail, R.id.mTvAvaSpeed)); // 30.75 min over 3 km
        assertEquals("117", text(detail, R.id.mTvBP)); // 3600 steps in 30.75 min
        assertEquals("83", text(detail, R.id.mTvBF)); // 3 km in 3600 steps, in cm
        // The saved addresses begin with 北京市, and the screen shows them without that prefix.
        assertEquals("海淀区A路", text(detail, R.id.mTvStartAddress));
        assertEquals("朝阳区B路", text(detail, R.id.mTvEndAddress));
        assertEquals("155", text(detail, R.id.mTvHot)); // 50 kg * 3 km * 1.036

        // No run was saved with id + 1, so the detail screen reports 加载失败 in a toast.
        detail(id + 1);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** Rotated: the detail comes back once, with the same run. */
    @Test
    public void recreatedDetailShowsTheSameRunOnce() {
        long id = save("跑步", System.currentTimeMillis() - DAY, 1845, 3600, 3.0);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryPathDetailActivity.goToHistoryPathDetailActivity(a, id);
        ActivityController<HistoryPathDetailActivity> c = Robolectric.buildActivity(HistoryPathDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup();
        // recreate() runs the destroy-and-rebuild of a configuration change on the same
        // controller; after idling, the checks expect one fragment, not a second one added on top,
        // and the same run's distance.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
        assertEquals("3", text(c.get(), R.id.mTvAllPath));
    }
}
