/*
 * NumericOps for Float in which min and max skip NaN operands, and doubles outside the float range
 * convert to null.
 */
package chart.scale.numeric;

import app.chart.util.NumberRanges;

final class FloatOps implements NumericOps<Float> {

    /**
     * -Float.MAX_VALUE is the most negative finite float.
     */
    @Override
    public Float minValue() { return -Float.MAX_VALUE; }

    @Override
    public Float maxValue() { return Float.MAX_VALUE; }

    @Override
    public Float zero() { return 0f; }

    @Override
    public Float subtract(Float a, Float b) { return a - b; }

    @Override
    public int compare(Float a, Float b) {
        // Float.compareTo puts NaN above positive infinity and -0.0f below 0.0f.
        return a.compareTo(b);
    }

    @Override
    public Float min(Float a, Float b) {
        // A NaN operand is skipped, so min(NaN, 2f) is 2f; when both are NaN the second is
        // returned.
        if (isNaN(a))
            return b;
        if (isNaN(b))
            return a;

        return a < b ? a : b;
    }

    @Override
    public Float max(Float a, Float b) {
        if (isNaN(a))
            return b;
        if (isNaN(b))
            return a;

        return a > b ? a : b;
    }

    @Override
    public Float fromDouble(double value) {
        // Values that NumberRanges rejects give null; in range, the cast rounds to the nearest
        // float.
        return NumberRanges.isFloatRange(value) ? (float)value : null;
    }

    public boolean isNaN(Float a) {
        return Float.isNaN(a);
    }
}
