/*
 * Axis updatable that exposes the pixel buffer pair its update fills.
 */
package chart.axis.values;

import axis.support.AxisUpdatable;

public interface BufferedAxisValues extends AxisUpdatable {
  FloatValuePair getBuffers();
}
