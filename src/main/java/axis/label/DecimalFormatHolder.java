/*
 * Wraps one default DecimalFormat and synchronizes formatting and pattern changes on it, since
 * DecimalFormat is not thread-safe. An applied pattern affects every later format call.
 */
package axis.label;

import java.text.DecimalFormat;

final class DecimalFormatHolder {
    private final DecimalFormat decimalFormat = new DecimalFormat();

    final String format(double number) {
        String format;
        synchronized (this.decimalFormat) {
            format = this.decimalFormat.format(number);
        }
        return format;
    }

    final void setPattern(String pattern) {
        synchronized (this.decimalFormat) {
            this.decimalFormat.applyPattern(pattern);
        }
    }
}
