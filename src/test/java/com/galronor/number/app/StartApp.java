package com.galronor.number.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): runs the app in its host, Robolectric,
 * with the stub web services behind the JVM's HTTP proxy. It launches the manifest's launcher
 * Activity, runs the main looper, starts each Activity the app asks for, and prints the screen it
 * ends on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        int port = StubServer.start(0);
        // These are JVM-wide properties, so every plain HTTP request the app makes goes to the
        // stub. They are set before the first Activity starts so that its first request sees them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The loop ends at the first Activity that starts no other. That Activity is the screen
        // printed.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Each of the 30 rounds sleeps 100 ms of real time and runs 200 ms of looper time.
            // That is about 3 s of wall clock and 6 s of simulated time per Activity.
            for (int i = 0; i < 30; i++) {
                Thread.sleep(100); // lets the network threads answer
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            // Only the next started Intent is followed, one per Activity.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== Screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is printed, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog:");
            print(dialog.getWindow().getDecorView());
        }
        StubServer.stop();
    }

    private static void print(View view) {
        // isShown is false if this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
