/*
 * Draws an animated grouped bar chart: each x label gets one filled, outlined bar per series, with
 * three dashed guide lines at zero, half and the rounded maximum, and value labels on the left.
 * setData copies the series, labels and values, builds one fill paint per series, then starts
 * ChartViewAnim. The animation writes progress and triggers redraws, so onDraw grows the bars up
 * from the baseline. Every layout size is recomputed on each draw from the view size and measured
 * text bounds, so the chart follows whatever size the view has.
 */
package com.galronor.number.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.galronor.number.app.R;
import com.galronor.number.app.utils.DataUtil;
import com.galronor.number.app.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {
    private List<TypeBean> typeBeanList = new ArrayList<>();
    private List<String> xList = new ArrayList<>();
    /**
     * Indexed first by x position, then by series, as onDraw reads yLists.get(i).get(j).
     */
    private List<List<Double>> yLists = new ArrayList<>();

    private Paint linePaint, textPaint, leftTextPaint, chartLinePaint;

    /**
     * Pixel values read from the ChartView styled attributes in init, all defaulting to 0.
     */
    private int itemSpacing = 0, spacing = 0, leftPadding = 0, rightPadding = 0;

    /**
     * lineHeight is the guide-line stroke width and also the gap that lifts each left label above
     * its line.
     */
    private int lineColor = Color.parseColor("#E7E7E7"), leftTextMargin = 20, bottomMargin = 30, lineHeight = 2, leftTextToChartWidth = 10;

    private List<Paint> paintList = new ArrayList<>();

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChartView);
        itemSpacing = typedArray.getDimensionPixelOffset(R.styleable.ChartView_itemSpacing, 0);
        spacing = typedArray.getDimensionPixelOffset(R.styleable.ChartView_spacing, 0);
        lineColor = typedArray.getColor(R.styleable.ChartView_lineColor, Color.parseColor("#E7E7E7"));

        leftPadding = typedArray.getDimensionPixelOffset(R.styleable.ChartView_leftPadding, 0);
        rightPadding = typedArray.getDimensionPixelOffset(R.styleable.ChartView_rightPadding, 0);

        // The TypedArray must be recycled after reading; the paints built next read lineColor,
        // which was just set from it.
        typedArray.recycle();

        initLinePaint();
        initTextPaint();
        initChartOutLinePaint();

        anim = new ChartViewAnim();
    }

    public void setData(List<TypeBean> typeBeans, List<String> strings, List<List<Double>> yLists) {
        setData(typeBeans, strings, yLists, 0);
    }

    /**
     * Only the outer lists are copied, so each inner value list in yLists is still shared with the
     * caller. The animation restarts on every call, redrawing the bars from zero.
     */
    public void setData(List<TypeBean> typeBeans, List<String> strings, List<List<Double>> yLists, int duration) {
        typeBeanList.clear();
        if (typeBeans != null) {
            typeBeanList.addAll(typeBeans);
        }

        xList.clear();
        if (strings != null) {
            xList.addAll(strings);
        }

        this.yLists.clear();
        if (yLists != null) {
            this.yLists.addAll(yLists);
        }

        // Runs after typeBeanList is refilled, because it builds one paint per series in the same
        // order.
        initPaint();

        this.anim.setDuration(duration);
        startAnimation(this.anim);
    }

    private void initChartOutLinePaint() {
        chartLinePaint = new Paint();
        chartLinePaint.setStyle(Paint.Style.STROKE);
        chartLinePaint.setColor(Color.parseColor("#333333"));
        chartLinePaint.setAntiAlias(true);
        chartLinePaint.setStrokeWidth(2);
    }

    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#444444"));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DeviceUtils.dp2px(getContext(), 11));

        leftTextPaint = new Paint();
        leftTextPaint.setTextAlign(Paint.Align.LEFT);
        leftTextPaint.setColor(Color.parseColor("#999999"));
        leftTextPaint.setStyle(Paint.Style.FILL);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setTextSize(DeviceUtils.dp2px(getContext(), 10));
    }

    private void initLinePaint() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setAntiAlias(true);

        // Dash pattern of 15 px drawn, 10 px gap.
        PathEffect effects = new DashPathEffect(new float[]{15, 10}, 0);
        linePaint.setPathEffect(effects);
    }

    private void initPaint() {
        paintList.clear();

        if (null == typeBeanList || typeBeanList.isEmpty()) {
            return;
        }

        getItemWidth();

        for (int i = 0, len = typeBeanList.size(); i < len; i++) {
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(typeBeanList.get(i).color);
            paint.setAntiAlias(true);

            paintList.add(paint);
        }
    }

    /**
     * Width of a single bar: the chart width left after paddings, the left label column, the gaps
     * between bars and between groups, divided by series count times label count. Example: width
     * 1000, itemSpacing 4, 3 series, 5 labels, spacing 20, label width 30 gives
     * (1000-10-40-80-30-20)/15 ≈ 54.7.
     */
    private float getItemWidth() {
        if (typeBeanList.isEmpty() || xList.isEmpty()) {
            return 0;
        }

        int itemTotalWidth = 0;
        if (itemSpacing > 0) {
            int s = itemSpacing * (typeBeanList.size() - 1);
            itemTotalWidth = s * xList.size();
        }

        int spacings = spacing * (xList.size() - 1);

        return (float) (getWidth() - leftPadding - leftTextToChartWidth - rightPadding - itemTotalWidth - spacings - getTextWidth(getMaxText(), leftTextPaint) - leftTextMargin) / (typeBeanList.size() * xList.size());
    }

    /**
     * Width of one group of bars, computed like getItemWidth but without the gaps inside a group.
     */
    private float getItemAllWidth() {
        float width = getHeight();

        if (xList.isEmpty()) {
            return width;
        }

        int spacings = spacing * (xList.size() - 1);

        return (float) (getWidth() - leftPadding - leftTextToChartWidth - rightPadding - spacings - getTextWidth(getMaxText(), leftTextPaint) - leftTextMargin) / xList.size();
    }

    /**
     * Only values above 0 can raise the maximum. It is then rounded up to the next multiple of 10
     * by integer part: 37.5 becomes 40, while 40.5 stays 40.5 because 40 % 10 is 0.
     */
    private double getMaxY() {
        Double maxY = 0d;
        for (int i = 0, len = yLists.size(); i < len; i++) {
            for (int j = 0, len1 = yLists.get(i).size(); j < len1; j++) {
                if (yLists.get(i).get(j) > maxY) {
                    maxY = yLists.get(i).get(j);
                }
            }
        }

        if (maxY.intValue() % 10 > 0) {
            maxY = (double) ((maxY.intValue() / 10 + 1) * 10);
        }
        return maxY;
    }

    private String getMaxText() {
        return DataUtil.getMaxTwoZero(getMaxY());
    }

    private String getDoubleText() {
        return DataUtil.getMaxTwoZero(getMaxY() / 2);
    }

    /**
     * getTextBounds measures the ink bounds of the text, not its advance width.
     */
    private int getTextWidth(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    private int getTextHeight(String text, Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // Baseline y for zero: above the tallest x label plus bottomMargin.
        int by0 = h - (getBottomMaxHeight() + bottomMargin);
        // Top line y for the maximum. The middle line sits one Y spacing above the baseline.
        // Example: height 400, label height 12, max text height 10, bottomMargin 30 gives spacing
        // 159, baseline 358, middle 199, top 40.
        int by1 = bottomMargin + getTextHeight(getMaxText(), linePaint);
        int by2 = getHeight() - getYSpacingHeight() - (getBottomMaxHeight() + bottomMargin);

        drawLine(canvas, by1);
        drawLine(canvas, by2);
        drawLine(canvas, by0);

        // Each left label sits lineHeight above its guide line, plus the 5 px lift inside
        // drawText.
        drawText(canvas, getMaxText(), leftPadding, bottomMargin + getTextHeight(getMaxText(), linePaint) - lineHeight, leftTextPaint);
        drawText(canvas, getDoubleText(), leftPadding, getHeight() - getYSpacingHeight() - (getBottomMaxHeight() + bottomMargin) - lineHeight, leftTextPaint);
        drawText(canvas, "0", leftPadding, getHeight() - (getBottomMaxHeight() + bottomMargin) - lineHeight, leftTextPaint);

        float allWidth, itemWidth, height;

        allWidth = getItemAllWidth();

        itemWidth = getItemWidth();

        // Full bar range from the baseline up to the top line.
        height = getYSpacingHeight() * 2;

        for (int i = 0, len = xList.size(); i < len; i++) {
            // Left edge of group i: past the left label column and the gap, then i group widths
            // plus i spacings.
            float l = leftPadding + getTextWidth(getMaxText(), leftTextPaint) + leftTextToChartWidth + (allWidth * i) + spacing * i;

            // Centres the label under its group; its baseline is 5 px above the view's bottom
            // edge.
            drawText(canvas, xList.get(i), l + (allWidth - getTextWidth(xList.get(i), textPaint)) / 2, getHeight(), textPaint);
        }
        double maxy = getMaxY();
        for (int i = 0, len = xList.size(); i < len; i++) {
            float l = leftPadding + getTextWidth(getMaxText(), leftTextPaint) + leftTextToChartWidth + (allWidth * i) + spacing * i;
            // X positions with no value list are skipped but still keep their slot.
            if (yLists.isEmpty() || i > yLists.size() - 1) {
                continue;
            }

            for (int j = 0, len1 = typeBeanList.size(); j < len1; j++) {
                // Bar j is shifted by j bar widths plus j inner gaps inside its group.
                float ml = l + j * (itemSpacing + itemWidth);

                // Series without a value at this position, or without a paint, are not drawn.
                if (yLists.get(i).isEmpty() || yLists.get(i).size() - 1 < j) {
                    continue;
                }

                if (j > paintList.size() - 1) {
                    continue;
                }

                // Bar top = baseline − height × (value / max) × progress. Example: value 20, max
                // 40, height 318, progress 0.5 puts the top 79.5 px above the baseline.
                drawChart(canvas, new RectF(ml, (float) (by0 - (height * (yLists.get(i).get(j) / maxy)) * progress), ml + itemWidth, by0), paintList.get(j));
            }
        }
    }

    private ChartViewAnim anim;
    private double progress = 1;

    /**
     * Half the vertical space between the top line and the baseline, so the three guide lines are
     * evenly spaced.
     */
    private int getYSpacingHeight() {
        return (getHeight() - getBottomMaxHeight() - bottomMargin - getTextHeight(getMaxText(), linePaint) - bottomMargin) / 2;
    }

    /**
     * Spans the whole view width, dashed by linePaint.
     */
    private void drawLine(Canvas canvas, int h) {
        Path path = new Path();
        path.moveTo(0, h);
        path.lineTo(getWidth(), h);
        canvas.drawPath(path, linePaint);
    }

    /**
     * Fills the bar first, then strokes its outline in dark grey over the fill.
     */
    private void drawChart(Canvas canvas, RectF rectF, Paint paint) {
        canvas.drawRect(rectF, paint);
        canvas.drawRect(rectF, chartLinePaint);
    }

    private void drawText(Canvas canvas, String text, float x, float y, Paint paint) {
        // Lifts every label 5 px above the requested y.
        canvas.drawText(text, x, y - 5, paint);
    }

    /**
     * Tallest x label, which reserves the strip at the bottom; 0 when there are no labels.
     */
    private int getBottomMaxHeight() {
        if (xList.isEmpty()) {
            return 0;
        }
        int height = 0;
        for (int i = 0, len = xList.size(); i < len; i++) {
            int h = getTextHeight(xList.get(i), textPaint);
            if (h > height) {
                height = h;
            }
        }
        return height;
    }

    /**
     * Holds one series; its color fills that series' bars, matched by list index.
     */
    public static class TypeBean {
        public TypeBean(String name, int color) {
            this.name = name;
            this.color = color;
        }

        String name;
        int color;
    }

    public class ChartViewAnim extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // progress follows interpolatedTime from 0 to 1, and postInvalidate schedules onDraw
            // to render that frame.
            progress = interpolatedTime;
            postInvalidate();
        }
    }
}
