/*
 * Runs the startup screen. An animation plays while the user is asked once to accept the
 * agreement, which is stored under user_agree so later launches skip the dialog. Location and
 * storage permissions are then requested after a one-second timer. Only when all of them are
 * granted does the presenter's doInit run. Its initSuccess callback opens either a web page from
 * the bean or the home screen, finishing this activity in both cases.
 */
package com.galronor.number.app.mvp.splash;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.bean.AdvertisingBean;
import com.galronor.number.app.mvp.HomeActivity;
import com.galronor.number.app.mvp.webview.WebViewPageActivity;
import com.galronor.number.app.utils.SPUtil;
import com.galronor.number.app.utils.permissions.OnPermissionCallBack;
import com.galronor.number.app.widget.dialog.UserAgreeDialog;

import java.util.List;

public class SplashFragment extends BaseFragment<SplashContract.Presenter> implements SplashContract.View {
    private ImageView mIvAnimation;
    private CountDownTimer timer;

    /**
     * All four must be granted for startup to go on; a partial grant only shows a message and
     * leaves the splash on screen.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected SplashContract.Presenter getPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void initView(View view) {
        mIvAnimation = view.findViewById(R.id.mIvAnimation);

    }


    @Override
    protected void initData() {
        mIvAnimation.setVisibility(View.VISIBLE);
        // The layout's image must hold an AnimationDrawable for this cast; onDestroy stops the
        // same drawable.
        AnimationDrawable drawable = (AnimationDrawable) mIvAnimation.getDrawable();
        drawable.start();
        if (!SPUtil.getInstance().getBoolean("user_agree", false)) {
            showUserAgreementDialog();
        } else {
            doRequestPermission();
        }
    }

    private void showUserAgreementDialog() {
        UserAgreeDialog dialog = new UserAgreeDialog(getActivity());
        dialog.setUserAgreeClick(new UserAgreeDialog.UserAgreeClick() {
            @Override
            public void onContentClick(boolean isUserAgreement) {
                if (isUserAgreement) {
                    WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/user_agree.html", "用户协议");
                } else {
                    WebViewPageActivity.startToWebViewPageActivity(getActivity(), "file:///android_asset/service_xy.html", "隐私政策");
                }

            }

            @Override
            public void onSureOrCancelClick(boolean isSure) {
                if (isSure) {
                    SPUtil.getInstance().putBoolean("user_agree", true);
                    doRequestPermission();
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }

                }
            }
        });
        dialog.show();
    }

    private void doRequestPermission() {
        // One-second countdown whose only work is in onFinish, where the permission request
        // starts; the field lets onDestroy cancel it if the screen goes away first.
        timer = new CountDownTimer(1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                requestPermission(permissions, new OnPermissionCallBack() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            mPresenter.doInit();
                        } else {
                            showMessage("获取权限失败，请先打开权限");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, List<String> quickDenied) {
                        showMessage("获取权限失败，请先打开权限");
                    }
                });
            }
        }.start();
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean setUseStatusView() {
        return false;
    }

    @Override
    protected boolean setStatusbarGrey() {
        return false;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    public void initSuccess(AdvertisingBean bean) {
        String url = null;
        // Only a bean whose status is exactly "1" supplies a URL; a null bean, an empty status or
        // any other value leaves url null and leads to the home screen.
        if (bean != null && !TextUtils.isEmpty(bean.getStatus()) && bean.getStatus().equals("1")) {
            url = bean.getWeb_url();
        }
        checkJump(url);
    }

    @Override
    public void initFail() {
        showMessage("加载失败");
    }

    private void checkJump(String webUrl) {
        // The callback can arrive after the fragment is detached; with no activity there is
        // nothing to start or finish.
        if (getActivity() == null) return;
        if (!TextUtils.isEmpty(webUrl)) {
            WebViewPageActivity.startToWebViewPageActivity(getActivity(), webUrl, null);
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the animation and cancels a pending permission timer before the base class tears
        // down.
        AnimationDrawable drawable = (AnimationDrawable) mIvAnimation.getDrawable();
        drawable.stop();
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroy();
    }
}
