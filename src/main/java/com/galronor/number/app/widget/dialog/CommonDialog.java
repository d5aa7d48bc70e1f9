/*
 * A confirm dialog that reads its title, message, optional message colour, positive-button text
 * and single-button flag from fields set by the chained setters, and applies them all once in
 * onCreate when the dialog is first created. Set everything before the first show(), because later
 * setter calls change only the fields and not the views. Neither button dismisses the dialog: each
 * click is passed to the listener with this dialog, and without a listener a click does nothing.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galronor.number.app.R;

/**
 * Confirm dialog with a title, a message and one (setSingle) or two buttons.
 */
public class CommonDialog extends Dialog {

    private String title;
    private String message;
    private String positive;
    /**
     * Zero means no colour was set, so the layout's own message colour stays.
     */
    private int messageColor;
    /**
     * When true, onCreate hides the negative button and the divider line, leaving only the
     * positive button.
     */
    private boolean isSingle;
    private OnClickBottomListener onClickBottomListener;

    public CommonDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    /**
     * Both callbacks receive the dialog itself, so the listener decides whether to dismiss it.
     */
    public interface OnClickBottomListener {
        void onPositiveClick(Dialog dialog);

        void onNegtiveClick(Dialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        TextView tvTitle = findViewById(R.id.mTvDialogTitle);
        TextView tvMessage = findViewById(R.id.mTvDialogMessage);
        TextView tvPositive = findViewById(R.id.mTvDialogPositive);
        tvTitle.setText(title);
        tvMessage.setText(message);
        if (messageColor != 0) tvMessage.setTextColor(getContext().getResources().getColor(messageColor));
        // A null positive text keeps whatever label the layout gives that button.
        if (positive != null) tvPositive.setText(positive);
        findViewById(R.id.mTvDialogNegative).setVisibility(isSingle ? View.GONE : View.VISIBLE);
        findViewById(R.id.mVDialogLine).setVisibility(isSingle ? View.GONE : View.VISIBLE);
        tvPositive.setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onPositiveClick(this);
        });
        findViewById(R.id.mTvDialogNegative).setOnClickListener(v -> {
            if (onClickBottomListener != null) onClickBottomListener.onNegtiveClick(this);
        });
    }

    /**
     * This takes a String, so a call with a String argument picks this overload over Dialog's
     * setTitle(CharSequence) and fills the layout's title view rather than the window title.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * @param messageColor a colour resource id
     */
    public CommonDialog setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public CommonDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        this.isSingle = single;
        return this;
    }

    /**
     * These two wrap the Dialog settings so they can sit in the same call chain as the other
     * setters.
     */
    public CommonDialog setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CommonDialog setCanceledOutside(boolean canceledOutside) {
        setCanceledOnTouchOutside(canceledOutside);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener listener) {
        this.onClickBottomListener = listener;
        return this;
    }
}
