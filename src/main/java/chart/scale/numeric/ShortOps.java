/*
 * NumericOps for Short: subtraction wraps around, and doubles outside the short range convert to
 * null.
 */
package chart.scale.numeric;

import app.chart.util.NumberRanges;

final class ShortOps implements NumericOps<Short> {

    @Override
    public Short minValue() { return Short.MIN_VALUE; }

    @Override
    public Short maxValue() { return Short.MAX_VALUE; }

    @Override
    public Short zero() { return 0; }

    /**
     * 30000 minus -30000 is 60000 as an int and wraps to -5536 as a short.
     */
    @Override
    public Short subtract(Short a, Short b) { return (short)(a - b); }

    @Override
    public int compare(Short a, Short b) { return a.compareTo(b); }

    /**
     * On a tie, both min and max return b.
     */
    @Override
    public Short min(Short a, Short b) { return a >= b ? b : a; }

    @Override
    public Short max(Short a, Short b) { return a <= b ? b : a; }

    @Override
    public Short fromDouble(double value) {
        // Null when NumberRanges rejects the value; otherwise it is truncated toward zero, so 12.6
        // becomes 12.
        return NumberRanges.isShortRange(value) ? (short)value : null;
    }
}
