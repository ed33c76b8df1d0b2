// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: two colour lists, 4 strong and 5 light colours, that the screens join and cycle through.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public final class ColorTemplate {

    /** Red, blue, green and amber. */
    public static final int[] MATERIAL_COLORS = {
            Color.rgb(244, 67, 54), Color.rgb(33, 150, 243), Color.rgb(76, 175, 80), Color.rgb(255, 193, 7)
    };

    /** Light cyan, orange, green, pink and purple. */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(178, 235, 242), Color.rgb(255, 224, 178), Color.rgb(200, 230, 201),
            Color.rgb(248, 187, 208), Color.rgb(209, 196, 233)
    };

    private ColorTemplate() {
    }
}
