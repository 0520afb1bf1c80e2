package app.chart.util;

import java.util.Date;

/**
 * Conversions between axis values and doubles, and range checks before narrowing a double. Dates
 * convert through their milliseconds since the epoch.
 */
public final class NumberRanges {

    private NumberRanges() {
    }

    public static boolean isByteRange(double value) {
        return value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE;
    }

    public static boolean isShortRange(double value) {
        return value >= Short.MIN_VALUE && value <= Short.MAX_VALUE;
    }

    public static boolean isIntRange(double value) {
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE;
    }

    public static boolean isLongRange(double value) {
        return value >= Long.MIN_VALUE && value <= Long.MAX_VALUE;
    }

    /**
     * NaN fits a float; finite values beyond Float.MAX_VALUE do not.
     */
    public static boolean isFloatRange(double value) {
        return Double.isNaN(value) || Math.abs(value) <= Float.MAX_VALUE || Double.isInfinite(value);
    }

    /**
     * Numbers give their double value and dates their milliseconds; null gives NaN.
     */
    public static double toDouble(Comparable value) {
        if (value == null) {
            return Double.NaN;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        throw new IllegalArgumentException(String.format("Cannot convert %s to double", value.getClass().getSimpleName()));
    }

    public static Date toDate(double value) {
        return new Date((long) value);
    }

    /**
     * A date is returned as it is; numbers are read as milliseconds since the epoch.
     */
    public static Date toDate(Comparable value) {
        if (value instanceof Date) {
            return (Date) value;
        }
        return toDate(toDouble(value));
    }
}
