// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: a View that keeps its data, description and legend, draws the legend and description
// around what the chart draws, and animates its values growing in (animateY).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {

    private T data;
    private Description description = new Description();
    private final Legend legend = new Legend();
    private boolean touchEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    /** Left, top, right, bottom, in dp. */
    private final float[] extraOffsets = new float[4];
    /** How much of each value is drawn, 0..1, while animateY runs. */
    private float phaseY = 1f;
    private ValueAnimator animator;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Kept; this chart answers no touches either way. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Kept; this chart is not dragged. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    /** Room left around the chart, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    public void animateY(int durationMillis) {
        animateY(durationMillis, null);
    }

    /** Draws the values growing from nothing to their full size over the duration, along the easing curve. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing != null ? easing : new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseY = 0f;
        animator.start();
    }

    protected float getPhaseY() {
        return phaseY;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected Paint textPaint(float sizeDp, int color, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(dp(sizeDp));
        paint.setColor(color);
        if (typeface != null) paint.setTypeface(typeface);
        return paint;
    }

    /** Draws text centred on (cx, cy), turned by degrees around that point. */
    protected static void drawCentred(Canvas canvas, Paint paint, String text, float cx, float cy, float degrees) {
        Paint.Align align = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        canvas.restore();
        paint.setTextAlign(align);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        RectF area = new RectF(getPaddingLeft() + dp(extraOffsets[0]), getPaddingTop() + dp(extraOffsets[1]),
                getWidth() - getPaddingRight() - dp(extraOffsets[2]),
                getHeight() - getPaddingBottom() - dp(extraOffsets[3]));
        drawLegend(canvas, area);
        drawChart(canvas, area);
        drawDescription(canvas);
    }

    /** Draws the chart itself within area. */
    protected abstract void drawChart(Canvas canvas, RectF area);

    /** The legend's entries: a label and a colour each. */
    protected abstract void collectLegend(List<String> labels, List<Integer> colors);

    /** Draws the legend at the top or bottom of area and, unless it is drawn inside, takes its band off area. */
    private void drawLegend(Canvas canvas, RectF area) {
        if (!legend.isEnabled()) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegend(labels, colors);
        if (labels.isEmpty()) return;

        Paint paint = textPaint(legend.getTextSize(), legend.getTextColor(), legend.getTypeface());
        float form = paint.getTextSize() * 0.8f;
        float formGap = dp(4);
        float entryGap = dp(8);
        float lineHeight = paint.getFontSpacing();

        // Entries into lines: one each when vertical, else side by side, wrapping when wrapping is on.
        List<List<Integer>> lines = new ArrayList<>();
        List<Float> lineWidths = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            float width = form + formGap + paint.measureText(labels.get(i));
            int last = lines.size() - 1;
            boolean newLine = last < 0 || legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || (legend.isWordWrapEnabled() && lineWidths.get(last) + entryGap + width > area.width());
            if (newLine) {
                lines.add(new ArrayList<>());
                lineWidths.add(width);
            } else {
                lineWidths.set(last, lineWidths.get(last) + entryGap + width);
            }
            lines.get(lines.size() - 1).add(i);
        }

        float offset = dp(legend.getYOffset());
        float height = lines.size() * lineHeight + offset;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float lineTop = top ? area.top + offset : area.bottom - height;

        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int l = 0; l < lines.size(); l++) {
            float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER
                    ? area.centerX() - lineWidths.get(l) / 2 : area.left;
            float centreY = lineTop + lineHeight / 2;
            for (int i : lines.get(l)) {
                formPaint.setColor(colors.get(i));
                if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2, centreY, form / 2, formPaint);
                } else {
                    canvas.drawRect(x, centreY - form / 2, x + form, centreY + form / 2, formPaint);
                }
                x += form + formGap;
                canvas.drawText(labels.get(i), x, centreY - (paint.ascent() + paint.descent()) / 2, paint);
                x += paint.measureText(labels.get(i)) + entryGap;
            }
            lineTop += lineHeight;
        }

        if (!legend.isDrawInsideEnabled()) {
            if (top) area.top += height;
            else area.bottom -= height;
        }
    }

    private void drawDescription(Canvas canvas) {
        String text = description.getText();
        if (!description.isEnabled() || text == null || text.isEmpty()) return;
        Paint paint = textPaint(description.getTextSize(), description.getTextColor(), description.getTypeface());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - getPaddingRight() - dp(5),
                getHeight() - getPaddingBottom() - dp(description.getYOffset()), paint);
    }
}
