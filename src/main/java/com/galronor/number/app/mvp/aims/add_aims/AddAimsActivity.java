/*
 * Gives BaseActivity a new AddAimsFragment, the goal-category picker, on each call to getFragment.
 */
package com.galronor.number.app.mvp.aims.add_aims;

import com.galronor.number.app.base.BaseActivity;

public class AddAimsActivity extends BaseActivity<AddAimsFragment> {

    @Override
    protected AddAimsFragment getFragment() {
        return new AddAimsFragment();
    }
}
