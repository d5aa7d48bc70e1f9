/*
 * Ring view: a full grey circle as the track, and a progress arc starting at 12 o'clock that
 * sweeps mProgress * 360 degrees. setProgressNum either sets the value at once or animates it from
 * 0. Each frame stores the value and calls invalidate, and onDraw recomputes all geometry from the
 * current size.
 */
package com.galronor.number.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.galronor.number.app.R;

/**
 * Progress ring: a grey track with the progress (0..1) drawn as an arc from the top, clockwise.
 */
public class CircleBarView extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircleBarView(Context context) {
        this(context, null);
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setColor(0xFFE8E8E8);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(context.getResources().getColor(R.color.main_color));
    }

    public void setProgressNum(float progress, int time) {
        // Cancelling first stops an older animation from overwriting the new value.
        if (mAnimator != null) mAnimator.cancel();
        if (time <= 0) {
            mProgress = progress;
            invalidate();
            return;
        }
        // Always animates from 0 rather than from the current progress; time is in milliseconds.
        mAnimator = ValueAnimator.ofFloat(0, progress).setDuration(time);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side; for example, a 200x300 view gets a 20 px
        // stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mBgPaint.setStrokeWidth(stroke);
        mPaint.setStrokeWidth(stroke);
        // The square is shrunk by one stroke width so the half of the stroke outside the arc path
        // stays inside the view. For 200x300 this gives a size of 180, left 10 and top 60.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        mRect.set(left, top, left + size, top + size);
        canvas.drawArc(mRect, 0, 360, false, mBgPaint);
        // For example, 0.25 sweeps 90 degrees and ends at 3 o'clock.
        if (mProgress > 0) canvas.drawArc(mRect, -90, mProgress * 360, false, mPaint);
    }
}
