/*
 * Formats doubles as short English-digit text, either compactly with K or M suffixes and an
 * optional sign, or with two to four decimals. Rounding goes through BigDecimal half-up in
 * roundTo, which both formatters use to test whether a value has no digits beyond a given scale.
 * findMinimalScale searches for the smallest such scale and returns the BigDecimal itself.
 */
package com.renbetra.di;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;

public final class NumberFormatter {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final String formatCompact(double value, boolean withSign, int decimals) {
            String suffix;
            double million = (double) 1000000;
            String integerFormat = "%.0f%s";
            double thousand = (double) 1000;
            String signedIntegerFormat = "%+.0f%s";
            // The thresholds are strict: exactly 1000000 ends up in the K branch as 1000K, and
            // 1000 gets no suffix. For example, 1234567 becomes 1.2 with M and 15300 becomes 15.3
            // with K. Negative values never get a suffix.
            if (value > million) {
                value = roundTo(value / million, 1);
                suffix = "M";
            } else if (value > thousand) {
                value = roundTo(value / thousand, 1);
                suffix = "K";
            } else {
                suffix = "";
            }
            // Whole values print with no decimals; other values use the caller's decimals, even
            // though scaled values were already rounded to one place. With the sign and 2
            // decimals, 15300 gives +15.30K and 2000 gives +2K.
            if (value == roundTo(value, 0)) {
                // Zero never gets a plus sign, so it prints as 0 and not +0.
                if (withSign && value != 0.0d) {
                    String format = String.format(Locale.ENGLISH, signedIntegerFormat, Arrays.copyOf(new Object[]{Double.valueOf(value), suffix}, 2));
                    return format;
                }
                String format2 = String.format(Locale.ENGLISH, integerFormat, Arrays.copyOf(new Object[]{Double.valueOf(value), suffix}, 2));
                return format2;
            } else if (withSign && value != 0.0d) {
                String format3 = String.format(Locale.ENGLISH, "%+." + decimals + "f%s", Arrays.copyOf(new Object[]{Double.valueOf(value), suffix}, 2));
                return format3;
            } else {
                String format4 = String.format(Locale.ENGLISH, "%." + decimals + "f%s", Arrays.copyOf(new Object[]{Double.valueOf(value), suffix}, 2));
                return format4;
            }
        }

        public final String formatDecimals(double value) {
            double twoDecimals = roundTo(value, 2);
            double threeDecimals = roundTo(value, 3);
            String fourDecimalFormat = "%.4f";
            Locale locale;
            String format;
            // Picks the shortest of two, three or four decimals that loses nothing: 1.5 gives
            // 1.50, 1.125 gives 1.125, and 1.23456 is rounded to 1.2346.
            if (twoDecimals == value) {
                locale = Locale.ENGLISH;
                format = String.format(locale, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
                return format;
            } else if (value == threeDecimals) {
                locale = Locale.ENGLISH;
                format = String.format(locale, "%.3f", Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
                return format;
            } else {
                Locale locale2 = Locale.ENGLISH;
                String format2 = String.format(locale2, fourDecimalFormat, Arrays.copyOf(new Object[]{Double.valueOf(value)}, 1));
                return format2;
            }
        }

        public static double roundTo(double value, int digits) {
            // new BigDecimal(double) keeps the exact binary value, so a half case such as 0.125
            // rounds up to 0.13, while 2.675, which is stored just below, rounds to 2.67.
            BigDecimal bigDecimal = new BigDecimal(value);
            // 4 = BigDecimal.ROUND_HALF_UP
            BigDecimal scaled = bigDecimal.setScale(digits, 4);
            return scaled.doubleValue();
        }

        /**
         * Returns the value at the smallest scale from minScale to maxScale whose rounded form
         * converts back to the same double; otherwise it returns the value rounded at maxScale. If
         * minScale exceeds maxScale, the loop is skipped. For example, 0.5 over 0 to 4 yields 0.5
         * at scale 1, and 1.23456 over 0 to 2 falls back to 1.23.
         */
        public final BigDecimal findMinimalScale(double value, int minScale, int maxScale) {
            BigDecimal bigDecimal = new BigDecimal(value);
            if (minScale <= maxScale) {
                while (true) {
                    BigDecimal scaledValue = bigDecimal.setScale(minScale, 4);
                    if (scaledValue.doubleValue() == value) {
                        return scaledValue;
                    } else if (minScale == maxScale) {
                        break;
                    } else {
                        minScale++;
                    }
                }
            }
            BigDecimal fallback = bigDecimal.setScale(maxScale, 4);
            return fallback;
        }
    }
}
