/*
 * Same staggered animation as the four-value form, but only for an XY pass's xCoords, which are
 * kept against one saved copy. prepareData saves xCoords after the base sets the start pixel.
 * applyProgress steps xCoords toward the saved copy, resetValues sets them all to the start pixel,
 * and onDetach writes the saved copy back.
 */
package com.ixvevio.charting.visuals.animation;

import com.ixvevio.charting.visuals.renderableSeries.data.XyPassData;
import com.ixvevio.core.model.FloatValues;

public class SingleValueAnimation<T extends XyPassData> extends InterpolatedAnimation<T>
{
	private final FloatValues savedValues = new FloatValues();

	public SingleValueAnimation(Class<T> renderPassTypeToken, double startValue, float transitionWidth)
	{
		super(renderPassTypeToken, startValue, transitionWidth);
	}

	@Override
	protected void onDetach()
	{
		FloatValuesUtils.copyValues(savedValues, renderPassData.xCoords);
	}

	@Override
	protected void onUpdate()
	{
		if (!renderPassData.isValid())
		{
			return;
		}

		interpolateValues(renderPassData.xCoords);
	}

	@Override
	protected void prepareData()
	{
		super.prepareData();
		FloatValuesUtils.copyValues(renderPassData.xCoords, savedValues);
	}

	@Override
	protected void applyProgress(float delta)
	{
		applyDelta(delta, renderPassData.xCoords, savedValues);
	}

	@Override
	protected void resetValues()
	{
		FloatValuesUtils.offsetValues(renderPassData.xCoords, getStartValue());
	}
}
