package com.galronor.number.app.mvp;

import com.galronor.number.app.base.BaseActivity;

/**
 * Hosts HomeFragment, the four-tab home screen that the splash screen opens.
 */
public class HomeActivity extends BaseActivity<HomeFragment> {

    /**
     * Returns a fresh HomeFragment on every call.
     */
    @Override
    protected HomeFragment getFragment() {
        return new HomeFragment();
    }
}
