package app.chart.util;

/**
 * Numeric utilities.
 */
public class NumberUtils {
  /**
   * Determines if the specified type is integer type.
   * @param type The type to examine.
   * @return {@code true} The type represents integer.
   */
  public static boolean isIntegerType(Class<?> type) {
    // Only the boxed classes match. int.class, long.class and other primitive types return false,
    // as do BigInteger and BigDecimal.
    return type == Byte.class
        || type == Short.class
        || type == Integer.class
        || type == Long.class;
  }

  /**
   * There is no check that min <= max. If min > max, the min branch wins for values below min. NaN
   * fails both comparisons and is returned unchanged.
   */
  public static double clamp(double value, double min, double max) {
    if (value < min) {
      return min;
    } else if (value > max) {
      return max;
    } else {
      return value;
    }
  }

  public static int clamp(int value, int min, int max) {
    if (value < min) {
      return min;
    } else if (value > max) {
      return max;
    } else {
      return value;
    }
  }

  public static long clamp(long value, long min, long max) {
    if (value < min) {
      return min;
    } else if (value > max) {
      return max;
    } else {
      return value;
    }
  }

  /**
   * False for NaN and for either infinity.
   */
  public static boolean isRealNumber(double value) {
    return !Double.isNaN(value) && !Double.isInfinite(value);
  }
}
