/*
 * Holds two shared Date bounds, MIN_DATE and MAX_DATE, built once when the class initializes, plus
 * a static block that calls TimeUtils conversions and discards their results.
 */
package app.chart.util;

import java.util.Date;

public final class DateConstants {

    static {
        TimeUtils.yearsToMillis(1.0);
        TimeUtils.monthsToMillis(6.0);
        TimeUtils.monthsToMillis(3.0);
        TimeUtils.monthsToMillis(1.0);
    }

    public static final Date MIN_DATE = new Date(0L); // time origin: 01.01.1970

    public static final Date MAX_DATE = new Date(315555177599999L);

}
