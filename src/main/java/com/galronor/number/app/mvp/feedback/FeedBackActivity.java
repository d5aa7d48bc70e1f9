/*
 * Hosts FeedBackFragment as this activity's content by returning a new instance of it from
 * getFragment.
 */
package com.galronor.number.app.mvp.feedback;

import com.galronor.number.app.base.BaseActivity;

public class FeedBackActivity extends BaseActivity<FeedBackFragment> {
    @Override
    protected FeedBackFragment getFragment() {
        return new FeedBackFragment();
    }
}
