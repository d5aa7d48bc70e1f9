/*
 * Shows the about page under a fixed centre title. Two links each open a bundled HTML file in
 * WebViewPageActivity, passing the page's title as the third argument. The data hook is empty, and
 * no presenter is used.
 */
package com.galronor.number.app.mvp.about_us;

import android.view.View;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;

public class AboutFragment extends BaseFragment {

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_about_us;
    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView(View rootView) {
        rootView.findViewById(R.id.tv_service)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/service_xy.html", "隐私政策");
                    }
                });

        rootView.findViewById(R.id.tv_conceal)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/user_agree.html", "用户协议");
                    }
                });
    }

    @Override
    protected void initData() {

    }

    /**
     * Supplies the text the base fragment shows as the toolbar's centre title.
     */
    @Override
    protected String setCenterTitle() {
        return "关于我们";
    }
}
