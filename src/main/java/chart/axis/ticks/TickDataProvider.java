/*
 * Axis updatable that exposes its TickData.
 */
package chart.axis.ticks;

import axis.support.AxisUpdatable;

public interface TickDataProvider extends AxisUpdatable {
  TickData getTickData();
}
