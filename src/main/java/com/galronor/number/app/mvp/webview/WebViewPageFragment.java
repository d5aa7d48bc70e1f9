package com.galronor.number.app.mvp.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;

/**
 * Shows the page at the bundle's web_url, titled with its web_title (which may be null).
 */
public class WebViewPageFragment extends BaseFragment {

    private WebView mWebView;

    public static WebViewPageFragment newInstance(Bundle bundle) {
        WebViewPageFragment fragment = new WebViewPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_web_view_page;
    }

    @Override
    protected IBasePresenter getPresenter() {
        // This page has no presenter.
        return null;
    }

    @Override
    protected String setCenterTitle() {
        // Needs the arguments bundle from newInstance; without one, this call throws.
        return getArguments().getString("web_title");
    }

    @Override
    protected void initView(View view) {
        mWebView = view.findViewById(R.id.mWebView);
        // JavaScript is on for every page this fragment loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        // Uses mWebView from initView, so initView must have run first.
        mWebView.loadUrl(getArguments().getString("web_url"));
    }

    /**
     * The back key walks back through the page history first; false lets the activity handle it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This is not a Fragment callback. The hosting activity has to pass its key events here.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}
