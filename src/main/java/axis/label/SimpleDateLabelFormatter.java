/*
 * Formats dates with two fixed layouts or one custom pattern, all in the constructor's locale and
 * time zone. A non-empty pattern from setPattern overrides the flags; otherwise the flags pick
 * between the two layouts.
 */
package axis.label;

import app.chart.util.StringUtils;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SimpleDateLabelFormatter implements LabelFormatter {
    private final DateFormatHolder dateFormat;
    private final DateFormatHolder dateTimeFormat;
    private boolean customPattern;
    private final DateFormatHolder plainFormat;
    private final Locale locale;
    private final TimeZone timeZone;

    public SimpleDateLabelFormatter(Locale locale, TimeZone timeZone) {
        this.locale = locale;
        this.timeZone = timeZone;
        this.dateFormat = DateFormats.createFormatter("yyyy MMM dd", locale, timeZone);
        this.dateTimeFormat = DateFormats.createFormatter("yyyy MMM dd HH:mm", locale, timeZone);
        this.plainFormat = DateFormats.createFormatter("", locale, timeZone);
    }

    @Override
    public CharSequence format(Date date, int flags) {
        // Flags are compared as a number, not as bits: 4, 8 or 16 give "yyyy MMM dd", while 2 adds
        // the time as "yyyy MMM dd HH:mm".
        return (this.customPattern ? this.plainFormat : flags >= 4 ? this.dateFormat : this.dateTimeFormat).format(date);
    }

    @Override
    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    @Override
    public void setPattern(String pattern) {
        // An empty pattern restores the fixed layouts; plainFormat keeps its last pattern but is
        // skipped.
        this.customPattern = !StringUtils.isEmpty(pattern);
        if (this.customPattern) {
            this.plainFormat.setPattern(pattern);
        }
    }

    @Override
    public final Locale getLocale() {
        return this.locale;
    }
}
