/*
 * Holds one int resource id, assigned once when the class initializes.
 */
package app.resources.ids;

public final class StringIds {

  static {
    titleId = 0x7f100001;
  }

  public static final int titleId;

}
