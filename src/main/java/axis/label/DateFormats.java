/*
 * Creates a SimpleDateFormat for a pattern, locale and time zone, and wraps it in a
 * DateFormatHolder so later pattern changes and formatting share the holder's lock.
 */
package axis.label;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

final class DateFormats {
    static SimpleDateFormat createSimpleDateFormat(String pattern, Locale locale, TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }

    static DateFormatHolder createFormatter(String pattern, Locale locale, TimeZone timeZone) {
        return new DateFormatHolder(createSimpleDateFormat(pattern, locale, timeZone));
    }
}
