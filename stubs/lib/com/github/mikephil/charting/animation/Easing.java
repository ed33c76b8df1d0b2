// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves. Written from what the
// app's chart screens call: the easing curve handed to Chart.animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {

    /** A curve from animation time (0..1) to progress (0..1). */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Slow start, fast middle, slow end: 2t² up to half way, then the mirror of it. */
    public static final EasingFunction EaseInOutQuad = t -> t < 0.5f ? 2 * t * t : 1 - (2 - 2 * t) * (2 - 2 * t) / 2;

    private Easing() {
    }
}
