/*
 * Checks that the history entry on the Mine tab ignores a second tap that comes quickly. A tap
 * that comes later still opens the screen again, because the time between taps is read from the
 * wall clock.
 */
package com.galronor.number.app.utils;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galronor.number.app.R;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.hostory_path.HistoryPathActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiShakeUtilsTest {

    /** The Mine tab's "轨迹" entry: a quick second tap is dropped, a later one opens the screen again. */
    @Test
    public void quickSecondTapDroppedLaterTapKept() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.ll_mine).performClick();
        // Lets the tab switch run so that mBtRunList exists.
        shadowOf(Looper.getMainLooper()).idle();
        View history = home.findViewById(R.id.mBtRunList);

        history.performClick();
        Intent first = shadowOf(home).getNextStartedActivity();
        assertEquals(HistoryPathActivity.class.getName(), first.getComponent().getClassName());
        history.performClick();
        // The second tap, straight after the first, starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        Thread.sleep(1100); // it reads the wall clock
        // After more than a second of real time the same button opens HistoryPathActivity again.
        history.performClick();
        assertEquals(HistoryPathActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
