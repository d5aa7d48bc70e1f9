/*
 * Compound menu row that inflates its layout into itself and exposes its two text views. Only the
 * left label comes from XML; callers fill the right one through getTvRight.
 */
package com.galronor.number.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galronor.number.app.R;

/**
 * Menu row: a label on the left (app:leftText) and a value text on the right.
 */
public class QLImageTitleButton extends LinearLayout {

    private final TextView mTvLeft;
    private final TextView mTvRight;

    public QLImageTitleButton(Context context) {
        this(context, null);
    }

    public QLImageTitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot set to true makes the inflated views children of this row, so the lookups
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_ql_image_title_button, this, true);
        mTvLeft = findViewById(R.id.mTvTitleLeft);
        mTvRight = findViewById(R.id.mTvTitleRight);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QLImageTitleButton);
        // A missing leftText attribute yields null, and the label stays empty.
        mTvLeft.setText(a.getString(R.styleable.QLImageTitleButton_leftText));
        a.recycle();
    }

    public TextView getTvLeft() {
        return mTvLeft;
    }

    public TextView getTvRight() {
        return mTvRight;
    }
}
