/*
 * Formats numbers for display. Doubles are rounded through the helpers on
 * com.renbetra.di.NumberFormatter.Companion, longs become compact K/M/B strings, and null becomes
 * "-". The Magnitude enum picks the suffix from inclusive value ranges and divides by the start of
 * that range. The static $default methods fill in defaults chosen by bit masks before delegating
 * to the real methods.
 */
package com.renbetra.util;


import java.math.BigDecimal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.LongRange;

public final class NumberFormatter {
    public static final NumberFormatter instance = new NumberFormatter();

    // Suffixes for compact number formatting, each covering its value range.
    private enum Magnitude {
        K(new LongRange(1000, 999999)),
        M(new LongRange(1000000, 999999999)),
        /**
         * The three inclusive ranges run back to back from 1,000 up to Long.MAX_VALUE, so any
         * value of 1,000 or more falls in exactly one of them.
         */
        B(new LongRange(1000000000, Long.MAX_VALUE));

        public static final Companion Companion = new Companion(null);
        private final LongRange range;

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Values below K.range.getFirst() come back unchanged as plain digits. Otherwise the enum
             * name K, M or B is appended to the quotient rounded to 2 places. Without
             * shouldApplyDecimal that rounded quotient is truncated to a whole number, so 1.99
             * becomes 1.
             */
            public final String formatCompact(long value, boolean shouldApplyDecimal) {
                // Every negative value falls in this branch, so even -5,000,000 comes back as
                // "-5000000".
                if (value < Magnitude.K.range.getFirst()) {
                    return String.valueOf(value);
                }
                Magnitude magnitude = null;
                for (Magnitude candidate : Magnitude.values()) {
                    if (candidate.range.contains(value)) {
                        magnitude = candidate;
                        break;
                    }
                }
                if (magnitude != null) {
                    long dividend = value;
                    long divisor = magnitude.range.getFirst();
                    // The enum name serves as the suffix. With decimals, 1,234,567 / 1,000,000 =
                    // 1.234567, which rounds to 1.23 and gives "1.23M". Without decimals the same
                    // value gives "1M". With decimals, 1,000 gives "1.0K", since String.valueOf
                    // keeps the ".0".
                    return (shouldApplyDecimal ? String.valueOf(DecimalRounder.instance.round(((double) dividend) / ((double) divisor), 2)) : String.valueOf((long) DecimalRounder.instance.round(((double) dividend) / ((double) divisor), 2))) + magnitude;
                }
                return String.valueOf(value);
            }

            public final String formatBigDecimal(BigDecimal str, boolean shouldApplyDecimalForCompact) {
                // Values under 1,000 keep their own scale, so 12.50 stays "12.50". Larger values
                // lose their fraction through longValue before compacting, so 1234.9 becomes 1234,
                // which gives "1.23K".
                if (str.compareTo(new BigDecimal(Magnitude.K.range.getFirst())) < 0) {
                    String plainString = str.toPlainString();
                    return plainString;
                }
                return formatCompact(str.longValue(), shouldApplyDecimalForCompact);
            }
        }

        private Magnitude(LongRange range) {
            this.range = range;
        }
    }

    private NumberFormatter() {
    }

    /**
     * A null value gives "-". A maxScale of -1 picks the roundTo path with
     * preferredNumberFormatAndScale; any other value picks findMinimalScale with both arguments.
     */
    public final String formatDecimal(Double decimalValue, int preferredNumberFormatAndScale, int maxScale, boolean shouldApplyDecimalForCompact) {
        if (decimalValue != null) {
            String stringValue;
            if (maxScale != -1) {
                BigDecimal output = com.renbetra.di.NumberFormatter.Companion.findMinimalScale(decimalValue, preferredNumberFormatAndScale, maxScale);
                if (shouldApplyDecimalForCompact) {
                    // The compact path always keeps two rounded decimals, whatever the caller's
                    // setting.
                    stringValue = Magnitude.Companion.formatBigDecimal(output, true);
                } else {
                    stringValue = output.toPlainString();
                }
                return stringValue;
            }
            double value = com.renbetra.di.NumberFormatter.Companion.roundTo(decimalValue, preferredNumberFormatAndScale);
            if (shouldApplyDecimalForCompact) {
                // The BigDecimal is built from String.valueOf of the double. A value like 0.1
                // keeps its short decimal text instead of the full binary expansion that new
                // BigDecimal(double) would give.
                stringValue = Magnitude.Companion.formatBigDecimal(new BigDecimal(String.valueOf(value)), true);
            } else {
                stringValue = new BigDecimal(String.valueOf(value)).toPlainString();
            }
            return stringValue;
        }
        return "-";
    }

    // Applies the default arguments selected by the bit mask.
    public static String formatDecimalDefault$default(NumberFormatter formatter, Double decimalValue, int preferredNumberFormatAndScale, int maxScale, boolean shouldApplyDecimalForCompact, int mask, Object marker) {
        // Bit 4 marks maxScale as defaulted to -1, and bit 8 marks the compact flag as defaulted
        // to false.
        if ((mask & 4) != 0) {
            maxScale = -1;
        }
        if ((mask & 8) != 0) {
            shouldApplyDecimalForCompact = false;
        }
        return formatter.formatDecimal(decimalValue, preferredNumberFormatAndScale, maxScale, shouldApplyDecimalForCompact);
    }

    public final String formatAny(Object any, int preferredNumberFormatAndScale) {
        String volume = "-";
        if (any == null) {
            return volume;
        }
        if (any instanceof Long) {
            volume = formatVolume((Long) any, true);
        } else {
            if (any instanceof Double) {
                // Mask 12 replaces the 0 and false passed here with maxScale -1 and no compacting.
                // Doubles therefore take the roundTo path with the given scale.
                return formatDecimalDefault$default(this, (Double) any, preferredNumberFormatAndScale, 0, false, 12, null);
            }
            // Longs are compacted with decimals, so 1500L gives "1.5K". Other non-Double values
            // use toString().
            volume = any.toString();
        }
        return volume;
    }

    // Applies the default arguments selected by the bit mask.
    public static String formatAny$default(NumberFormatter formatter, Object any, int preferredNumberFormatAndScale, int mask, Object marker) {
        if ((mask & 2) != 0) {
            // Bit 2 marks the scale argument as defaulted to 3.
            preferredNumberFormatAndScale = 3;
        }
        return formatter.formatAny(any, preferredNumberFormatAndScale);
    }

    public final String formatVolume(Long volume, boolean shouldApplyDecimalForCompact) {
        if (volume == null) {
            return "-";
        }
        // A non-null volume goes straight to formatCompact, so values below 1,000 stay plain
        // digits.
        return Magnitude.Companion.formatCompact(volume.longValue(), shouldApplyDecimalForCompact);
    }
}
