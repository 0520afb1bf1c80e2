package com.ixvevio.charting.visuals.axes;

/**
 * An axis of numbers whose labels may show exponents.
 */
public interface INumericAxis extends IAxisCore {
    ScientificNotation getScientificNotation();
}
