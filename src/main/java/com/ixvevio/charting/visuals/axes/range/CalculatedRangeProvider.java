/*
 * Extends RangeProvider with a range computation that takes coordinate calculators keyed by
 * string.
 */
package com.ixvevio.charting.visuals.axes.range;

import com.ixvevio.data.model.IRange;

import java.util.Map;

public interface CalculatedRangeProvider<T extends Comparable<T>> extends RangeProvider<T> {
    IRange<T> calculateRangeWithCalculators(Map<String, com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator> calculatorMap);
}
