/*
 * Draws a faint grey circle as the track and, over it, an arc for drawnProgress / maxProgress,
 * clamped to 0..1 and starting at the top. setCurrentProgress stores the target and then either
 * jumps drawnProgress to it or runs a one-second ValueAnimator from the current drawnProgress,
 * redrawing on each frame. onSizeChanged fits a square oval into the view and rebuilds the shader;
 * setGradient changes the progress colour and shader. onDraw reads only the oval, the two paints
 * and the progress fields.
 */
package com.teltetix.study.learning.customviews.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in the share currentProgress / maxProgress (for example 45 marks of 60
 * fill three quarters). The numbers themselves are shown by the text views beside it.
 */
public class CircularProgressIndicator extends View {

    /** The only gradient the screens ask for: the colour sweeps from light at the start to full at the end. */
    private static final int SWEEP_GRADIENT = 3;

    /**
     * The track and the progress arc get the same stroke width in the constructor, so the arc lies
     * exactly over the track.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until onSizeChanged sets it; updateShader builds no gradient while its width is 0.
     */
    private final RectF oval = new RectF();

    /**
     * The denominator of the share; when it is 0 or less, onDraw draws only the track.
     */
    private int maxProgress = 100;
    private int currentProgress = 0;
    private boolean animationEnabled = true;
    /**
     * 0 by default, so the progress is drawn in plain colour until setGradient passes
     * SWEEP_GRADIENT.
     */
    private int gradientType = 0;
    private int color = Color.MAGENTA;
    /** The progress as drawn; it runs up to currentProgress when animation is on. */
    private float drawnProgress = 0;
    /**
     * Kept so that a new target can cancel the running animation before the next one starts.
     */
    private ValueAnimator animator;

    public CircularProgressIndicator(Context context) {
        this(context, null);
    }

    public CircularProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels: at density 2.0 the stroke is 16px.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.argb(40, 150, 150, 150));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        // Round ends apply only to the arc; the track is a full circle and has none.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(color);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
        // Cancelling first stops the old animator's updates from writing values toward the old
        // target into drawnProgress.
        if (animator != null) animator.cancel();
        if (animationEnabled) {
            // The animation starts from drawnProgress, not from 0. Going from 30 to 50 animates 30
            // to 50, and a call in mid-animation continues from the value already reached.
            animator = ValueAnimator.ofFloat(drawnProgress, currentProgress);
            animator.setDuration(1000);
            animator.addUpdateListener(animation -> {
                drawnProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            // With animation off, the ring jumps straight to the target.
            drawnProgress = currentProgress;
            invalidate();
        }
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    /**
     * Takes effect at the next setCurrentProgress call; an animation already running carries on.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /** type {@link #SWEEP_GRADIENT} shades the ring in {@code color}; any other type draws it in plain {@code color}. */
    public void setGradient(int type, int color) {
        this.gradientType = type;
        this.color = color;
        // The colour is also set on the paint because, when updateShader clears the shader, the
        // arc falls back to this plain colour.
        progressPaint.setColor(color);
        // Before the first layout the oval is empty, so no gradient is built here; onSizeChanged
        // builds it later.
        updateShader();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval is inset by half the stroke so the stroke stays inside the view. In a 200x100
        // view with a 16px stroke, side is 100, left is 58 and top is 8, so the oval spans 58 to
        // 142 across and 8 to 92 down.
        float inset = progressPaint.getStrokeWidth() / 2;
        float side = Math.min(w, h);
        float left = (w - side) / 2 + inset;
        float top = (h - side) / 2 + inset;
        oval.set(left, top, left + side - 2 * inset, top + side - 2 * inset);
        updateShader();
    }

    private void updateShader() {
        Shader shader = null;
        if (gradientType == SWEEP_GRADIENT && oval.width() > 0) {
            // light keeps the colour's red, green and blue but with alpha 90 of 255.
            int light = Color.argb(90, Color.red(color), Color.green(color), Color.blue(color));
            // With no positions given, the two colours spread evenly round the circle from angle
            // 0. The canvas rotation in onDraw also turns the shader, so the light end sits where
            // the arc begins.
            shader = new SweepGradient(oval.centerX(), oval.centerY(), new int[]{light, color}, null);
        }
        // Null clears any earlier gradient, so any type other than SWEEP_GRADIENT goes back to
        // plain colour.
        progressPaint.setShader(shader);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(oval, trackPaint);
        // Avoids dividing by zero; a zero or negative maximum leaves only the track on screen.
        if (maxProgress <= 0) return;
        // 45 of 60 gives 0.75, a sweep of 270 degrees. 80 of 60 is held to a full circle, and a
        // negative value to no arc at all.
        float share = Math.max(0f, Math.min(1f, drawnProgress / maxProgress));
        canvas.save();
        // drawArc measures angle 0 at three o'clock. Turning the canvas -90 degrees about the
        // centre moves the start to the top, and restore undoes the turn for later drawing.
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 0, 360 * share, false, progressPaint);
        canvas.restore();
    }
}
