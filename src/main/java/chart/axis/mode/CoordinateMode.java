/*
 * The two coordinate systems a chart can use: Cartesian or Polar.
 */
package chart.axis.mode;

public enum CoordinateMode {
  Cartesian,
  Polar
}
