// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: a bar chart. One bar per entry at its x, its length scaled to the value axis range (the
// left axis's minimum and maximum where set, else 0 to the data's largest value), in its data set's colours, with
// optional shadows, values, axis labels and lines. Both value axes show the range the bars are scaled to.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends Chart<BarData> {

    private static final int AXIS_LINE_COLOR = Color.GRAY;
    private static final int GRID_COLOR = Color.LTGRAY;
    private static final int GRID_BACKGROUND_COLOR = Color.rgb(240, 240, 240);

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;

    // The ranges and the bars' area of the drawing under way.
    private float xMin, xMax, yMin, yMax;
    private final RectF content = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarData getBarData() {
        return getData();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** A shadow over each bar's whole row, in its set's shadow colour. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Values past the bar's end, rather than inside it. */
    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Values are written only while the chart holds at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** Kept; this chart is not zoomed. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    /** Kept; this chart is not zoomed. */
    public boolean isScaleEnabled() {
        return scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Puts entry i of every set side by side in group i, from fromX on (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        getData().groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    /** Bars stand up from the x axis; a horizontal chart lays them along it. */
    protected boolean isHorizontal() {
        return false;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        for (IBarDataSet set : getData().getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor(0));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        BarData data = getData();
        float[] bounds = data.getBounds();
        float halfBar = data.getBarWidth() / 2;
        xMin = xAxis.isAxisMinCustom() ? xAxis.getAxisMinimum() : bounds[0] - halfBar;
        xMax = xAxis.isAxisMaxCustom() ? xAxis.getAxisMaximum() : bounds[1] + halfBar + xAxis.getSpaceMax();
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, bounds[2]);
        yMax = axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : Math.max(0f, bounds[3]);
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        boolean horizontal = isHorizontal();
        float gap = dp(4);

        // Labels, and the room they take from the bars' area.
        content.set(area);
        List<Float> xPositions = new ArrayList<>();
        List<String> xTexts = new ArrayList<>();
        Paint xPaint = textPaint(xAxis.getTextSize(), xAxis.getTextColor(), xAxis.getTypeface());
        if (xAxis.isEnabled()) {
            xLabels(xPositions, xTexts);
            float room = labelRoom(xPaint, xTexts, xAxis.getLabelRotationAngle(), horizontal) + gap;
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            if (horizontal && bottom) content.left += room;
            else if (horizontal) content.right -= room;
            else if (bottom) content.bottom -= room;
            else content.top += room;
        }
        List<Float> yValues = yLabels(axisLeft);
        List<String> leftTexts = texts(axisLeft, yValues);
        List<String> rightTexts = texts(axisRight, yValues);
        Paint leftPaint = textPaint(axisLeft.getTextSize(), axisLeft.getTextColor(), axisLeft.getTypeface());
        Paint rightPaint = textPaint(axisRight.getTextSize(), axisRight.getTextColor(), axisRight.getTypeface());
        if (axisLeft.isEnabled() && axisLeft.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            float room = labelRoom(leftPaint, leftTexts, 0, !horizontal) + gap;
            if (horizontal) content.top += room;
            else content.left += room;
        }
        if (axisRight.isEnabled() && axisRight.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            float room = labelRoom(rightPaint, rightTexts, 0, !horizontal) + gap;
            if (horizontal) content.bottom -= room;
            else content.right -= room;
        }
        if (content.width() <= 0 || content.height() <= 0) return;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (drawGridBackground) {
            paint.setColor(GRID_BACKGROUND_COLOR);
            canvas.drawRect(content, paint);
        }

        // Grid lines.
        paint.setColor(GRID_COLOR);
        paint.setStrokeWidth(dp(0.5f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (float x : xPositions) drawAcross(canvas, paint, x, true);
        }
        if ((axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled())
                || (axisRight.isEnabled() && axisRight.isDrawGridLinesEnabled())) {
            for (float y : yValues) drawAcross(canvas, paint, y, false);
        }

        // Bars, shadows first.
        float base = Math.max(yMin, Math.min(yMax, 0f));
        canvas.save();
        canvas.clipRect(content);
        paint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (drawBarShadow) {
                    paint.setColor(set.getBarShadowColor());
                    canvas.drawRect(bar(e.getX(), halfBar, yMin, yMax), paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(bar(e.getX(), halfBar, base, end(e, base)), paint);
            }
        }
        canvas.restore();

        // Axis lines.
        paint.setColor(AXIS_LINE_COLOR);
        paint.setStrokeWidth(dp(1));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            if (horizontal) drawEdge(canvas, paint, bottom ? content.left : content.right, true);
            else drawEdge(canvas, paint, bottom ? content.bottom : content.top, false);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            if (horizontal) drawEdge(canvas, paint, content.top, false);
            else drawEdge(canvas, paint, content.left, true);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            if (horizontal) drawEdge(canvas, paint, content.bottom, false);
            else drawEdge(canvas, paint, content.right, true);
        }

        // Axis labels.
        if (xAxis.isEnabled()) {
            float room = labelRoom(xPaint, xTexts, xAxis.getLabelRotationAngle(), horizontal);
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            for (int i = 0; i < xPositions.size(); i++) {
                float[] p = toPixel(xPositions.get(i), yMin);
                float cx = horizontal ? (bottom ? content.left - gap - room / 2 : content.right + gap + room / 2) : p[0];
                float cy = horizontal ? p[1] : (bottom ? content.bottom + gap + room / 2 : content.top - gap - room / 2);
                drawCentred(canvas, xPaint, xTexts.get(i), cx, cy, xAxis.getLabelRotationAngle());
            }
        }
        drawValueAxisLabels(canvas, axisLeft, leftPaint, leftTexts, yValues, true, gap);
        drawValueAxisLabels(canvas, axisRight, rightPaint, rightTexts, yValues, false, gap);

        // Values.
        if (data.getEntryCount() > maxVisibleValueCount) return;
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            Paint valuePaint = textPaint(set.getValueTextSize(), set.getValueTextColor(), null);
            float textHeight = valuePaint.descent() - valuePaint.ascent();
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter().getFormattedValue(e.getY());
                float[] p = toPixel(e.getX(), end(e, base));
                float outward = (e.getY() >= base ? 1 : -1) * (drawValueAboveBar ? 1 : -1);
                if (horizontal) {
                    float half = valuePaint.measureText(text) / 2;
                    drawCentred(canvas, valuePaint, text, p[0] + outward * (gap + half), p[1], 0);
                } else {
                    drawCentred(canvas, valuePaint, text, p[0], p[1] - outward * (gap + textHeight / 2), 0);
                }
            }
        }
    }

    /** Where a bar ends while the animation has drawn phaseY of it. */
    private float end(BarEntry e, float base) {
        return base + (e.getY() - base) * getPhaseY();
    }

    /** The pixel point of (x, y): x runs right (upwards in a horizontal chart), y upwards (right). */
    private float[] toPixel(float x, float y) {
        float fx = (x - xMin) / (xMax - xMin);
        float fy = (y - yMin) / (yMax - yMin);
        if (isHorizontal()) return new float[]{content.left + fy * content.width(), content.bottom - fx * content.height()};
        return new float[]{content.left + fx * content.width(), content.bottom - fy * content.height()};
    }

    private RectF bar(float x, float halfWidth, float from, float to) {
        float[] a = toPixel(x - halfWidth, from);
        float[] b = toPixel(x + halfWidth, to);
        RectF rect = new RectF(a[0], a[1], b[0], b[1]);
        rect.sort();
        return rect;
    }

    /** A line across the bars' area at an x value (alongX) or a y value. */
    private void drawAcross(Canvas canvas, Paint paint, float value, boolean alongX) {
        float[] p = alongX ? toPixel(value, yMin) : toPixel(xMin, value);
        boolean vertical = alongX != isHorizontal();
        if (vertical) canvas.drawLine(p[0], content.top, p[0], content.bottom, paint);
        else canvas.drawLine(content.left, p[1], content.right, p[1], paint);
    }

    /** A vertical line at pixel x, or a horizontal one at pixel y, along the bars' area. */
    private void drawEdge(Canvas canvas, Paint paint, float at, boolean vertical) {
        if (vertical) canvas.drawLine(at, content.top, at, content.bottom, paint);
        else canvas.drawLine(content.left, at, content.right, at, paint);
    }

    /**
     * X axis labels: at every granularity step (1 by default) across the range, fewer if more than the label count
     * would fit, each half a step on when labels are centred.
     */
    private void xLabels(List<Float> positions, List<String> texts) {
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        int count = Math.max(1, xAxis.getLabelCount());
        if ((xMax - xMin) / step > count) step *= (float) Math.ceil((xMax - xMin) / step / count);
        for (float v = (float) Math.ceil(xMin / step) * step; v <= xMax + 1e-4f; v += step) {
            float position = xAxis.isCenterAxisLabelsEnabled() ? v + step / 2 : v;
            if (position > xMax + 1e-4f) break;
            positions.add(position);
            texts.add(xAxis.getValueFormatter().getFormattedValue(v));
        }
    }

    /** Value axis labels: the label count spread evenly over the range, steps rounded up to the granularity. */
    private List<Float> yLabels(YAxis axis) {
        List<Float> values = new ArrayList<>();
        float step = (yMax - yMin) / (Math.max(2, axis.getLabelCount()) - 1);
        float granularity = axis.getGranularity();
        if (granularity > 0) step = (float) Math.ceil(step / granularity) * granularity;
        for (float v = yMin; v <= yMax + step * 1e-3f; v += step) values.add(v);
        return values;
    }

    private static List<String> texts(YAxis axis, List<Float> values) {
        List<String> texts = new ArrayList<>();
        for (float v : values) texts.add(axis.getValueFormatter().getFormattedValue(v));
        return texts;
    }

    /** The room labels need across their axis: sideways (widths) or upwards (heights), turned by degrees. */
    private static float labelRoom(Paint paint, List<String> texts, float degrees, boolean sideways) {
        float width = 0;
        for (String text : texts) width = Math.max(width, paint.measureText(text));
        float height = paint.descent() - paint.ascent();
        double angle = Math.toRadians(degrees);
        float sin = (float) Math.abs(Math.sin(angle));
        float cos = (float) Math.abs(Math.cos(angle));
        return sideways ? width * cos + height * sin : width * sin + height * cos;
    }

    /** Left axis: left of the bars (above them in a horizontal chart); right axis: right of them (below). */
    private void drawValueAxisLabels(Canvas canvas, YAxis axis, Paint paint, List<String> texts, List<Float> values,
                                     boolean left, float gap) {
        if (!axis.isEnabled()) return;
        boolean outside = axis.getPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float height = paint.descent() - paint.ascent();
        for (int i = 0; i < values.size(); i++) {
            float[] p = toPixel(xMin, values.get(i));
            String text = texts.get(i);
            if (isHorizontal()) {
                float edge = left ? content.top : content.bottom;
                float towards = (left == outside) ? -1 : 1;
                drawCentred(canvas, paint, text, p[0], edge + towards * (gap + height / 2), 0);
            } else {
                float edge = left ? content.left : content.right;
                float towards = (left == outside) ? -1 : 1;
                drawCentred(canvas, paint, text, edge + towards * (gap + paint.measureText(text) / 2), p[1], 0);
            }
        }
    }
}
