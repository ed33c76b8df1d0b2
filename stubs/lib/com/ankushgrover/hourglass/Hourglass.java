// Stands in for Hourglass (com.ankushgrover:Hourglass), a pausable countdown timer that no registry here serves.
// Written from the app's calls (StartExamActivity): subclass with onTimerTick/onTimerFinish, then start, pause,
// resume and stop. It really counts down, ticking on the main looper.
package com.ankushgrover.hourglass;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class Hourglass {

    private final long totalMs;
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Time left once the step under way has run. */
    private long remainingMs;
    private long stepMs;
    private long stepStartedAt;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (remainingMs <= 0) {
                running = false;
                onTimerFinish();
                return;
            }
            onTimerTick(remainingMs);
            stepMs = Math.min(intervalMs, remainingMs);
            remainingMs -= stepMs;
            stepStartedAt = SystemClock.uptimeMillis();
            handler.postDelayed(this, stepMs);
        }
    };

    /** Counts {@code totalMs} down, calling {@link #onTimerTick} every {@code intervalMs}, the first at once. */
    public Hourglass(long totalMs, long intervalMs) {
        this.totalMs = totalMs;
        this.intervalMs = intervalMs;
        this.remainingMs = totalMs;
    }

    public abstract void onTimerTick(long timeRemaining);

    public abstract void onTimerFinish();

    /** Starts the countdown from the full time. */
    public void startTimer() {
        remainingMs = totalMs;
        go();
    }

    /** Stops ticking and keeps the time left. */
    public void pauseTimer() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(tick);
        remainingMs += Math.max(0, stepMs - (SystemClock.uptimeMillis() - stepStartedAt));
    }

    /** Goes on from the time left at the pause. */
    public void resumeTimer() {
        if (!running && remainingMs > 0) go();
    }

    /** Ends the countdown for good: no more ticks and no finish. */
    public void stopTimer() {
        running = false;
        handler.removeCallbacks(tick);
        remainingMs = 0;
    }

    private void go() {
        running = true;
        stepMs = 0;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }
}
