/*
 * Staggered animation of pixel arrays from a shared start pixel toward their target values. Point
 * i starts its transition when the animated value reaches i * (1 - transitionWidth) / count, and
 * the transition spans transitionWidth of that value. prepareData turns duration into startValue
 * through the pass's y calculator. onDraw passes the frame delta from takeDelta to applyProgress.
 * updateFrame draws once and then calls resetValues to put the arrays back at the start.
 */
package com.ixvevio.charting.visuals.animation;

import com.ixvevio.charting.visuals.renderableSeries.data.IndexedPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class InterpolatedAnimation<T extends IndexedPassData> extends AnimatedSeriesBase<T>
{
	/**
	 * Converted to the startValue pixel by prepareData through getYCalc().toPixel.
	 */
	private final double duration;
	private final float transitionWidth;
	private float startValue;

	protected InterpolatedAnimation(Class<T> renderPassTypeToken, double duration, float transitionWidth)
	{
		super(renderPassTypeToken);
		this.duration = duration;
		this.transitionWidth = transitionWidth;
	}

	@Override
	protected final void onDraw()
	{
		if (!renderPassData.isValid())
		{
			return;
		}

		float delta = takeDelta();

		applyProgress(delta);
	}

	protected abstract void applyProgress(float delta);

	@Override
	protected void prepareData()
	{
		startValue = renderPassData.getYCalc().toPixel(duration);
	}

	@Override
	protected void updateFrame()
	{
		super.updateFrame();
		if (!renderPassData.isValid())
		{
			return;
		}
		resetValues();
	}

	protected abstract void resetValues();

	// Each point starts its transition later the higher its index; points not yet reached stay at the start value.
	protected void interpolateValues(FloatValues targetValues)
	{
		float value = getValue();
		float[] values = targetValues.getItemsArray();
		int count = targetValues.size();

		for (int i = 0; i < count; i++)
		{
			// Example: transitionWidth 0.5 and count 2 give offsets 0 and 0.25. At value 0.5,
			// point 0 keeps its value because v is capped at 1, and point 1 lands halfway between
			// startValue and its value (v = 0.5).
			float offset = i * (1 - transitionWidth) / count;
			if (offset > value)
			{
				values[i] = startValue;
				continue;
			}
			float v = (value - offset) / transitionWidth;
			if (v > 1)
			{
				v = 1;
			}
			values[i] = startValue + (values[i] - startValue) * v;
		}
	}

	public final float getStartValue()
	{
		return startValue;
	}

	protected void applyDelta(float delta, FloatValues targetValues, FloatValues restoredValues)
	{
		float value = getValue();
		float[] values = targetValues.getItemsArray();
		// restoredValues sets the count, so the array of targetValues must be at least that long.
		int count = restoredValues.size();

		for (int i = 0; i < count; i++)
		{
			// When transitionWidth is above 0, the largest offset is below 1 - transitionWidth, so
			// at value 1 every point gets its full step.
			float offset = i * (1 - transitionWidth) / count;
			if (offset <= value)
			{
				float previous = value - delta - offset;
				if (previous < 0)
				{
					previous = 0;
				}
				float v = previous / transitionWidth;
				if (v > 1)
				{
					v = 1;
				}

				float sv = (value - offset) / transitionWidth;
				if (sv > 1)
				{
					sv = 1;
				}
				final float restoredvalue = restoredValues.get(i);

				// Adds only the change in clamped progress since the previous frame, so the steps
				// add up to (restored - startValue) times the current progress. Example: width
				// 0.5, count 4, value 0.3 and delta 0.1 give point 1 offset 0.125, v 0.15 and sv
				// 0.35, which is a step of 0.2 of its distance.
				values[i] += (restoredvalue - startValue) * (sv - v);
			}
		}
	}
}
