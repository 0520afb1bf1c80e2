/*
 * Picks the Range subclass that fits a value class, falling back to a plain Range. Every range
 * starts unset.
 */
package com.ixvevio.data.model;

import java.util.Date;

/**
 * Builds the range class that fits a value type.
 */
public final class RangeFactory {
    private RangeFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IRange<T> newRange(Class<T> type) {
        // Classes are matched by identity, so a subclass of Date falls through to a plain Range.
        if (type == Double.class) return (IRange<T>) new DoubleRange();
        if (type == Date.class) return (IRange<T>) new DateRange();
        if (type == Integer.class) return (IRange<T>) new IndexRange();
        return new Range<>(type);
    }

    public static <T extends Comparable<T>> IRange<T> newRange(Class<T> type, T min, T max) {
        final IRange<T> range = newRange(type);
        // Bounds are set through setMinMax on a range that has no listeners yet.
        range.setMinMax(min, max);
        return range;
    }
}
