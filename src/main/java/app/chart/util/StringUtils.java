package app.chart.util;

/**
 * Simple utilities for manipulating strings.
 */
public class StringUtils {
  /**
   * Determines whether the specified character sequence is <code>null</code> or empty.
   * @param seq The character sequence to validate.
   * @return <code>true</code> The character sequence represents empty string or reference.
   */
  public static boolean isEmpty(CharSequence seq) {
    // A null reference and a zero-length sequence both count as empty.
    return seq == null || seq.length() == 0;
  }

  /**
   * Determines whether the specified string is <code>null</code> or empty.
   * @param str The string to validate.
   * @return <code>true</code> The string represents empty string or reference.
   */
  public static boolean isEmpty(String str) {
    // Callers passing a String get this overload at compile time. The result matches the
    // CharSequence version.
    return str == null || str.isEmpty();
  }
}
