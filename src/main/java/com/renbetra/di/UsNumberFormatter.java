/*
 * Formats a double with US grouping and decimal marks, so 1234567.891 becomes 1,234,567.891. The
 * default number instance keeps at most three fraction digits and rounds half-even.
 */
package com.renbetra.di;

import java.text.NumberFormat;
import java.util.Locale;

public final class UsNumberFormatter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String formatNumber(double value) {
            String format = NumberFormat.getNumberInstance(Locale.US).format(value);
            return format;
        }
    }
}
