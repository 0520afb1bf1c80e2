/*
 * Maps a date-part flag to a Calendar field index by exact match.
 */
package axis.label;

import java.util.Calendar;

/**
 * The Calendar field for a date-part flag: 1 era, 2 year, 4 month, 8 day, 16 hour.
 */
final class CalendarFields {
    private CalendarFields() {
    }

    static int forFlag(int flag) {
        switch (flag) {
            case 1:
                return Calendar.ERA;
            case 2:
                return Calendar.YEAR;
            case 4:
                return Calendar.MONTH;
            case 8:
                return Calendar.DAY_OF_MONTH;
            case 16:
                return Calendar.HOUR_OF_DAY;
            default:
                // Combined flags such as 6 are rejected, because only single flags match a case.
                throw new IllegalArgumentException("No calendar field for flag " + flag);
        }
    }
}
