/*
 * A Robolectric test that clicks each of AboutUsActivity's two links and checks the web page
 * Intent each starts and that its asset exists. It then opens the last Intent in
 * WebViewPageActivity and checks the title and the loaded URL. It sends two back presses: the
 * first returns to the previous page in the WebView's history, and the second finishes the screen.
 */
package com.galronor.number.app.launch;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.mvp.about_us.AboutUsActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The About screen's links open the web page screen, which shows the page with
 *  its title and goes back in the page's history before closing. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static void back(Activity activity) {
        // A back press is sent as a down event and then an up event, the way the hardware key
        // dispatches it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aboutLinksOpenPagesWithTitleAndBackWalksHistory() throws Exception {
        Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String[][] links = {{"service_xy.html", "隐私政策"}, {"user_agree.html", "用户协议"}};
        // tv_service opens the 隐私政策 page and tv_conceal the 用户协议 page, paired with links by index.
        int[] ids = {R.id.tv_service, R.id.tv_conceal};
        // After the loop this holds the last started Intent, the 用户协议 page, which is then opened.
        Intent intent = null;
        for (int i = 0; i < ids.length; i++) {
            about.findViewById(ids[i]).performClick();
            intent = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewPageActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("file:///android_asset/" + links[i][0], intent.getStringExtra("web_url"));
            assertEquals(links[i][1], intent.getStringExtra("web_title"));
            about.getAssets().open(links[i][0]).close();
        }

        Activity page = Robolectric.buildActivity(WebViewPageActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_center_title)).getText().toString());
        WebView web = page.findViewById(R.id.mWebView);
        assertEquals("file:///android_asset/user_agree.html", web.getUrl());
        // Robolectric's WebView keeps no history of loadUrl: record the shown page, then a followed link.
        shadowOf(web).pushEntryToHistory(web.getUrl());
        shadowOf(web).pushEntryToHistory("file:///android_asset/zx_1.html");
        // The history has an earlier entry, so the WebView goes back to user_agree.html and the
        // screen stays open.
        back(page);
        assertEquals("file:///android_asset/user_agree.html", web.getUrl());
        assertFalse(page.isFinishing());
        // No earlier entry remains, so this back press finishes the screen.
        back(page);
        assertTrue(page.isFinishing());
    }
}
