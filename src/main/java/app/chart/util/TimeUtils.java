/*
 * Converts days, months, seconds and years to whole milliseconds. Months and years become days
 * first, then a shared helper scales and rounds the result.
 */
package app.chart.util;

public class TimeUtils {

    /**
     * Rounds half away from zero: 0.0005 s becomes 0.5 + 0.5 = 1 ms, and -0.0005 s becomes -1 ms.
     * NaN is rejected, while results beyond the long range saturate under Java's narrowing cast.
     */
    private static long scaleRound(double value, int modulo) {

        if (Double.isNaN(value))
            throw new IllegalArgumentException("value can't be NULL");

        return (long) (modulo * value + (value >= 0 ? 0.5 : -0.5));
    }

    public static long daysToMillis(double days) {
        final int MILLIS_PER_DAY = 86400 * 1000;

        return scaleRound(days, MILLIS_PER_DAY);
    }

    public static long monthsToMillis(double months) {
        // 30.436875 is 365.2425 / 12, so monthsToMillis(12) and yearsToMillis(1) agree.
        final double DAYS_PER_MONTH = 30.436875;

        return daysToMillis(DAYS_PER_MONTH * months);
    }

    public static long secondsToMillis(double seconds) {
        final int MILLIS_PER_SECOND = 1000;

        return scaleRound(seconds, MILLIS_PER_SECOND);
    }

    public static long yearsToMillis(double years) {
        final double DAYS_PER_YEAR = 365.2425;

        // Example: one year gives 365.2425 * 86 400 000 = 31 556 952 000 ms.
        return daysToMillis(DAYS_PER_YEAR * years);
    }
}
