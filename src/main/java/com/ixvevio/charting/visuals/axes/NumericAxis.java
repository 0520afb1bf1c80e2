/*
 * Builds a double axis whose range comes from a DoubleRangeAxis and whose labels come from an
 * AxisLabelController.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.visuals.axes.range.DoubleRangeAxis;

import axis.label.AxisLabelController;

/**
 * A value axis of doubles, auto-ranged from the series that use it.
 */
public class NumericAxis extends AxisBase<Double> implements INumericAxis {
    /**
     * Final and never reassigned, so labels of this axis never show exponents.
     */
    private final ScientificNotation scientificNotation = ScientificNotation.None;

    public NumericAxis(Context context) {
        super(context, Double.class, 0d, 10d, new DoubleRangeAxis(), new AxisLabelController());
    }

    @Override
    public ScientificNotation getScientificNotation() {
        return scientificNotation;
    }
}
