/*
 * A Range of Double values, either unset at both bounds or given both.
 */
package com.ixvevio.data.model;

public class DoubleRange extends Range<Double> {
    public DoubleRange() {
        super(Double.class);
    }

    public DoubleRange(Double min, Double max) {
        super(Double.class, min, max);
    }
}
