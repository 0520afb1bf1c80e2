/*
 * Indexed pass data adding x, second-y, high and low value arrays, each paired with a float
 * coordinate array, plus a baseline. clear empties all eight arrays and sets baseline to NaN,
 * while dispose calls disposeItems on them and also sets NaN. resize runs after the inherited
 * yValues conversion. For each pair it sets the coordinate array to the point count, which is
 * yValues.size(), before toPixels fills it from the value array.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class FullPassData extends IndexedPassData {

	public float baseline;

    public final DoubleValues xValues = new DoubleValues();
    public final DoubleValues yValues2 = new DoubleValues();
	public final DoubleValues highValues = new DoubleValues();
	public final DoubleValues lowValues = new DoubleValues();
	public final FloatValues yCoords2 = new FloatValues();
	public final FloatValues xCoords = new FloatValues();
	public final FloatValues highCoords = new FloatValues();
	public final FloatValues lowCoords = new FloatValues();

	@Override
	public void clear() {
		super.clear();

        xValues.clear();
		xCoords.clear();
		yValues2.clear();
		yCoords2.clear();
		highValues.clear();
		highCoords.clear();
		lowValues.clear();
		lowCoords.clear();
		baseline = Float.NaN;
	}

	@Override
	public void dispose() {
		super.dispose();

        xValues.disposeItems();
        xCoords.disposeItems();
		yValues2.disposeItems();
		yCoords2.disposeItems();
		highValues.disposeItems();
		highCoords.disposeItems();
		lowValues.disposeItems();
		lowCoords.disposeItems();

		baseline = Float.NaN;
	}

	@Override
	protected void resize(int pointsCount) {
		// Converts yValues into yCoords first; without it those coordinates would not follow the
		// new point count.
		super.resize(pointsCount);

		xCoords.setSize(pointsCount);
		yCalc.toPixels(xValues.getItemsArray(), xCoords.getItemsArray(), pointsCount);

		yCoords2.setSize(pointsCount);
		yCalc.toPixels(yValues2.getItemsArray(), yCoords2.getItemsArray(), pointsCount);

		highCoords.setSize(pointsCount);
		yCalc.toPixels(highValues.getItemsArray(), highCoords.getItemsArray(), pointsCount);

		lowCoords.setSize(pointsCount);
		yCalc.toPixels(lowValues.getItemsArray(), lowCoords.getItemsArray(), pointsCount);
	}
}
