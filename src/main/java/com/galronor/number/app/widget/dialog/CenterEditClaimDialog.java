/*
 * Shows a centered dialog that asks for a numeric target and hands the parsed value to a listener.
 * A caller can set the type string through setDw either before or after the dialog is shown.
 * setText maps that string to a unit label, and initView applies it again once the views exist.
 * Confirming validates and parses the input, dismisses the dialog, then calls back; cancelling
 * only dismisses.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galronor.number.app.R;
import com.galronor.number.app.utils.ToastUtils;
import com.galronor.number.app.widget.EditTextDelOrSee;

public class CenterEditClaimDialog extends Dialog {

    /**
     * Type string shown next to the input. It starts empty, so the label stays hidden until setDw
     * gives a value.
     */
    private String mTextDw = "";

    public CenterEditClaimDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private OnCallbackListener listener;

    private EditTextDelOrSee mEdtDw;

    private TextView mTvDw;

    public CenterEditClaimDialog setListener(OnCallbackListener listener) {
        this.listener = listener;
        return this;
    }

    public CenterEditClaimDialog setDw(String dw) {
        this.mTextDw = dw;
        // Before onCreate the label view is still null, so this call does nothing and initView
        // applies the value later.
        setText();
        return this;
    }

    private void setText() {
        if (mTvDw != null) {
            // An empty value hides the unit label; the mapping below still runs on the empty string.
            mTvDw.setVisibility(TextUtils.isEmpty(mTextDw) ? View.GONE : View.VISIBLE);
            // 将类型名称换成对应的单位
            String text = mTextDw;
            // Only these three exact type names are swapped for units (distance to kilometres,
            // time to seconds, steps to steps); any other text is shown as given.
            if (text.equals("距离"))
                text = "公里";
            if (text.equals("时间"))
                text = "秒";
            if (text.equals("步数"))
                text = "步";
            mTvDw.setText(text);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_c_layout);
        initView();
    }

    private void initView() {
        mEdtDw = findViewById(R.id.mEdtDw);
        mTvDw = findViewById(R.id.mTvDw);
        setText();
        findViewById(R.id.mTvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.mTvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input made only of whitespace counts as empty and is refused before parsing.
                if (mEdtDw.getEdtCenter().getText().toString().trim().isEmpty()) {
                    ToastUtils.showToast("请输入达标数目");
                    return;
                }
                double value;
                try {
                    // Double.parseDouble ignores surrounding whitespace and accepts forms like
                    // "12.5" or "1e3"; "12a" throws, and the format toast is shown instead.
                    value = Double.parseDouble(mEdtDw.getEdtCenter().getText().toString());
                } catch (Exception e) {
                    ToastUtils.showToast("输入格式不正确");
                    return;
                }
                // The dialog closes before the listener runs, so the callback sees it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.onCallback(value);
                }
            }
        });
    }


    public interface OnCallbackListener {
        void onCallback(double data);
    }
}
