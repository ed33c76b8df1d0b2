package com.teltetix.study.learning.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for the HTML of an exam question or one of its options. It leaves touches to its parent, so the option
 * row around it gets the tap that chooses the option.
 */
public class TestSeriesOptionWebView extends WebView {

    public TestSeriesOptionWebView(Context context) {
        super(context);
    }

    public TestSeriesOptionWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return false;
    }
}
