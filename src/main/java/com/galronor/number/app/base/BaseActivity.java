/*
 * Hosts one container fragment, supplied by getFragment, in the fl_fragment_container view of the
 * layout from getLayoutId. It passes back presses, permission results and activity results on to
 * that fragment. onCreate runs the subclass hooks in a fixed order: initParams, optional EventBus
 * registration, initView (which adds or restores the fragment), then initData. It also implements
 * AnimationClick, so its fragments can set the pending transition animation.
 */
package com.galronor.number.app.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galronor.number.app.R;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity<F extends Fragment> extends AppCompatActivity implements AnimationClick {

    /**
     * Tag under which the container fragment is added, so that a recreated activity can find it
     * again by this tag.
     */
    private static final String CONTAINER_TAG = "container";

    protected F mContanierFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActivityHandler.getInstance().addActivity(this);
        initParams();

        // userEventBus must return the same value here and in onDestroy, because it decides both
        // the registration and the unregistration.
        if (userEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView(savedInstanceState);
        initData();
    }

    /**
     * 返回fragment对象
     *
     * @return
     */
    protected abstract F getFragment();


    public F getContanierFragment() {
        return mContanierFragment;
    }


    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    protected void initParams() {

    }

    /**
     * 动态添加fragment
     *
     * @param savedInstanceState
     */
    protected void initView(Bundle savedInstanceState) {
        // Only the first call creates the fragment; a subclass that assigns mContanierFragment
        // beforehand skips the transaction entirely. A recreated activity takes back the fragment
        // that the fragment manager restored instead of adding a second one.
        if (mContanierFragment == null && savedInstanceState != null) {
            mContanierFragment = (F) getSupportFragmentManager().findFragmentByTag(CONTAINER_TAG);
        }
        if (mContanierFragment == null) {
            mContanierFragment = getFragment();
            if (!mContanierFragment.isAdded()) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.add(R.id.fl_fragment_container, mContanierFragment, CONTAINER_TAG);
                ft.commit();
            }
        }
    }

    protected void initData() {
    }

    protected boolean userEventBus() {
        return false;
    }

    @Override
    public void animation() {
        // overridePendingTransition applies to the startActivity or finish call just made, so call
        // this right after one of them.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void animationSet(int in, int out) {
        overridePendingTransition(in, out);
    }


    @Override
    public void onBackPressed() {
        // A container fragment that implements OnBackPressedListener and returns true consumes the
        // press; otherwise the default back handling runs.
        if (mContanierFragment != null && mContanierFragment instanceof OnBackPressedListener) {
            OnBackPressedListener overridePressedListener = (OnBackPressedListener) mContanierFragment;
            if (overridePressedListener.onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the addActivity call made in onCreate.
        ActivityHandler.getInstance().removeActivityNotFinish(this);
        if (userEventBus())
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only mContanierFragment gets the forwarded result; fragments pushed above it with
        // jumpNewFragment are not reached from here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);//Activity
        if (mContanierFragment != null) {
            mContanierFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);//Fragment
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//Activity
        if (mContanierFragment != null) {
            mContanierFragment.onActivityResult(requestCode, resultCode, data);//Fragment
        }
    }
}
