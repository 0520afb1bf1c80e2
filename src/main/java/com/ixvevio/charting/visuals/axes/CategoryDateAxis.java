package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.visuals.axes.range.CategoryDateRangeProvider;

import axis.label.DateAxisLabelProvider;

/**
 * An X axis over the point indices of its first series, labelled with those points' dates.
 */
public class CategoryDateAxis extends AxisBase<Double> implements ICategoryAxis {
    private final double barTimeFrame = -1;

    public CategoryDateAxis(Context context) {
        super(context, Double.class, 0d, 10d, new CategoryDateRangeProvider(), new DateAxisLabelProvider());
    }

    /**
     * Seconds between points; a negative value means the average spacing of the data.
     */
    public double getBarTimeFrame() {
        return barTimeFrame;
    }
}
