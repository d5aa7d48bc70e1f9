/*
 * Hosts a web page in a WebViewPageFragment: the web_url and web_title extras set by
 * startToWebViewPageActivity are passed to the fragment, which also sees key presses first.
 */
package com.galronor.number.app.mvp.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.galronor.number.app.base.BaseActivity;

public class WebViewPageActivity extends BaseActivity {

    @Override
    protected WebViewPageFragment getFragment() {
        return WebViewPageFragment.newInstance(getIntent().getExtras());
    }


    /**
     * 打开二级页面公共方法
     */
    public static void startToWebViewPageActivity(Context context, String web_url, String web_title) {
        Intent intent = new Intent(context, WebViewPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", web_url);
        bundle.putString("web_title", web_title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment returns true when it has consumed the key; only otherwise does the
        // activity's default handling run.
        if (((WebViewPageFragment) mContanierFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
