/*
 * Hosts FinishUserInfoFragment as this activity's content by returning a new instance of it from
 * getFragment.
 */
package com.galronor.number.app.mvp.finish;

import com.galronor.number.app.base.BaseActivity;

public class FinishUserInfoActivity extends BaseActivity<FinishUserInfoFragment> {
    @Override
    protected FinishUserInfoFragment getFragment() {
        return new FinishUserInfoFragment();
    }
}
