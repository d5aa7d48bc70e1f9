/*
 * Opens the goal editing screen. goToEditAimsActivity puts the goal into the intent under
 * AIMS_BEAN, and getFragment reads it back and passes it to EditAimsFragment, which edits it or,
 * when it is null, starts a new goal.
 */
package com.galronor.number.app.mvp.aims.edit_aims;

import android.content.Context;
import android.content.Intent;

import com.galronor.number.app.base.BaseActivity;
import com.galronor.number.app.bean.AimsBean;

public class EditAimsActivity extends BaseActivity<EditAimsFragment> {

    private static final String AIMS_BEAN = "aims_bean";

    @Override
    protected EditAimsFragment getFragment() {
        AimsBean mAimsBean = getIntent().getParcelableExtra(AIMS_BEAN);
        return new EditAimsFragment(mAimsBean);
    }

    public static void goToEditAimsActivity(Context context, AimsBean aimsBean) {
        Intent intent = new Intent(context, EditAimsActivity.class);
        intent.putExtra(AIMS_BEAN, aimsBean);
        context.startActivity(intent);
    }
}
