/*
 * Hosts the run-map screen. goToRunMapActivity puts the run type into the intent, and getFragment
 * reads it back to build the fragment. Back presses do nothing, because onBackPressed has an empty
 * body and never calls super.
 */
package com.galronor.number.app.mvp.run.run_map;

import android.content.Context;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;

public class RunMapActivity extends BaseActivity<RunMapFragment> {

    private static final String RUN_TYPE="run_type";

    @Override
    protected RunMapFragment getFragment() {
        String type = getIntent().getStringExtra(RUN_TYPE);
        return new RunMapFragment(type);
    }

    public static void goToRunMapActivity(Context context,String type){
        Intent intent = new Intent(context,RunMapActivity.class);
        intent.putExtra(RUN_TYPE,type);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {

    }
}
