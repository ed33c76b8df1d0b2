// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: a pie chart. Slices clockwise from the top, each an arc proportional to its value, in its
// data set's colours, split by the set's slice space; a hole with the centre text in it; values as they are or as
// percentages of the sum, inside the slices or outside on two-part lines; entry labels inside the slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    /** The hole's radius as a fraction of the pie's. */
    private static final float HOLE_RADIUS = 0.5f;
    private static final int HOLE_COLOR = Color.WHITE;

    private boolean drawHole = true;
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;
    private float entryLabelTextSize = 13f;
    private int entryLabelColor = Color.WHITE;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private boolean drawRoundedSlices;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Values shown as their percentage of the sum of all values. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    /** Each slice's label written in it. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** Text in the middle of the pie, one line per "\n". */
    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** Kept; slices are drawn with straight ends either way. */
    public void setDrawRoundedSlices(boolean enabled) {
        drawRoundedSlices = enabled;
    }

    @Override
    protected void collectLegend(List<String> labels, List<Integer> colors) {
        IPieDataSet set = getData().getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }

    @Override
    protected void drawChart(Canvas canvas, RectF area) {
        PieData data = getData();
        IPieDataSet set = data.getDataSet();
        float total = data.getYValueSum();
        boolean outside = set.isDrawValuesEnabled()
                && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        Paint valuePaint = textPaint(set.getValueTextSize(), set.getValueTextColor(), null);

        // Outside values need the line's first part and a line of text beyond the pie.
        float radius = Math.min(area.width(), area.height()) / 2 - dp(set.getSelectionShift());
        if (outside) radius = (radius - valuePaint.getFontSpacing()) / (1 + set.getValueLinePart1Length());
        if (radius <= 0) return;
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        int count = set.getEntryCount();
        float[] starts = new float[count];
        float[] sweeps = new float[count];
        float angle = 270f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < count; i++) {
            starts[i] = angle;
            sweeps[i] = total > 0 ? set.getEntryForIndex(i).getValue() / total * 360f * getPhaseY() : 0f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweeps[i], true, paint);
            angle += sweeps[i];
        }

        if (set.getSliceSpace() > 0 && count > 1) {
            paint.setColor(HOLE_COLOR);
            paint.setStrokeWidth(dp(set.getSliceSpace()));
            for (float start : starts) {
                double a = Math.toRadians(start);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(a), cy + radius * (float) Math.sin(a), paint);
            }
        }

        if (drawHole) {
            paint.setColor(HOLE_COLOR);
            canvas.drawCircle(cx, cy, radius * HOLE_RADIUS, paint);
        }

        // Values and entry labels, at the middle of each slice.
        float insideRadius = drawHole ? radius * (1 + HOLE_RADIUS) / 2 : radius * 0.6f;
        Paint labelPaint = textPaint(entryLabelTextSize, entryLabelColor, null);
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(set.getValueTextColor());
        linePaint.setStrokeWidth(dp(1));
        for (int i = 0; i < count; i++) {
            if (total <= 0 || sweeps[i] <= 0) continue;
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(starts[i] + sweeps[i] / 2);
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            float insideX = cx + insideRadius * cos;
            float insideY = cy + insideRadius * sin;
            boolean valueInside = set.isDrawValuesEnabled() && !outside;
            if (set.isDrawValuesEnabled()) {
                float shown = usePercentValues ? e.getValue() / total * 100f : e.getValue();
                String text = set.getValueFormatter().getFormattedValue(shown);
                if (outside) {
                    float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                    float r2 = radius * (1 + set.getValueLinePart1Length());
                    float x2 = cx + r2 * cos;
                    float y2 = cy + r2 * sin;
                    float side = cos >= 0 ? 1 : -1;
                    float x3 = x2 + side * radius * set.getValueLinePart2Length();
                    canvas.drawLine(cx + r1 * cos, cy + r1 * sin, x2, y2, linePaint);
                    canvas.drawLine(x2, y2, x3, y2, linePaint);
                    float half = valuePaint.measureText(text) / 2;
                    drawCentred(canvas, valuePaint, text, x3 + side * (dp(2) + half), y2, 0);
                } else {
                    drawCentred(canvas, valuePaint, text, insideX, insideY, 0);
                }
            }
            if (drawEntryLabels && e.getLabel() != null) {
                float below = valueInside ? valuePaint.getFontSpacing() : 0;
                drawCentred(canvas, labelPaint, e.getLabel(), insideX, insideY + below, 0);
            }
        }

        if (centerText.length() > 0) {
            Paint centrePaint = textPaint(centerTextSize, Color.BLACK, null);
            String[] lines = centerText.toString().split("\n");
            float spacing = centrePaint.getFontSpacing();
            float y = cy - spacing * (lines.length - 1) / 2;
            for (String line : lines) {
                drawCentred(canvas, centrePaint, line, cx, y, 0);
                y += spacing;
            }
        }
    }
}
