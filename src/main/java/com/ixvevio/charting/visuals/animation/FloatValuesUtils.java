/*
 * These helpers work in place on a FloatValues' backing array and touch only its first size()
 * entries.
 */
package com.ixvevio.charting.visuals.animation;

import com.ixvevio.core.model.FloatValues;

public class FloatValuesUtils
{
	/**
	 * The target is cleared first, so afterwards it holds exactly the source's size() items.
	 */
	public static void copyValues(FloatValues source, FloatValues target)
	{
		target.clear();
		target.add(source.getItemsArray(), 0, source.size());
	}

	// Sets every value to offsetValue.
	public static void offsetValues(FloatValues targetValues, float offsetValue)
	{
		float[] values = targetValues.getItemsArray();
		int count = targetValues.size();
		for (int i = 0; i < count; i++)
		{
			values[i] += offsetValue - values[i];
		}
	}
}
