package com.ixvevio.data.model;

import app.chart.util.NumberRanges;
import chart.scale.RoundingRule;
import chart.scale.numeric.NumericOps;
import chart.scale.numeric.NumericTypes;

import java.util.ArrayList;

/**
 * The values of one dimension of a data series, with range scans and index lookups. Lookups by
 * value expect the values in ascending order. NaN values are left out of every min and max.
 */
public class SeriesValues<T extends Comparable<T>> extends ArrayList<T> {
    private final Class<T> type;
    private final NumericOps<T> ops;

    public SeriesValues(Class<T> type, int capacity) {
        super(capacity);
        this.type = type;
        this.ops = NumericTypes.forClass(type);
    }

    public static <T extends Comparable<T>> SeriesValues<T> create(Class<T> type, int capacity) {
        return new SeriesValues<>(type, capacity);
    }

    private static boolean isNaN(Comparable value) {
        return (value instanceof Double && ((Double) value).isNaN())
                || (value instanceof Float && ((Float) value).isNaN());
    }

    /**
     * Scans indices from (inclusive) to to (exclusive). With nothing to take, min ends up as the
     * type's maximum and max as its minimum, an undefined pair.
     */
    private void scan(int from, int to, IRange<T> range, boolean skipNaN) {
        T min = ops.maxValue();
        T max = ops.minValue();
        for (int i = Math.max(from, 0), end = Math.min(to, size()); i < end; i++) {
            final T value = get(i);
            if (value == null || (skipNaN && isNaN(value))) {
                continue;
            }
            if (value.compareTo(min) < 0) min = value;
            if (value.compareTo(max) > 0) max = value;
        }
        range.setMinMax(min, max);
    }

    /**
     * Sets range to the smallest and largest value.
     */
    public final void getMinMax(IRange<T> range) {
        scan(0, size(), range, true);
    }

    public final void getMinMax(int from, int to, IRange<T> range) {
        scan(from, to, range, false);
    }

    /**
     * Like getMinMax(from, to, range), but NaN values are skipped.
     */
    public final void getMinMaxNumeric(int from, int to, IRange<T> range) {
        scan(from, to, range, true);
    }

    public final T getMinimum() {
        final IRange<T> range = new Range<>(type);
        getMinMax(range);
        return range.getMin();
    }

    public final T getMaximum() {
        final IRange<T> range = new Range<>(type);
        getMinMax(range);
        return range.getMax();
    }

    public final double getAsDouble(int index) {
        return NumberRanges.toDouble(get(index));
    }

    public final int findIndex(double value, RoundingRule rule) {
        return findIndex(ops.fromDouble(value), rule);
    }

    /**
     * Binary search over ascending values. Exact gives -1 when the value is absent; RoundDown gives
     * the last index at or below the value, RoundUp the first at or above it, and both stop at the
     * ends; Nearest gives the closest value's index. An empty list gives -1.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final int findIndex(Comparable value, RoundingRule rule) {
        final int size = size();
        if (size == 0 || value == null) {
            return -1;
        }
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int cmp = get(mid).compareTo((T) value);
            if (cmp == 0) {
                return mid;
            } else if (cmp < 0) {
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }
        // Not found: hi is the last index below the value and lo the first above it.
        switch (rule) {
            case RoundDown:
                return Math.max(hi, 0);
            case RoundUp:
                return Math.min(lo, size - 1);
            case Nearest:
                if (hi < 0) return 0;
                if (lo >= size) return size - 1;
                final double v = NumberRanges.toDouble(value);
                return v - getAsDouble(hi) <= getAsDouble(lo) - v ? hi : lo;
            default:
                return -1;
        }
    }
}
