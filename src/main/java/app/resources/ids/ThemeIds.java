/*
 * Holds two int ids, each assigned once when the class initializes.
 */
package app.resources.ids;

public final class ThemeIds {

  static {
    layoutId = 0x7f0b0002;
    menuId = 0x7f0b0016;
  }

  public static final int layoutId;

  public static final int menuId;

}
