/*
 * Opens the detail screen for one stored run. The static launcher puts the run id into the intent,
 * and getFragment reads it back to build the detail fragment.
 */
package com.galronor.number.app.mvp.hostory_path.detail;

import android.content.Context;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;

public class HistoryPathDetailActivity extends BaseActivity<HistoryPathDetailFragment> {

    private static final String RUN_ID = "run_id";

    @Override
    protected HistoryPathDetailFragment getFragment() {
        // A missing extra yields id 0.
        return new HistoryPathDetailFragment(getIntent().getLongExtra(RUN_ID, 0));
    }

    public static void goToHistoryPathDetailActivity(Context context, long id) {
        // A null context makes the launch a silent no-op.
        if (context == null) {
            return;
        }
        Intent intent=new Intent(context, HistoryPathDetailActivity.class);
        intent.putExtra(RUN_ID, id);
        context.startActivity(intent);
    }
}
