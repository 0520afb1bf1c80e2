package com.ixvevio.charting.visuals.axes;

/**
 * An axis that counts in point indices of its series, not data values.
 */
public interface ICategoryAxis extends IAxisCore {
}
