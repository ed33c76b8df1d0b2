// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: one point of a data set, its position x and its value y.
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** Grouping bars moves them along x. */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
