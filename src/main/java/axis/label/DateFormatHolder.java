/*
 * Wraps one SimpleDateFormat and synchronizes formatting and pattern changes on it, because
 * SimpleDateFormat has mutable internal state and is not thread-safe. A new pattern applies to
 * every later format call.
 */
package axis.label;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateFormatHolder {
    private final SimpleDateFormat dateFormat;

    DateFormatHolder(SimpleDateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    final String format(Date date) {
        String format;
        synchronized (this.dateFormat) {
            format = this.dateFormat.format(date);
        }
        return format;
    }

    final void setPattern(String pattern) {
        synchronized (this.dateFormat) {
            this.dateFormat.applyPattern(pattern);
        }
    }
}
