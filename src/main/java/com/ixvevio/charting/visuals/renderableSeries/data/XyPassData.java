/*
 * Indexed pass data with x values and x pixel coordinates, handled after the inherited y arrays in
 * clear, dispose and resize.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class XyPassData extends IndexedPassData {

	public final DoubleValues xValues = new DoubleValues();
	public final FloatValues xCoords = new FloatValues();

	@Override
	public void clear() {
		super.clear();

		xValues.clear();
		xCoords.clear();
	}

	@Override
	public void dispose() {
		super.dispose();

		xValues.disposeItems();
		xCoords.disposeItems();
	}

	@Override
	protected void resize(int pointsCount) {
		super.resize(pointsCount);

		// Sized by the point count from yValues, not by xValues.size().
		xCoords.setSize(pointsCount);
		yCalc.toPixels(xValues.getItemsArray(), xCoords.getItemsArray(), pointsCount);
	}
}
