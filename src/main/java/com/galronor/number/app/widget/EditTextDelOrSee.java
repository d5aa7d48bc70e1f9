/*
 * Compound input widget. It inflates its layout into itself, finds the inner EditText and the
 * delete view, and sets the hint from the styled attribute. A TextWatcher ties the delete view's
 * visibility to the text length. Callers read and write the text through getEdtCenter.
 */
package com.galronor.number.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.galronor.number.app.R;

/**
 * Input field (hint from app:edtHint) with a clear button that shows while there is text.
 */
public class EditTextDelOrSee extends LinearLayout {

    private final EditText mEdtCenter;

    public EditTextDelOrSee(Context context) {
        this(context, null);
    }

    public EditTextDelOrSee(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot set to true puts the inflated views directly under this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_edit_text_del_or_see, this, true);
        mEdtCenter = findViewById(R.id.mEdtCenterInner);
        final View del = findViewById(R.id.mTvDel);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextDelOrSee);
        // getString returns null when edtHint is absent, which leaves the field without a hint.
        mEdtCenter.setHint(a.getString(R.styleable.EditTextDelOrSee_edtHint));
        // Recycled after use, so the attribute array is not read again after this.
        a.recycle();
        // Clearing the text fires the watcher, which then hides the button.
        del.setOnClickListener(v -> mEdtCenter.setText(""));
        mEdtCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged reacts, so the button keeps its layout-defined state until
                // the text first changes, including text set from code.
                del.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public EditText getEdtCenter() {
        return mEdtCenter;
    }
}
