/*
 * NumericOps for Long using plain long arithmetic.
 */
package chart.scale.numeric;

import app.chart.util.NumberRanges;

final class LongOps implements NumericOps<Long> {

    @Override
    public Long minValue() { return Long.MIN_VALUE; }

    @Override
    public Long maxValue() { return Long.MAX_VALUE; }

    @Override
    public Long zero() { return 0L; }

    /**
     * Overflow wraps, so Long.MIN_VALUE minus 1 gives Long.MAX_VALUE.
     */
    @Override
    public Long subtract(Long a, Long b) { return a - b; }

    @Override
    public int compare(Long a, Long b) {
        return a.compareTo(b);
    }

    /**
     * On a tie, both min and max return b.
     */
    @Override
    public Long min(Long a, Long b) { return a >= b ? b : a; }

    @Override
    public Long max(Long a, Long b) { return a <= b ? b : a; }

    @Override
    public Long fromDouble(double value) {
        // Null when NumberRanges rejects the value; otherwise it is truncated toward zero, so 7.9
        // becomes 7.
        return NumberRanges.isLongRange(value) ? (long)value : null;
    }
}
