/*
 * Contract for attachable animators that move an axis range toward a target over a duration and
 * can be cancelled midway.
 */
package com.ixvevio.charting.visuals.axes.animation;

import com.ixvevio.data.model.IRange;

import app.core.lifecycle.Attachable;

public interface RangeAnimator extends Attachable {

    boolean isAnimating();

    void animateTo(IRange range, long durationMillis);

    void cancelAnimation();
}
