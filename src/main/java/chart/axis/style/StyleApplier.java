/*
 * Callback to which AxisStyleRegistry hands the resolved AxisStyle.
 */
package chart.axis.style;

public interface StyleApplier {
  void applyStyle(AxisStyle style);
}
