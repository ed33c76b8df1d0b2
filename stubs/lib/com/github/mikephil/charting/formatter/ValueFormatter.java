// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: turns a value (a bar's or slice's value, or an axis position) into the text drawn for it.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {

    public abstract String getFormattedValue(float value);

    /** Used where no formatter was set: the number with at most one decimal, "72" or "72.5". */
    public static ValueFormatter plain() {
        final DecimalFormat format = new DecimalFormat("0.#");
        return new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return format.format(value);
            }
        };
    }
}
