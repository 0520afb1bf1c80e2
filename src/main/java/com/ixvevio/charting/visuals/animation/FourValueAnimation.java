/*
 * Animates four coordinate arrays of a full pass from the start pixel value to their real values:
 * xCoords, yCoords2, highCoords and lowCoords. prepareData saves each array into its own copy
 * after the base has computed the start value. applyProgress moves each live array toward its
 * saved copy by one frame's delta. onDetach writes the saved copies back into the live arrays.
 */
package com.ixvevio.charting.visuals.animation;

import com.ixvevio.charting.visuals.renderableSeries.data.FullPassData;
import com.ixvevio.core.model.FloatValues;

public class FourValueAnimation<T extends FullPassData> extends InterpolatedAnimation<T>
{
	private final FloatValues savedY = new FloatValues();
	private final FloatValues savedZ = new FloatValues();
	private final FloatValues savedA = new FloatValues();
	private final FloatValues savedB = new FloatValues();

	public FourValueAnimation(Class<T> renderPassTypeToken, double startValue, float transitionWidth)
	{
		super(renderPassTypeToken, startValue, transitionWidth);
	}

	@Override
	protected void onDetach()
	{
		// copyValues takes the source first, so here the saved copies overwrite the live arrays.
		FloatValuesUtils.copyValues(savedY, renderPassData.xCoords);
		FloatValuesUtils.copyValues(savedZ, renderPassData.yCoords2);
		FloatValuesUtils.copyValues(savedA, renderPassData.highCoords);
		FloatValuesUtils.copyValues(savedB, renderPassData.lowCoords);
	}

	@Override
	protected void onUpdate()
	{
		if (!renderPassData.isValid())
		{
			return;
		}

		interpolateValues(renderPassData.xCoords);
		interpolateValues(renderPassData.yCoords2);
		interpolateValues(renderPassData.highCoords);
		interpolateValues(renderPassData.lowCoords);
	}

	@Override
	protected void prepareData()
	{
		// super.prepareData must run first so that getStartValue is set before the copies are
		// taken.
		super.prepareData();
		FloatValuesUtils.copyValues(renderPassData.xCoords, savedY);
		FloatValuesUtils.copyValues(renderPassData.yCoords2, savedZ);
		FloatValuesUtils.copyValues(renderPassData.highCoords, savedA);
		FloatValuesUtils.copyValues(renderPassData.lowCoords, savedB);
	}

	@Override
	protected void applyProgress(float delta)
	{
		applyDelta(delta, renderPassData.xCoords, savedY);
		applyDelta(delta, renderPassData.yCoords2, savedZ);
		applyDelta(delta, renderPassData.highCoords, savedA);
		applyDelta(delta, renderPassData.lowCoords, savedB);
	}

	@Override
	protected void resetValues()
	{
		// Every entry in all four arrays is set to this one pixel value.
		float startValue = getStartValue();

		FloatValuesUtils.offsetValues(renderPassData.xCoords, startValue);
		FloatValuesUtils.offsetValues(renderPassData.yCoords2, startValue);
		FloatValuesUtils.offsetValues(renderPassData.highCoords, startValue);
		FloatValuesUtils.offsetValues(renderPassData.lowCoords, startValue);
	}

}
