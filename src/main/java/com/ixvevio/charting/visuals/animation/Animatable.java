/*
 * Contract for an object driven by an animator: it receives value updates, a start value and an
 * end notice, on top of render-pass handling.
 */
package com.ixvevio.charting.visuals.animation;

import com.ixvevio.charting.visuals.renderableSeries.handlers.RenderPassHandler;

public interface Animatable extends RenderPassHandler
{
	void setAnimatedValue(float value);

	void startAnimation(float value);

	void onAnimationEnd();
}
