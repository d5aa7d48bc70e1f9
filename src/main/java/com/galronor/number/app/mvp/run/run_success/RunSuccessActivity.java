/*
 * Opens the run summary screen: goToRunSuccessActivity puts the parcelable RunBean in the intent,
 * and getFragment reads it back under the same key to build the fragment.
 */
package com.galronor.number.app.mvp.run.run_success;

import android.content.Context;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;
import com.galronor.number.app.bean.RunBean;

public class RunSuccessActivity extends BaseActivity<RunSuccessFragment> {
    private static final String RUN_BEAN = "run_bean";

    @Override
    protected RunSuccessFragment getFragment() {
        // Null when the activity was started without the extra; the fragment then leaves its texts
        // unfilled.
        RunBean mRunBean= getIntent().getParcelableExtra(RUN_BEAN);
        return new RunSuccessFragment(mRunBean);

    }

    public static void goToRunSuccessActivity(Context context, RunBean bean) {
        Intent intent=new Intent(context,RunSuccessActivity.class);
        intent.putExtra(RUN_BEAN,bean);
        context.startActivity(intent);
    }


}
