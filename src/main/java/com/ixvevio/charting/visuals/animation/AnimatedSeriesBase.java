/*
 * Base for render-pass handlers driven by one float animation value. setAnimatedValue stores the
 * current value, and takeDelta gives subclasses the change since its last call. startAnimation and
 * onAnimationEnd switch the animating flag on and off, and isActive depends on that flag.
 */
package com.ixvevio.charting.visuals.animation;

import com.ixvevio.charting.visuals.renderableSeries.handlers.BaseRenderPassHandler;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;

import chart.update.LockStrategy;

public abstract class AnimatedSeriesBase<TRenderPassData extends IRenderPassData> extends BaseRenderPassHandler<TRenderPassData> implements Animatable
{
	/**
	 * Value seen at the last takeDelta call; it is reset to 0 together with value when an attached
	 * animation ends.
	 */
	private float previousValue;
	private float value;
	private boolean animating;

	protected AnimatedSeriesBase(Class<TRenderPassData> renderPassTypeToken)
	{
		super(renderPassTypeToken);
	}

	@Override
	public final void setAnimatedValue(float v)
	{
		value = v;
	}

	@Override
	protected boolean isActive()
	{
		// Active only while an animation runs, between startAnimation and onAnimationEnd.
		return super.isActive() && animating;
	}

	public final float takeDelta()
	{
		// Example: a value of 0.6 after a previous 0.4 gives 0.2, and a second call with no new
		// value gives 0.
		float delta = value - previousValue;
		previousValue = value;
		return delta;
	}

	public final float getValue()
	{
		return value;
	}

	@Deprecated
	@Override
	public final void startAnimation(float value)
	{
		this.value = value;
		animating = true;

		if (isAttached())
		{
			updateFrame();
		}
	}

	protected void updateFrame()
	{
		// onDraw runs while the pass data's read lock is held, and the finally block releases the
		// lock even if onDraw throws.
		LockStrategy lock = renderPassData.getLock();
		lock.acquireRead();
		try
		{
			onDraw();
		}
		finally
		{
			lock.releaseRead();
		}
	}

	@Override
	public void onAnimationEnd()
	{
		animating = false;
		if (isAttached())
		{
			previousValue = value = 0;
		}
	}
}
