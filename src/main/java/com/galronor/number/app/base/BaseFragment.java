/*
 * Builds each screen from an optional status-bar spacer, an optional title bar and the subclass
 * body layout, and drives a presenter through the fragment lifecycle. onCreateView builds the root
 * with getContentView and passes it to initView. Only later, in onActivityCreated, is the
 * presenter created and initData called, so initView cannot use mPresenter. The set and need
 * methods are overridable hooks that are read while the title bar is built. It also implements
 * BaseView for the presenter: a reused wait dialog, toasts and the host activity, plus helpers for
 * back navigation, pushing fragments, permissions and transition animations.
 */
package com.galronor.number.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galronor.number.app.R;
import com.galronor.number.app.utils.DeviceUtils;
import com.galronor.number.app.utils.DialogUtils;
import com.galronor.number.app.utils.StatusBarUtils;
import com.galronor.number.app.utils.ToastUtils;
import com.galronor.number.app.utils.permissions.OnPermissionCallBack;
import com.galronor.number.app.utils.permissions.RequestPermissionHelper;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment<P extends IBasePresenter> extends Fragment
        implements BaseView, OnBackPressedListener, View.OnTouchListener {

    /**
     * Set in onCreateView, and mActivity in onAttach; both refer to the host.
     */
    protected Context context;
    protected Activity mActivity;
    /**
     * These title bar views are looked up in initDefaultToolBar and stay null when showToolbar
     * returns false.
     */
    protected View mLlTitle;
    protected P mPresenter;
    protected ImageButton mIbLeftImage;
    protected TextView mTvCenterTitle;
    protected TextView mRightText;
    protected ImageButton mIbRightImage;
    protected TextView mLeftText;
    protected LayoutInflater mLayoutInflater;
    /**
     * The whole assembled layout, not only the body.
     */
    protected View mRootView;
    protected View mStatusPlaceholderView;
    protected View mVDriver;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // useEventBus must return the same value here and in onDestroy, because it decides both
        // the registration and the unregistration.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        mLayoutInflater = inflater;
        mRootView = getContentView();
        initView(mRootView);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mPresenter is null here only if getPresenter returned null, because onActivityCreated
        // runs before onStart.
        if (mPresenter != null) mPresenter.onStart();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPresenter = getPresenter();
        initData();
    }


    protected View getContentView() {

        // Children stack in this order: status spacer, title bar, body. The body gets
        // MATCH_PARENT, so it fills whatever height the first two leave.
        LinearLayout llContent = new LinearLayout(getActivity());
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (setUseStatusView()) {
            mStatusPlaceholderView = new View(getContext());
            // The height is the status bar height reported by DeviceUtils, and the colour is the
            // same setToolBarBackgroud colour that the coloured status bar mode uses.
            mStatusPlaceholderView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getStatuBarHeight(getContext(), getActivity())));
            mStatusPlaceholderView.setBackgroundColor(ContextCompat.getColor(getContext(), setToolBarBackgroud()));
            llContent.addView(mStatusPlaceholderView);
        }
        if (showToolbar()) {
            /**
             * title部分布局
             */
            View toolBarLayoutContent = mLayoutInflater.inflate(getToolBarLayoutId(), null);
            initDefaultToolBar(toolBarLayoutContent);
            llContent.addView(toolBarLayoutContent);
        }


        // With setUseSatusbar false, the status bar is made transparent and the layout is not
        // inset, so content starts at the top of the screen and the spacer keeps the title bar
        // below the bar. With true, the bar takes the toolbar colour and the layout fits system
        // windows.
        if (!setUseSatusbar()) {
            StatusBarUtils.transparencyBar(getActivity());
            llContent.setFitsSystemWindows(false);
        } else {
            StatusBarUtils.setStatusBarColor(getActivity(), setToolBarBackgroud());
            llContent.setFitsSystemWindows(true);
        }
        // Per the hook's doc, true gives dark status bar text and false gives light text.
        if (setStatusbarGrey()) {
            StatusBarUtils.statusBarLightMode(getActivity());
        } else {
            StatusBarUtils.statusBarLightModeWhile(getActivity());
        }

        /**
         * 界面内容布局
         */
        View bodyLayoutContent = mLayoutInflater.inflate(getBodyLayoutId(), null);
        bodyLayoutContent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        llContent.addView(bodyLayoutContent);

        return llContent;

    }


    /**
     * 是否使用状态栏占位view
     *
     * @return
     */
    protected boolean setUseStatusView() {
        return true;
    }


    /**
     * 是否显示toolbar
     *
     * @return
     */
    protected boolean showToolbar() {
        return true;
    }

    protected abstract void initData();

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected int getToolBarLayoutId() {
        return R.layout.fragment_title;
    }

    /**
     * Some hooks are called more than once here (setLeftText up to three times), so overrides
     * should return the same value on every call.
     */
    protected void initDefaultToolBar(View mContentHomeView) {
        mIbLeftImage = mContentHomeView.findViewById(R.id.ib_left_image);
        mTvCenterTitle = mContentHomeView.findViewById(R.id.tv_center_title);
        mIbRightImage = mContentHomeView.findViewById(R.id.ib_right_image);
        mLlTitle = mContentHomeView.findViewById(R.id.ll_title);
        mLeftText = mContentHomeView.findViewById(R.id.tv_left_text);
        mRightText = mContentHomeView.findViewById(R.id.tv_right_text);
        mVDriver = mContentHomeView.findViewById(R.id.v_drive);
        // A resource id of 0 hides the button; any other value is loaded as its drawable. The
        // default is the ic_go_back mipmap.
        if (setLeftImage() == 0) {
            mIbLeftImage.setVisibility(View.GONE);
        } else {
            mIbLeftImage.setVisibility(View.VISIBLE);
            mIbLeftImage.setImageDrawable(getResources().getDrawable(setLeftImage()));

        }
        if (setRightImage() == 0) {
            mIbRightImage.setVisibility(View.GONE);
        } else {
            mIbRightImage.setVisibility(View.VISIBLE);
            mIbRightImage.setImageDrawable(getResources().getDrawable(setRightImage()));
            // The right image gets a click handler only when it is shown.
            mIbRightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRightImageClick();
                }
            });
        }

        mLlTitle.setBackgroundColor(getResources().getColor(setTitleBg()));
        mTvCenterTitle.setText(setCenterTitle());
        mTvCenterTitle.setTextColor(getResources().getColor(setCenterTitleColor()));

        // The left button gets its handler even when it is hidden; by default that handler goes
        // back through onLeftImageClickListener.
        mIbLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftImageClickListener();
            }
        });

        // Null or empty text hides the label. The colour is applied only for a non-zero id;
        // otherwise the layout's own colour stays.
        if (setLeftText() != null && !setLeftText().equals("")) {
            mLeftText.setText(setLeftText());
            if (setLeftTextColor() != 0) {
                mLeftText.setTextColor(getResources().getColor(setLeftTextColor()));
            }
            mLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftTextClick();
                }
            });
        } else {
            mLeftText.setVisibility(View.GONE);
        }


        if (setRightText() != null && !setRightText().equals("")) {
            mRightText.setText(setRightText());
            // Unlike the left text, the right text colour is always applied, so setRightTextColor
            // must return a valid colour id.
            mRightText.setTextColor(getResources().getColor(setRightTextColor()));
            mRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTextClick();
                }
            });
        } else {
            mRightText.setVisibility(View.GONE);
        }


        /**
         * 底部分割线显示与颜色
         */
        mVDriver.setVisibility(needAppBarDriver() ? View.VISIBLE : View.GONE);
        mVDriver.setBackgroundColor(getResources().getColor(appBarDriverColor()));

    }

    /**
     * 返回处理
     */
    protected void onLeftImageClickListener() {
        // Pops this fragment manager's back stack first. Only when the stack is empty does the
        // whole activity finish, and a detached fragment does nothing.
        if (doBackAction())
            return;
        if (getActivity() == null)
            return;

        getActivity().finish();
    }

    /**
     * 是否使用eventBus
     *
     * @return
     */
    protected boolean useEventBus() {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        hideWaitDialog();

    }


    protected void setRightImageClick() {
    }

    /**
     * 是否重写statusbar颜色
     * true 使用设置的颜色
     * false 使用透明色
     *
     * @return
     */
    protected boolean setUseSatusbar() {
        return false;
    }


    /**
     * 右图显示
     *
     * @return
     */
    protected int setRightImage() {
        return 0;
    }

    /**
     * 右文字
     *
     * @return
     */
    protected String setRightText() {
        return "";
    }


    /**
     * @return 文字颜色
     */
    protected int setRightTextColor() {
        return R.color.white;
    }


    /**
     * 左图显示
     *
     * @return
     */
    protected int setLeftImage() {
        return R.mipmap.ic_go_back;
    }

    /**
     * @return 左文字
     */
    protected String setLeftText() {
        return "";
    }

    /**
     * @return 文字颜色
     */
    protected int setLeftTextColor() {
        return R.color.title_color;
    }


    protected String setCenterTitle() {
        return "";
    }

    protected int setCenterTitleColor() {
        return R.color.title_color;
    }

    /**
     * 设置背景颜色
     *
     * @return
     */
    protected int setTitleBg() {
        return R.color.white;
    }

    /**
     * 设置statusbar背景颜色
     *
     * @return
     */
    protected int setToolBarBackgroud() {
        return R.color.white;
    }


    /**
     * 设置title布局和toolbar高度和
     *
     * @return
     */
    protected int getstatusbarAndToolbarHeight() {
        return 0;
    }

    /**
     * 设置statusbar文字颜色(深色、浅色）
     * true 使用黑色
     * false 白色
     *
     * @return
     */
    protected boolean setStatusbarGrey() {
        return true;
    }


    /**
     * 是否需要显示底部分割线
     *
     * @return
     */
    protected boolean needAppBarDriver() {
        return true;
    }

    /**
     * 底部分割线
     *
     * @return
     */
    protected int appBarDriverColor() {
        return R.color.driver_color;
    }


    /**
     * 创建presenter
     *
     * @return
     */
    protected abstract P getPresenter();


    /**
     * Does nothing unless the host activity implements AnimationClick, as BaseActivity does. Call
     * it right after starting or finishing an activity.
     */
    protected void useAnimationIntent() {
        if (getActivity() instanceof AnimationClick) {
            AnimationClick mAnimationClick = (AnimationClick) getActivity();
            mAnimationClick.animation();
        }

    }

    protected void useAnimationSetIntent(int in, int out) {
        if (getActivity() instanceof AnimationClick) {
            AnimationClick mAnimationClick = (AnimationClick) getActivity();
            mAnimationClick.animationSet(in, out);
        }

    }

    /**
     * 关闭PopuWindow
     *
     * @param pop
     */
    protected void dissMissPop(PopupWindow pop) {
        if (pop != null && pop.isShowing())
            pop.dismiss();

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // onTouch consumes every touch on the root, so touches do not fall through to the
        // fragments that jumpNewFragment leaves underneath in the container.
        view.setOnTouchListener(this);
    }


    protected void onRightTextClick() {
    }

    protected void onLeftTextClick() {
    }


    public boolean doBackAction() {
        // Uses the manager this fragment was added to and pops one entry asynchronously. A true
        // result tells the caller that the back action was handled.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }


    protected void requestPermission(String[] permissions, OnPermissionCallBack callback) {
        // Returns without ever calling callback when the fragment is detached or no permissions
        // are given.
        if (getActivity() == null || permissions == null || permissions.length == 0) {
            return;
        }
        RequestPermissionHelper.with(getActivity())
                .needRepeatApplication()
                .permission(permissions)
                .request(callback);
    }


    /**
     * Adds rather than replaces, so the current fragment stays under the new one. The back stack
     * entry, named after the new fragment's class, lets a back press or doBackAction undo it. The
     * container id is the one BaseActivity uses for its own fragment, so the host layout must
     * contain it.
     */
    protected void jumpNewFragment(Fragment fragmentshop) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Argument order is enter, exit, pop enter, pop exit; the last two play when the entry is
        // popped.
        ft.setCustomAnimations(R.anim.fragment_right_in, R.anim.fragment_left_out,
                R.anim.fragment_left_in, R.anim.fragment_right_out);
        ft.add(R.id.fl_fragment_container, fragmentshop)
                .addToBackStack(fragmentshop.getClass().getName());
        ft.commit();
    }

    /**
     * Created on first use and then reused; hideWaitDialog and onDestroy only dismiss it and never
     * discard it.
     */
    private Dialog waitDialog;

    @Override
    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = DialogUtils.createProgressDialog(getActivity());
        }
        if (!waitDialog.isShowing()) {
            waitDialog.show();
        }
    }

    @Override
    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public void showMessage(String message) {
        // A null message is ignored rather than shown.
        if (message == null)
            return;
        ToastUtils.showToast(message);
    }

    @Override
    public void showMessage(int resId) {
        showMessage(getResources().getString(resId));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * Receives the whole assembled root, so ids from both the title bar and the body layout can be
     * looked up in it.
     */
    protected abstract void initView(View view);

    /**
     * Inflated below the title bar; it must be a valid layout id.
     */
    protected abstract int getBodyLayoutId();
}
