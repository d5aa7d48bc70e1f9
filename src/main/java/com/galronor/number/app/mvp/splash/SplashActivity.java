/*
 * Splash screen activity whose whole content is a new SplashFragment.
 */
package com.galronor.number.app.mvp.splash;

import com.galronor.number.app.base.BaseActivity;

public class SplashActivity extends BaseActivity<SplashFragment> {

    @Override
    protected SplashFragment getFragment() {
        return new SplashFragment();
    }
}
