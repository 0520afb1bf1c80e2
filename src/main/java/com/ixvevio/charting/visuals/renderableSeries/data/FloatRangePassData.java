/*
 * XY pass data whose start and end values clear sets to NaN.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class FloatRangePassData extends XyPassData {

	public float startValue;
	public float endValue;

	@Override
	public void clear() {
		super.clear();

		startValue = endValue = Float.NaN;
	}
}
