package com.ixvevio.data.model;

/**
 * A min..max pair of values of one type. Setters change the range in place, so a range handed out
 * by its owner reflects later changes.
 */
public interface IRange<T extends Comparable<T>> {
    T getMin();

    T getMax();

    void setMin(T min);

    void setMax(T max);

    /**
     * NaN when the bound is unset.
     */
    double getMinAsDouble();

    double getMaxAsDouble();

    IRange<T> setMinMax(T min, T max);

    /**
     * NaN sets a bound to unset.
     */
    IRange<T> setMinMaxDouble(double min, double max);

    /**
     * Takes the other range's bounds.
     */
    IRange<T> copyFrom(IRange<T> other);

    /**
     * Widens the range to take in min and max; an undefined range takes them as they are.
     */
    IRange<T> union(T min, T max);

    /**
     * Moves min down by minFraction and max up by maxFraction of the span. A zero span grows by
     * fractions of the value itself, or of 1 at zero.
     */
    IRange<T> growBy(double minFraction, double maxFraction);

    /**
     * Both bounds are set, real, and min is not above max.
     */
    boolean isDefined();

    /**
     * A defined range whose bounds are equal.
     */
    boolean isZero();
}
