/*
 * Adds y values, their float pixel coordinates and an integer index array to the base pass data.
 * The point count is yValues.size(), so empty y values make every update invalid and skip resize.
 * clear empties the three arrays and dispose calls disposeItems on them, each after the base
 * reset.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

public abstract class IndexedPassData extends BaseRenderPassData {

    public final DoubleValues yValues = new DoubleValues();
    public final FloatValues yCoords = new FloatValues();
    public final IntegerValues indices = new IntegerValues();

    @Override
    public final int getPointCount() {
        return yValues.size();
    }

    @Override
    public void clear() {
        super.clear();

        yValues.clear();
        yCoords.clear();
        indices.clear();
    }

    @Override
    public void dispose() {
        super.dispose();

        yValues.disposeItems();
        yCoords.disposeItems();
        indices.disposeItems();
    }

    @Override
    protected void resize(final int pointsCount) {
        yCoords.setSize(pointsCount);
        xCalc.toPixels(yValues.getItemsArray(), yCoords.getItemsArray(), pointsCount);
    }
}
