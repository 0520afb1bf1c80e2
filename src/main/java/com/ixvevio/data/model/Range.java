/*
 * Keeps a mutable min and max of one Comparable type and leaves the arithmetic to the NumericOps
 * that NumericTypes gives for that type. Every write goes through the private set: setMin, setMax,
 * setMinMax, setMinMaxDouble, copyFrom, union and growBy. That method stores both bounds and tells
 * the listeners only when a bound actually changes. Reads as double go through NumberRanges.
 * Writes from double go through ops, with NaN turned into null.
 */
package com.ixvevio.data.model;

import app.chart.util.NumberRanges;
import chart.scale.numeric.NumericOps;
import chart.scale.numeric.NumericTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A mutable range over any type NumericTypes supports. Unset bounds are null. Listeners hear every
 * change of either bound, after it is made.
 */
public class Range<T extends Comparable<T>> implements IRange<T> {

    /**
     * Told after a range's bounds have changed.
     */
    public interface ChangeListener {
        void onRangeChanged(IRange<?> range);
    }

    private final Class<T> type;
    private final NumericOps<T> ops;
    /**
     * Holds no duplicates, because addChangeListener skips a listener that is already present
     * according to its equals.
     */
    private final List<ChangeListener> listeners = new ArrayList<>();
    private T min;
    private T max;

    public Range(Class<T> type) {
        this(type, null, null);
    }

    /**
     * Bounds given here are stored directly. No listener is called, and nothing checks that min is
     * at most max.
     */
    public Range(Class<T> type, T min, T max) {
        this.type = type;
        this.ops = NumericTypes.forClass(type);
        this.min = min;
        this.max = max;
    }

    public final void addChangeListener(ChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Compares both bounds with Objects.equals, so setting the same values again, or null over
     * null, fires nothing. Listeners are called on a copy of the list, so a listener that
     * registers another one during the call does not break the loop. The newly added listener
     * misses this change.
     */
    private IRange<T> set(T newMin, T newMax) {
        if (!Objects.equals(min, newMin) || !Objects.equals(max, newMax)) {
            min = newMin;
            max = newMax;
            for (ChangeListener listener : new ArrayList<>(listeners)) {
                listener.onRangeChanged(this);
            }
        }
        return this;
    }

    private T fromDouble(double value) {
        return Double.isNaN(value) ? null : ops.fromDouble(value);
    }

    public final Class<T> getType() {
        return type;
    }

    @Override
    public final T getMin() {
        return min;
    }

    @Override
    public final T getMax() {
        return max;
    }

    /**
     * The parameter shadows the field, so this passes the new min together with the current max
     * field.
     */
    @Override
    public final void setMin(T min) {
        set(min, max);
    }

    /**
     * Here the current min field goes with the new max parameter.
     */
    @Override
    public final void setMax(T max) {
        set(min, max);
    }

    @Override
    public final double getMinAsDouble() {
        return NumberRanges.toDouble(min);
    }

    @Override
    public final double getMaxAsDouble() {
        return NumberRanges.toDouble(max);
    }

    @Override
    public final IRange<T> setMinMax(T min, T max) {
        return set(min, max);
    }

    @Override
    public final IRange<T> setMinMaxDouble(double min, double max) {
        return set(fromDouble(min), fromDouble(max));
    }

    @Override
    public final IRange<T> copyFrom(IRange<T> other) {
        return set(other.getMin(), other.getMax());
    }

    @Override
    public final IRange<T> union(T otherMin, T otherMax) {
        // A range that is not defined is replaced outright, even by nulls. That covers one bound
        // unset or min above max. Otherwise a null argument leaves its side alone. For example,
        // [2, 5] with union(1, null) becomes [1, 5], and union(3, 4) leaves it unchanged with no
        // notification.
        if (!isDefined()) {
            return set(otherMin, otherMax);
        }
        final T newMin = otherMin != null ? ops.min(min, otherMin) : min;
        final T newMax = otherMax != null ? ops.max(max, otherMax) : max;
        return set(newMin, newMax);
    }

    @Override
    public final IRange<T> growBy(double minFraction, double maxFraction) {
        if (!isDefined()) {
            return this;
        }
        final double lo = getMinAsDouble();
        final double hi = getMaxAsDouble();
        double span = hi - lo;
        // Without this, a zero span would leave the bounds where they are, so the value's
        // magnitude stands in for it. With fractions of 0.1, [5, 5] becomes [4.5, 5.5] and [0, 0]
        // becomes [-0.1, 0.1]. A normal range such as [10, 20] becomes [9, 21].
        if (span == 0) {
            span = hi != 0 ? Math.abs(hi) : 1d;
        }
        return setMinMaxDouble(lo - span * minFraction, hi + span * maxFraction);
    }

    @Override
    public final boolean isDefined() {
        // Nulls are checked first, so compareTo never sees null. A range whose min equals its max
        // still counts as defined.
        return min != null && max != null
                && !Double.isNaN(getMinAsDouble()) && !Double.isNaN(getMaxAsDouble())
                && !Double.isInfinite(getMinAsDouble()) && !Double.isInfinite(getMaxAsDouble())
                && min.compareTo(max) <= 0;
    }

    @Override
    public final boolean isZero() {
        return isDefined() && min.compareTo(max) == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Range)) return false;
        Range<?> that = (Range<?>) o;
        // Only the type and both bounds are compared, so a DoubleRange equals a plain Range of
        // Double with the same bounds. Listeners play no part in equality.
        return type == that.type && Objects.equals(min, that.min) && Objects.equals(max, that.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, min, max);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{min=" + min + ", max=" + max + "}";
    }
}
