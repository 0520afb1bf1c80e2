/*
 * Animates an axis's visible range from its current min and max to a target min and max over a set
 * duration. attach resolves the axis from a ServiceRegistry, and until then animateTo does
 * nothing. One ValueAnimator running from 0 to 1 drives onAnimationUpdate, which writes a blended
 * min and max into the axis range on every frame. The lifecycle callbacks keep the animating flag
 * and write the exact target when the run ends.
 */
package com.ixvevio.charting.visuals.axes.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.data.model.IRange;

import app.core.ServiceRegistry;

public class AxisRangeAnimator implements RangeAnimator, Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    protected final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    protected IAxisCore axis;
    private boolean animating;
    private boolean attached;
    /**
     * startX and startY hold the visible range's min and max at the time of animateTo. endX and
     * endY hold the target's min and max.
     */
    private double startX;
    private double startY;
    private double endX;
    private double endY;

    public AxisRangeAnimator() {
        super();

        this.animator.addUpdateListener(this);
        this.animator.addListener(this);
    }

    @Override
    public final boolean isAttached() {
        return this.attached;
    }

    @Override
    public final boolean isAnimating() {
        return this.animating;
    }

    @Override
    public void animateTo(IRange range, long durationMillis) {
        if (!isAttached())
            return;

        // collect animation ranges
        final IRange currentRange = this.axis.getVisibleRange();
        this.startX = currentRange.getMinAsDouble();
        this.startY = currentRange.getMaxAsDouble();
        this.endX = range.getMinAsDouble();
        this.endY = range.getMaxAsDouble();

        this.animator.setDuration(durationMillis);
        this.animator.start();
    }

    /**
     * Cancelling comes before clearing axis because a running ValueAnimator reports onAnimationEnd
     * during cancel, and that callback reads this.axis.
     */
    @Override
    public void detach() {

        // cancel
        cancelAnimation();

        // clear references
        this.axis = null;
        this.attached = false;
    }

    @Override
    public void cancelAnimation() {
        this.animator.cancel();
    }

    // Attachable

    @Override
    public void attach(ServiceRegistry sr) {
        this.axis = sr.resolve(IAxisCore.class);
        this.attached = true;
    }

    // AnimatorListener

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.animating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        this.animating = false;
    }

    /**
     * Android also calls this after onAnimationCancel, so a cancelled run still jumps the axis to
     * the target min and max.
     */
    @Override
    public void onAnimationEnd(Animator animation) {

        this.animating = false;

        // set final range
        final IRange range = this.axis.getVisibleRange();
        range.setMinMaxDouble(this.endX, this.endY);
    }

    // AnimatorUpdateListener

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        // Example: startX 0, startY 10, endX 20 and endY 40 at dt 0.5 give min 10 and max 25.
        final float dt = animation.getAnimatedFraction();

        // interpolate between the start and end ranges
        final double newWidth = (this.startX + (this.endX - this.startX) * dt);
        final double newHeight = (this.startY + (this.endY - this.startY) * dt);

        // apply to axis
        final IRange currentRange = this.axis.getVisibleRange();
        currentRange.setMinMaxDouble(newWidth, newHeight);
    }

}
