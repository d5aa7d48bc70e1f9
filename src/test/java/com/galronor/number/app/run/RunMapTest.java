/*
 * Drives RunMapActivity end to end under Robolectric. start() builds the screen from the intent
 * the launcher helper makes, primes the geocoder's reply, sends a step baseline and optionally a
 * first fix, then lets the countdown run out. fix() moves the position north in STEP increments
 * and steps() sends cumulative step-counter totals. idle() advances the main looper's clock so
 * timed work runs. Each test then pauses, resumes or stops the run and checks the distance, steps,
 * time, the local store and the next screen.
 */
package com.galronor.number.app.run;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.galronor.number.app.R;
import com.galronor.number.app.bean.RunBean;
import com.galronor.number.app.bean.db.local.RunBeanDaoImpl;
import com.galronor.number.app.mvp.run.run_map.RunMapActivity;
import com.galronor.number.app.mvp.run.run_success.RunSuccessActivity;
import com.galronor.number.app.utils.MapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live run (RunMapActivity) fed through the platform's location and sensor shadows; run summary. */
@RunWith(RobolectricTestRunner.class)
public class RunMapTest {
    /**
     * STEP is in degrees of latitude: 0.00054 × 111319.5 m per degree ≈ 60.1 m, so fix(n) sits
     * about 60·n m north of the start and each leg adds 0.06 km.
     */
    private static final double LAT = 39.9, LNG = 116.4, STEP = 0.00054; // STEP: about 60 m north
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The test talks to the same LocationManager and SensorManager the activity gets from the
     * application, so shadow calls on lm and sm reach the activity's listeners.
     */
    private final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * Reassigned by each start(); controller.get() returns the current instance, including the new
     * one after recreate().
     */
    private ActivityController<RunMapActivity> controller;

    /** Opens the screen as the run tab does; the step baseline (and with early, the first fix) come before the countdown ends. */
    private void start(String address, boolean early) {
        // Every permission the run screen may check is granted up front, so no request dialog
        // interrupts the flow.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Without a registered step-counter sensor, getDefaultSensor in steps() would have nothing
        // to address.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RunMapActivity.goToRunMapActivity(home, "跑步");
        // Building from the intent goToRunMapActivity started keeps the extras, such as the run
        // type "跑步", exactly as the app sets them; only create and start run here, so the hooks
        // below land before resume.
        controller = Robolectric.buildActivity(RunMapActivity.class, shadowOf(home).getNextStartedActivity()).create().start();
        // Has to follow create(), because geocode reads the location client out of the fragment
        // that create() attached.
        geocode(address);
        if (early) fix(0);
        // The step counter reports a running total, so this first reading is the baseline; a later
        // 1030 shows as 30 steps.
        steps(1000);
        controller.postCreate(null).resume().visible();
        // 4000 ms of looper time lets the opening countdown finish, which the check on mTvNumber
        // confirms.
        idle(4000);
        assertEquals(View.GONE, view(R.id.mTvNumber).getVisibility());
    }

