/*
 * Series-bounds range provider over Double values, with new DoubleRange objects for both ranges
 * and double numeric operations.
 */
package com.ixvevio.charting.visuals.axes.range;

import chart.scale.numeric.NumericTypes;

public class DoubleRangeAxis extends SeriesBoundsRangeProvider<Double> {

    public DoubleRangeAxis() {
        super(new com.ixvevio.data.model.DoubleRange(), new com.ixvevio.data.model.DoubleRange(), NumericTypes.doubleOps);
    }
}
