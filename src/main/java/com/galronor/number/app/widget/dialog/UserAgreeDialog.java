/*
 * Shows a full-width agreement dialog that cannot be cancelled, with accept and decline buttons
 * and two clickable ranges in its text. onCreate loads the agreement string, marks both ranges
 * with a click span and the main colour, and enables link handling on the text view. A link tap
 * reports which range was tapped through onContentClick. A button tap dismisses the dialog and
 * reports agree or decline through onSureOrCancelClick.
 */
package com.galronor.number.app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.galronor.number.app.R;

public class UserAgreeDialog extends Dialog implements View.OnClickListener {

    public UserAgreeDialog(Context context) {
        super(context, R.style.normal_dialog);
    }

    private UserAgreeClick mUserAgreeClick;

    public void setUserAgreeClick(UserAgreeClick userAgreeClick) {
        mUserAgreeClick = userAgreeClick;
    }

    public interface UserAgreeClick {
        void onSureOrCancelClick(boolean isSureClick);

        void onContentClick(boolean isUserClick);
    }

    private TextView tvContent;
    private SpannableStringBuilder style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_agree);
        // The size is set after setContentView, so the window fills the screen width and wraps its
        // content height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // Back key and outside touch cannot close the dialog, so it ends only through one of the
        // buttons.
        setCancelable(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        tvContent = findViewById(R.id.tv_content);

        style = new SpannableStringBuilder();
        style.append(getContext().getString(R.string.user_agree));

        // 协议文字中两段可点击的链接
        setOtherText(76, 80, true);
        // The ranges are fixed character offsets, so the string must be at least 87 characters
        // long, and the offsets must move if its text changes. isUser is true only for the first
        // range.
        setOtherText(83, 87, false);


        // Without LinkMovementMethod the click spans would still be drawn but would not receive
        // taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(style);
    }

    private void setOtherText(int startIndex, int endIndex, boolean isUser) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mUserAgreeClick != null) {
                    mUserAgreeClick.onContentClick(isUser);
                }
            }
        };
        // Each span covers startIndex up to but not including endIndex, four characters for each
        // call here. Exclusive flags keep text inserted at either edge outside the link.
        style.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_color));
        style.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }


    @Override
    public void onClick(View v) {
        // The dialog closes before the listener hears which button was tapped.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (mUserAgreeClick != null)
                    mUserAgreeClick.onSureOrCancelClick(false);
                break;
            case R.id.tv_sure:
                if (mUserAgreeClick != null)
                    mUserAgreeClick.onSureOrCancelClick(true);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Gravity is set after super.show, once the window is showing, so the dialog sits centred
        // vertically as well as horizontally.
        window.setGravity(Gravity.CENTER);
    }
}
