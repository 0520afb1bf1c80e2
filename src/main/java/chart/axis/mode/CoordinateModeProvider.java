/*
 * Read-only source of the current CoordinateMode; CoordinateModeController implements it.
 */
package chart.axis.mode;

public interface CoordinateModeProvider {
  CoordinateMode getMode();
}
