/*
 * NumericOps for Integer using plain int arithmetic.
 */
package chart.scale.numeric;

import app.chart.util.NumberRanges;

final class IntegerOps implements NumericOps<Integer> {

    @Override
    public Integer minValue() { return Integer.MIN_VALUE; }

    @Override
    public Integer maxValue() { return Integer.MAX_VALUE; }

    @Override
    public Integer zero() {
        return 0;
    }

    /**
     * Overflow wraps, so Integer.MIN_VALUE minus 1 gives Integer.MAX_VALUE.
     */
    @Override
    public Integer subtract(Integer a, Integer b) { return a - b; }

    @Override
    public int compare(Integer a, Integer b) { return a.compareTo(b); }

    /**
     * On a tie, both min and max return b.
     */
    @Override
    public Integer min(Integer a, Integer b) { return a >= b ? b : a; }

    @Override
    public Integer max(Integer a, Integer b) { return a <= b ? b : a; }

    @Override
    public Integer fromDouble(double value) {
        // Null when NumberRanges rejects the value; otherwise it is truncated toward zero, so -2.7
        // becomes -2.
        return NumberRanges.isIntRange(value) ? (int)value : null;
    }
}
