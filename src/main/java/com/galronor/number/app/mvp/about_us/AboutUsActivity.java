/*
 * Hosts the about page, supplying a new AboutFragment from getFragment to BaseActivity.
 */
package com.galronor.number.app.mvp.about_us;

import com.galronor.number.app.base.BaseActivity;

public class AboutUsActivity extends BaseActivity<AboutFragment> {


    @Override
    protected AboutFragment getFragment() {
        return new AboutFragment();
    }
}
