package com.ixvevio.charting.visuals.axes.range;

import chart.scale.numeric.NumericTypes;

/**
 * Series-bounds provider for Double values, using the double conversion ops.
 */
public class DoubleRangeAxis extends SeriesBoundsRangeProvider<Double> {

    public DoubleRangeAxis() {
        super(new com.ixvevio.data.model.b(), new com.ixvevio.data.model.b(), NumericTypes.doubleOps);
    }
}
