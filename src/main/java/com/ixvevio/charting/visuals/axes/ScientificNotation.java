package com.ixvevio.charting.visuals.axes;

/**
 * How numeric labels show exponents: not at all, as x10 with a raised power, or as E with a raised
 * power.
 */
public enum ScientificNotation {
    None,
    Normalized,
    E
}
