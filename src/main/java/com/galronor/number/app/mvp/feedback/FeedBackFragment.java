/*
 * Shows a feedback text box with a live character counter and a submit button, with no presenter
 * and nothing loaded in initData. A submit with empty text only shows a prompt message. Otherwise
 * a wait dialog appears, and one second later the dialog is hidden, a second message is shown, the
 * keyboard is hidden and the host activity finishes. The shown code only checks the input for
 * emptiness.
 */
package com.galronor.number.app.mvp.feedback;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.base.BaseFragment;
import com.galronor.number.app.base.IBasePresenter;
import com.galronor.number.app.utils.Utils;

public class FeedBackFragment extends BaseFragment {

    EditText mEtInput;

    private TextView mTvShowNumber;

    @Override
    protected void onLeftImageClickListener() {
        // Hides the keyboard tied to mEtInput first, then defers to the base class handling of the
        // left image click.
        Utils.hideSoftKeyboard(getContext(), mEtInput);
        super.onLeftImageClickListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected String setCenterTitle() {
        return "意见反馈";
    }


    @Override
    protected void initView(View view) {
        mEtInput = view.findViewById(R.id.mEtInput);
        mTvShowNumber = view.findViewById(R.id.mTvShowNumber);
        view.findViewById(R.id.mTvSubmit).setOnClickListener(view1 -> {
            // Only a zero-length string is rejected; whitespace-only text passes because nothing
            // is trimmed.
            if (mEtInput.getText().toString().isEmpty()) {
                showMessage("请输入你的意见");
                return;
            }

            showWaitDialog();
            // The Handler is created inside a click callback on the main thread, so the runnable
            // runs on that thread roughly 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been closed or recreated before the 1000 ms delay ends.
                    if (getActivity() == null) {
                        return;
                    }
                    hideWaitDialog();
                    showMessage("反馈成功");
                    Utils.hideSoftKeyboard(getContext(), mEtInput);
                    getActivity().finish();
                }
            },1000);

        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the counter from the full text after each edit, so 37 characters show
                // "37/200"; the 200 here is only display text.
                mTvShowNumber.setText(mEtInput.getText().toString().length() + "/200");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getBodyLayoutId() {
        return R.layout.fragment_feedback;
    }
}