    /**
     * Reaches the fragment's mLocationClient and its geocoder by reflection and sets the list that
     * geocoder's shadow returns, so later address lookups yield line.
     */
    private void geocode(String line) {
        Address a = new Address(Locale.CHINA);
        a.setAddressLine(0, line);
        Object client = ReflectionHelpers.getField(controller.get().getContanierFragment(), "mLocationClient");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(a));
    }

    /**
     * Latitude grows by n·STEP while the longitude stays fixed. The 2 m/s speed and 5 m accuracy
     * are the same on every fix, and the times are read from the clocks idle() has advanced.
     */
    private void fix(int n) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(LAT + n * STEP);
        l.setLongitude(LNG);
        l.setSpeed(2f);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(l);
        // Runs the callbacks the location delivery posted, so the screen's text is updated before
        // the next assertion.
        idle(0);
    }

    /**
     * total is cumulative, not a delta; the timestamp is fixed at 1 because only the value is
     * checked.
     */
    private void steps(float total) {
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sm.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)).setValues(new float[]{total}).setTimestamp(1).build());
    }

    /** Two fixes of about 60 m, 10 s apart, after the one at the start; then stop and confirm. */
    private void twoLegsThenStop() {
        idle(10000);
        fix(1);
        idle(10000);
        fix(2);
        view(R.id.mBtStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogPositive).performClick();
        idle(2000);
    }

    private static void idle(long ms) {
        // idleFor advances the paused looper's clock by ms and runs whatever falls due; idle()
        // then drains tasks posted at the new time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void runPastHundredMetresIsSavedAndSummarised() throws Exception {
        // Pins the distance helper the expected values rest on: one STEP is 60 m within half a
        // metre.
        assertEquals(60, MapUtil.getDistance(new LatLng(LAT, LNG), new LatLng(LAT + STEP, LNG)), 0.5);
        // One degree of longitude on the equator, 111319.5 m, ties the helper to the Earth radius
        // used above.
        assertEquals(111319.5, MapUtil.getDistance(new LatLng(0, 0), new LatLng(0, 1)), 0.5);
        start("北京市海淀区起点路", true);
        steps(1030);
        assertEquals("30", text(R.id.mTvWalkNumber));
        idle(10000);
        fix(1);
        idle(10000);
        fix(2);
        // Two legs of about 60 m give 120 m, shown in kilometres to two places as "0.12".
        assertEquals("0.12", text(R.id.mTvJl));
        // 7.20 equals the 2 m/s every fix reports times 3.6, not the 6 m/s implied by 60 m in 10
        // s.
        assertEquals("7.20", text(R.id.mTvSpeed));
        // one step-sensor listener, however many fixes came
        assertEquals(1, shadowOf(sm).getListeners().size());
        Thread.sleep(2000); // the run clock ticks on its own timer thread
        idle(0);
        // A long press pauses the run; the button's label turning to "继续" is the sign.
        view(R.id.mBtLongStop).performLongClick();
        assertEquals("继续", text(R.id.mBtLongStop));
        String shown = text(R.id.mTvTime);
        // Reads the clock text as HH:MM:SS, taking seconds from index 6 and minutes from 3–5;
        // "00:00:24" gives 24. The hour digits are ignored.
        long time = Long.parseLong(shown.substring(6)) + 60 * Long.parseLong(shown.substring(3, 5));
        assertTrue(shown, time >= 20 && time < 30); // 20 s passed between the fixes
        // paused: fixes and steps don't count
        geocode("北京市朝阳区终点路");
        idle(10000);
        fix(3);
        steps(1050);
        // Still 0.12 and 30, although fix(3) and a total of 1050 arrived during the pause.
        assertEquals("0.12", text(R.id.mTvJl));
        assertEquals("30", text(R.id.mTvWalkNumber));
        view(R.id.mBtStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogPositive).performClick();
        idle(2000);

        // Only one run is in the store after the stop is confirmed.
        List<RunBean> runs = new RunBeanDaoImpl().getMultiDataFromCache();
        assertEquals(1, runs.size());
        RunBean run = runs.get(0);
        assertEquals("跑步", run.getType());
        assertEquals(0.12, run.getAllDistance(), 1e-9);
        assertEquals(30, run.getWalkNumber());
        // The saved time equals the one shown at the pause, so the clock did not run while paused.
        assertEquals(time, run.getTime());
        assertEquals("北京市海淀区起点路", run.getStartAddress());
        assertEquals("北京市朝阳区终点路", run.getEndAddress());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(RunSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The map screen finishes as the summary opens.
        assertTrue(controller.get().isFinishing());

        // rotated: the summary comes back once, with the same run
        ActivityController<RunSuccessActivity> success = Robolectric.buildActivity(RunSuccessActivity.class, next).setup();
        // recreate() stands for a rotation; a single fragment afterwards shows that none was added
        // twice.
        success.recreate();
        RunSuccessActivity summary = success.get();
        assertEquals(1, summary.getSupportFragmentManager().getFragments().size());
        assertEquals("0.12", ((TextView) summary.findViewById(R.id.mTvAllPath)).getText().toString());
        assertEquals("30", ((TextView) summary.findViewById(R.id.mTvWalkNumber)).getText().toString());
        // Speed is km × 3600 / seconds rounded to hundredths and joined as a double; with time 24,
        // 0.12 × 3600 / 24 = 18, shown as "18.0km/h".
        assertEquals((Math.round(0.12 * 3600 / time * 100) / 100d) + "km/h", ((TextView) summary.findViewById(R.id.mTvSpeed)).getText().toString());
        assertEquals(time + "秒", ((TextView) summary.findViewById(R.id.mTvTime)).getText().toString());
        assertEquals("热量：6千卡", ((TextView) summary.findViewById(R.id.mTvHot)).getText().toString()); // 50 kg default
        // The download icon saves the summary image; 1500 ms of idle time lets it finish before
        // the toast is read.
        summary.findViewById(R.id.mIvDown).performClick();
        idle(1500);
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstFixAfterTheCountdownIsTheStart() {
        // No early fix here, so the start point has to come from the first fix after the
        // countdown.
        start("北京市海淀区起点路", false);
        fix(0);
        twoLegsThenStop();
        // The start address still comes from the geocoder reply set in start().
        assertEquals("北京市海淀区起点路", new RunBeanDaoImpl().getMultiDataFromCache().get(0).getStartAddress());
        assertEquals(RunSuccessActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rotated once the countdown is over: the map screen comes back once, in its mode; a locale writing "0,12" still saves. */
    @Test
    public void recreatedScreenKeepsItsModeAndSavesUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        // Locale.getDefault is JVM-wide; under German a decimal prints as "0,12", and the finally
        // block restores it so other tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            start("", true);
            // Recreated after the countdown ended; exactly one fragment must come back.
            controller.recreate();
            assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
            // After recreate() the fragment and its location client are new, so the geocoder reply
            // is set again on the current one.
            geocode("北京市海淀区起点路");
            fix(0);
            idle(4000);
            twoLegsThenStop();
            RunBean run = new RunBeanDaoImpl().getMultiDataFromCache().get(0);
            assertEquals("跑步", run.getType());
            // 0.12 km is stored even though the locale writes decimals with a comma.
            assertEquals(0.12, run.getAllDistance(), 1e-9);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void pausedStepsAreDroppedAndShortRunIsNotSaved() {
        start("", true);
        steps(1030);
        idle(10000);
        fix(1);
        // One leg of about 60 m, shown as "0.06".
        assertEquals("0.06", text(R.id.mTvJl));
        view(R.id.mBtLongStop).performLongClick();
        // Sent while paused: the 20 steps from 1030 to 1050 must be dropped.
        steps(1050);
        // A plain click resumes, and the label returns to "长按暂停".
        view(R.id.mBtLongStop).performClick();
        assertEquals("长按暂停", text(R.id.mBtLongStop));
        steps(1060);
        // 40 = 30 counted before the pause + 10 after resuming (1060 − 1050); the paused 20 are
        // gone.
        assertEquals("40", text(R.id.mTvWalkNumber));
        // Paused again, which brings up the stop button.
        view(R.id.mBtLongStop).performLongClick();
        view(R.id.mBtStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogPositive).performClick();
        idle(0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogMessage);
        // 60 m is below the 100 m the first test's name gives, so the too-short notice appears.
        assertTrue(message.getText().toString().contains("过短"));
        ShadowDialog.getLatestDialog().findViewById(R.id.mTvDialogPositive).performClick();
        idle(2000);
        assertTrue(controller.get().isFinishing());
        // Acknowledging it closes the screen with nothing stored and no summary started.
        assertTrue(new RunBeanDaoImpl().getMultiDataFromCache().isEmpty());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
