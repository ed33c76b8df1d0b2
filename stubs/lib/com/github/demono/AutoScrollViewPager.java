// Stand-in for AutoScrollViewPager (com.github.demono), which no registry here serves. Written from what HomeFragment
// calls: an AndroidX ViewPager that, once startAutoScroll() is called, moves to the next page on a timer, and with
// setCycle(true) goes from the last page back to the first.
package com.github.demono;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    /** Time each page stays before the next one comes. */
    public static final long INTERVAL_MS = 3000;

    private boolean cycle;
    private boolean scrolling;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (!scrolling || count == 0) {
                return;
            }
            int page = getCurrentItem() + 1;
            if (page >= count) {
                if (!cycle) {
                    scrolling = false;
                    return;
                }
                page = 0;
            }
            setCurrentItem(page, page != 0);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void startAutoScroll() {
        removeCallbacks(next);
        scrolling = true;
        postDelayed(next, INTERVAL_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        scrolling = false;
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
