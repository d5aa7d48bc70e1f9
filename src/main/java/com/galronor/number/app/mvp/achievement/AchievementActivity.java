/*
 * Hosts the achievement screen by giving BaseActivity a new AchievementFragment from getFragment.
 */
package com.galronor.number.app.mvp.achievement;

import com.galronor.number.app.base.BaseActivity;

public class AchievementActivity extends BaseActivity<AchievementFragment> {
    @Override
    protected AchievementFragment getFragment() {
        return new AchievementFragment();
    }
}
