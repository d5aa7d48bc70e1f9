/*
 * Category picker for adding a goal. Five buttons each map to a DefaultAimsFragment type constant
 * and open the preset list for that type, and the create button opens EditAimsFragment with no
 * goal. initView routes all six buttons to this fragment's onClick, and the screen needs no
 * presenter and no data load.
 */
package com.galronor.number.app.mvp.aims.add_aims;

import android.view.View;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.mvp.aims.default_aims.DefaultAimsFragment;
import com.galronor.number.app.mvp.aims.edit_aims.EditAimsFragment;

public class AddAimsFragment extends BaseFragment implements View.OnClickListener {

    @Override
    protected void initView(View rootView) {
        // The six ids registered here must match the cases in onClick; a button that is registered
        // without a case there does nothing when tapped.
        rootView.findViewById(R.id.mBtWalk).setOnClickListener(this);
        rootView.findViewById(R.id.mBtRun).setOnClickListener(this);
        rootView.findViewById(R.id.mBtCycling).setOnClickListener(this);
        rootView.findViewById(R.id.mBtFitness).setOnClickListener(this);
        rootView.findViewById(R.id.mBtFood).setOnClickListener(this);
        rootView.findViewById(R.id.mBtCreate).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // type stays null unless one of the five category cases sets it, so the check below skips
        // navigation for any unmatched id.
        String type = null;
        switch (v.getId()) {
            case R.id.mBtWalk:
                type = DefaultAimsFragment.TYPE_WALK;
                break;
            case R.id.mBtFitness:
                type = DefaultAimsFragment.TYPE_FITNESS;
                break;
            case R.id.mBtFood:
                type = DefaultAimsFragment.TYPE_FOOD;
                break;
            case R.id.mBtRun:
                type = DefaultAimsFragment.TYPE_RUN;
                break;
            case R.id.mBtCycling:
                type = DefaultAimsFragment.TYPE_CYCLING;
                break;
            // The create button passes a null goal to EditAimsFragment and returns early, so a
            // DefaultAimsFragment is not opened as well.
            case R.id.mBtCreate:
                jumpNewFragment(new EditAimsFragment(null));
                return;
        }
        // For example, tapping mBtRun sets type to "run", and DefaultAimsFragment("run") is
        // opened.
        if (type != null) {
            jumpNewFragment(new DefaultAimsFragment(type));
        }
    }
    @Override
    protected boolean needAppBarDriver() {
        return true;
    }

    @Override
    protected String setCenterTitle() {
        return "添加目标";
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_add_aims;
    }

    @Override
    protected IBasePresenter getPresenter() {
        // Returns null because this picker only navigates and has no presenter.
        return null;
    }
}
