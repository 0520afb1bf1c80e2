/*
 * Rounds a double to a given number of decimal places by scaling with a power of ten, rounding
 * with Math.round, then dividing back.
 */
package com.renbetra.util;

public final class DecimalRounder {
    public static final DecimalRounder instance = new DecimalRounder();

    private DecimalRounder() {
    }

    public final double round(double value, int decimalPlaces) {
        // The loop builds precision as 10 to the power decimalPlaces. For 0 or negative places it
        // stays 1, which rounds to a whole number. For example, round(1.23456, 2) gives 123.456,
        // then 123, then 1.23.
        int precision = 1;
        int i = 0;
        while (i < decimalPlaces) {
            precision *= 10;
            i++;
        }
        return ((double) Math.round(((double) precision) * value)) / ((double) precision);
    }
}
