// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: a bar chart lying on its side, x running upwards (the first entry at the bottom), bars
// growing to the right.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isHorizontal() {
        return true;
    }
}
