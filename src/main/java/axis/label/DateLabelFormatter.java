/*
 * Formats dates for axis labels from bit flags, or from one custom pattern when a non-empty one is
 * set. Each distinct flag value gets its own formatter, built once by createFormat and then
 * cached. All formatters use the constructor's locale and time zone.
 */
package axis.label;

import app.chart.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateLabelFormatter implements LabelFormatter {
    private final DateFormatHolder customFormat;
    /**
     * Keyed by the whole flag int, so the cache gains one entry for each distinct flag value seen.
     */
    private final Map<Integer, DateFormatHolder> formatCache = new HashMap<>();
    private final Locale locale;
    private boolean customPattern;
    private final TimeZone timeZone;

    public DateLabelFormatter(Locale locale, TimeZone timeZone) {
        this.locale = locale;
        this.timeZone = timeZone;
        this.customFormat = DateFormats.createFormatter("", locale, timeZone);
    }

    @Override
    public CharSequence format(Date date, int flags) {
        DateFormatHolder holder;
        if (this.customPattern) {
            holder = this.customFormat;
        } else {
            holder = this.formatCache.get(flags);
            if (holder == null) {
                holder = createFormat(flags);
                this.formatCache.put(flags, holder);
            }
        }
        return holder.format(date);
    }

    @Override
    public final TimeZone getTimeZone() {
        return this.timeZone;
    }

    @Override
    public void setPattern(String pattern) {
        // An empty pattern switches back to the flag cache; customFormat keeps its last pattern
        // but is skipped.
        this.customPattern = !StringUtils.isEmpty(pattern);
        if (this.customPattern) {
            this.customFormat.setPattern(pattern);
        }
    }

    @Override
    public final Locale getLocale() {
        return this.locale;
    }

    /**
     * Bits append parts in a fixed order: 2|4|8 = 14 gives " yyyy MMM dd", and 16|64 = 80 gives "
     * HH:mm:ss". Bit 64 without 16 adds ":ss" alone, and the leading space is kept.
     */
    protected DateFormatHolder createFormat(int flags) {
        String pattern = "";
        if ((flags & 2) != 0) {
            pattern = pattern + " yyyy";
        }
        if ((flags & 4) != 0) {
            pattern = pattern + " MMM";
        }
        if ((flags & 8) != 0) {
            pattern = pattern + " dd";
        }
        if ((flags & 16) != 0) {
            pattern = pattern + " HH:mm";
        }
        if ((flags & 64) != 0) {
            pattern = pattern + ":ss";
        }
        return DateFormats.createFormatter(pattern, this.locale, this.timeZone);
    }
}
