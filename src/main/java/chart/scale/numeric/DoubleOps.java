/*
 * NumericOps for Double in which min and max skip NaN operands.
 */
package chart.scale.numeric;

final class DoubleOps implements NumericOps<Double> {

    @Override
    public Double minValue() {
        // -Double.MAX_VALUE is the most negative finite double; Double.MIN_VALUE would be the
        // smallest positive one.
        return -Double.MAX_VALUE;
    }

    @Override
    public Double maxValue() {
        return Double.MAX_VALUE;
    }

    @Override
    public Double zero() {
        return 0.0d;
    }

    @Override
    public Double subtract(Double a, Double b) {
        return a - b;
    }

    @Override
    public int compare(Double a, Double b) {
        // Double.compareTo puts NaN above positive infinity and -0.0 below 0.0, unlike the < and >
        // used in min and max.
        return a.compareTo(b);
    }

    @Override
    public Double min(Double a, Double b) {
        // A NaN operand is skipped, so min(NaN, 3.0) is 3.0; when both are NaN the second is
        // returned.
        if (isNaN(a))
            return b;
        if (isNaN(b))
            return a;

        // Equal values, including 0.0 and -0.0, return b.
        return a < b ? a : b;
    }

    @Override
    public Double max(Double a, Double b) {
        if (isNaN(a))
            return b;
        if (isNaN(b))
            return a;

        return a > b ? a : b;
    }

    @Override
    public Double fromDouble(double value) {
        // Every double, including NaN and the infinities, is returned unchanged.
        return value;
    }

    public boolean isNaN(Double value) {
        return Double.isNaN(value);
    }
}
