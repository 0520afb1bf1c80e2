/*
 * Formats dates by bit flags or an overriding pattern, and reports the locale and time zone it
 * uses.
 */
package axis.label;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public interface LabelFormatter {
    CharSequence format(Date date, int flags);

    TimeZone getTimeZone();

    void setPattern(String pattern);

    Locale getLocale();
}
