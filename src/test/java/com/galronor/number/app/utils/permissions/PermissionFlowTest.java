/*
 * Exercises the permission requests of the splash screen and of starting a run from Home. answer()
 * plays the system's part: it finds the pending request intent and returns results that grant or
 * refuse each name. The tests check which permissions are asked for and in what order. They also
 * check the explanation dialog after a refusal, the repeated request and where each path ends.
 */
package com.galronor.number.app.utils.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.galronor.number.app.R;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.run.run_map.RunMapActivity;
import com.galronor.number.app.mvp.splash.SplashActivity;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.dialog.CustomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {

    /**
     * The extra under which the request intent carries the permission names; the reply carries the
     * same names back under this key.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** Answers the screen's pending permission request as the system does, refusing only {@code refused}. */
    private static void answer(Activity activity, String refused) {
        Intent request;
        // Other intents may have been started first, so entries are skipped until the
        // request-permissions one appears.
        do {
            request = shadowOf(activity).getNextStartedActivity();
        } while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction()));
        String[] names = request.getStringArrayExtra(NAMES);
        // results[i] matches names[i]: only the name equal to refused is denied, and a null
        // refused grants all.
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = names[i].equals(refused) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Sends the reply the way the system's permission screen does, as an activity result with
        // names and results.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the agreement flag before building the splash, then advances one second so its
     * delayed step runs and makes the permission request.
     */
    private static SplashActivity splashAfterTimer() {
        SPUtil.getInstance().putBoolean("user_agree", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    private static void pressDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing CustomDialog before button is tapped.
        assertTrue(dialog instanceof CustomDialog && dialog.isShowing());
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashAllGrantedReachesInitThenHome() throws Exception {
        // Port 0 lets the stub server pick a port, and the http proxy properties send the app's
        // HTTP requests through it.
        int port = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            SplashActivity splash = splashAfterTimer();
            // The splash asks for location first and then storage, in exactly this order.
            assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    Arrays.asList(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
            answer(splash, null);
            Intent home = shadowOf(splash).getNextStartedActivity();
            // Polls up to 100 × 50 ms = 5 s of real time, draining the looper each round, until
            // the Home intent appears.
            for (int i = 0; i < 100 && home == null; i++) {
                Thread.sleep(50); // the init request of doInit
                shadowOf(Looper.getMainLooper()).idle();
                home = shadowOf(splash).getNextStartedActivity();
            }
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            // The stub server stops even when an assertion fails.
            StubServer.stop();
        }
    }

    @Test
    public void splashRefusalExplainedThenDeclinedGivesNoPermission() {
        SplashActivity splash = splashAfterTimer();
        // Only write storage is refused, which brings up the explanation dialog.
        answer(splash, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pressDialog(R.id.negativeBtn);
        assertEquals("获取权限失败，请先打开权限", ShadowToast.getTextOfLatestToast());
        // Declining shows one toast, starts nothing and removes the request fragment tagged
        // "request_permission_fragment".
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("request_permission_fragment"));
    }

    private static void startRun(HomeActivity home, int mode) {
        home.findViewById(R.id.mTvStartRun).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_list_id);
        // mode is the row position in the start menu; per the test, 0 opens "徒步" and 1 opens "跑步".
        menu.getChildAt(mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String startedRunType(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // null means no screen was opened; any opened screen must be RunMapActivity, and its
        // run_type extra is returned.
        if (next == null) return null;
        assertEquals(RunMapActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("run_type");
    }

    @Test
    public void runStartAsksPermissionsThenOpensMapWithMode() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        startRun(home, 1);
        answer(home, null);
        assertEquals("跑步", startedRunType(home));

        // one refusal: explained, confirm asks again for the refused one only
        startRun(home, 0);
        answer(home, Manifest.permission.BODY_SENSORS);
        assertNull(startedRunType(home));
        pressDialog(R.id.positiveBtn);
        // Confirming the explanation asks again only for the refused BODY_SENSORS.
        assertEquals(Arrays.asList(Manifest.permission.BODY_SENSORS),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
        answer(home, null);
        assertEquals("徒步", startedRunType(home));

        // refused again after the explanation: no second dialog, noPermission
        startRun(home, 2);
        answer(home, Manifest.permission.BODY_SENSORS);
        pressDialog(R.id.positiveBtn);
        int dialogs = ShadowDialog.getShownDialogs().size();
        answer(home, Manifest.permission.BODY_SENSORS);
        // A second refusal after the explanation opens no new dialog; the count of shown dialogs
        // stays the same.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(startedRunType(home));
        // The run screen does not open, and the toast reports the failure.
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
    }
}
