// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: the axis the bars stand on, and on which side its labels go.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** BOTTOM: below a bar chart, left of a horizontal one; TOP: above, or right of it. */
    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition position = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
