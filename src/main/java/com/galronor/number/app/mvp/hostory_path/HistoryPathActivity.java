/*
 * Hosts the run-history list screen by giving the base activity a new HistoryPathFragment to show.
 */
package com.galronor.number.app.mvp.hostory_path;

import com.galronor.number.app.base.BaseActivity;

public class HistoryPathActivity extends BaseActivity<HistoryPathFragment> {
    @Override
    protected HistoryPathFragment getFragment() {
        return new HistoryPathFragment();
    }
}
