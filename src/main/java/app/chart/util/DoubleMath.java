/*
 * isMultipleOf and isZero use a fixed 1e-15 tolerance, while rounding scales by a power of ten
 * from the table and rounds to whole numbers.
 */
package app.chart.util;

/**
 * Rounding and comparison helpers for the {@code double} type.
 */
public class DoubleMath {

    /**
     * Powers of ten from 10^0 to 10^15 inclusive.
     */
    private static final double[] POWERS_OF_TEN = new double[] {
            1.0d, 10.0d, 100.0d, 1000.0d, 10000.0d,
            100000.0d, 1000000.0d, 10000000.0d,
            100000000.0d, 1000000000.0d,
            10000000000.0d, 100000000000.0d,
            1000000000000.0d, 10000000000000.0d,
            100000000000000.0d, 1.0E15d
    };

    /**
     * Example: isMultipleOf(0.3, 0.1) gives 0.3/0.1 = 2.9999999999999996, which rounds to 3; the
     * gap of about 4.4e-16 is within 1e-15 * 3, so the result is true.
     */
    public static boolean isMultipleOf(double value, double multiplier) {
        // round to 15 decimal places before the check
        value = roundToPlaces(value, 15);
        // A divisor this close to zero would make the quotient huge or infinite, so it is reported
        // as not a multiple.
        if (Math.abs(multiplier) < 1e-15) {
            return false;
        }
        double v = Math.abs(value / multiplier);
        return Math.abs(v - Math.round(v)) <= 1e-15 * v;
    }

    public static boolean isReal(double value) {
        return NumberUtils.isRealNumber(value);
    }

    public static boolean isZero(double value) {
        return Math.abs(value) <= 1e-15;
    }

    /**
     * Uses the half-to-even mode, so roundToPlaces(2.5, 0) gives 2.0.
     */
    public static double roundToPlaces(double value, int decimalPlaces) {
        return roundToPlacesMode(value, decimalPlaces, false);
    }

    public static double roundToWhole(double value) {
        return Math.round(value);
    }

    /**
     * decimalPlaces must lie in 0..15, the bounds of POWERS_OF_TEN, or the lookup throws
     * ArrayIndexOutOfBoundsException. Example with 2.5 and 0 places: whole=true gives 3.0,
     * whole=false gives 2.0.
     */
    public static double roundToPlacesMode(double value, int decimalPlaces, boolean whole) {
        double multiplier = POWERS_OF_TEN[decimalPlaces];
        value = value * multiplier;
        // Math.round rounds halves up, Math.rint rounds halves to even
        if (whole) {
            value = Math.round(value);
        }
        else {
            value = Math.rint(value);
        }

        return value / multiplier;
    }

    /**
     * Rounds up to the next multiple of delta; e.g. value 7 and delta 5 give ceil(1.4) = 2, so 10.
     */
    public static double ceilToMultiple(double value, double delta) {
        return Math.ceil(value / delta) * delta;
    }
}
