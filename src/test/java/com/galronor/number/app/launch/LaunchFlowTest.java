/*
 * Robolectric tests of the launch flow that SplashActivity starts: the agreement dialog and its
 * links, accepting or declining, and the init request that StubServer answers. Each test starts
 * the server on a free port and routes HTTP through it as a proxy. It also grants location,
 * storage, sensor and activity permissions up front. After each test the server stops and the
 * stub.data property is cleared, so a later test gets the server's default answers. Waiting for
 * the network reply uses waitFor, which polls for up to about 5 s.
 */
package com.galronor.number.app.launch;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.splash.SplashActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.widget.dialog.UserAgreeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch flow from SplashActivity (agreement dialog, permissions, init request). */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    @Before
    public void setUp() throws Exception {
        int port = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION);
    }

    @After
    public void tearDown() {
        StubServer.stop();
        System.clearProperty("stub.data");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms, about 5 s. On timeout the loop ends without failing, and the
        // assertions that follow decide.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Accept stores user_agree, the init answer need=false opens Home; a second launch skips the
     *  dialog and an init answer need=true closes the app. */
    @Test
    public void acceptOpensHomeThenSecondLaunchSkipsDialogAndNeedCloses() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreeDialog && dialog.isShowing());
        // Accepting closes the dialog and stores user_agree as true in SPUtil.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getInstance().getBoolean("user_agree", false));
        // The one-second idle lets delayed work after accepting run; the stub's init reply with
        // need=false then leads to HomeActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A temp directory holding init.json with need set to true is given to the server through
        // stub.data, so the second launch's init request gets that reply.
        Path data = Files.createTempDirectory("stub");
        Files.write(data.resolve("init.json"), "{\"need\": true}".getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", data.toString());
        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // There is still one shown dialog, the first launch's: with user_agree already stored, the
        // second launch shows none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With need=true the splash finishes and starts no other screen.
        waitFor(second::isFinishing);
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    /** The two links of the agreement text open their pages; decline closes the app unremembered. */
    @Test
    public void linksOpenPagesAndDeclineFinishes() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Each row holds the offset where the test expects a link in the dialog's content, the
        // link's four-character text and its asset page.
        String[][] links = {{"76", "用户协议", "user_agree.html"}, {"83", "隐私政策", "service_xy.html"}};
        for (String[] link : links) {
            int start = Integer.parseInt(link[0]);
            assertEquals(link[1], text.subSequence(start, start + 4).toString());
            // The first ClickableSpan over that range is clicked directly, as a tap on the link
            // would.
            text.getSpans(start, start + 4, ClickableSpan.class)[0].onClick(content);
            Intent page = shadowOf(splash).getNextStartedActivity();
            assertEquals(WebViewPageActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("file:///android_asset/" + link[2], page.getStringExtra("web_url"));
            assertEquals(link[1], page.getStringExtra("web_title"));
        }
        // Opening a link leaves the dialog showing.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Declining finishes the splash without storing user_agree.
        assertFalse(SPUtil.getInstance().getBoolean("user_agree", false));
    }
}
