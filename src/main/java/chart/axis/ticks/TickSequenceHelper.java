/*
 * Appends evenly spaced values from startValue up to endValue. It keeps only multiples of
 * majorInterval, or only values that are not multiples of it.
 */
package chart.axis.ticks;

import app.chart.util.DoubleMath;
import com.ixvevio.core.model.DoubleValues;

class TickSequenceHelper {
  public static void fillSequence(
          DoubleValues targetCollection,
          double startValue,
          double endValue,
          double interval,
          double majorInterval
  ) {
    // Exact comparison: equal intervals select the major pass, so a minor delta equal to the major
    // delta yields the major values again.
    final boolean majorTicks = (interval == majorInterval);

    if (!DoubleMath.isMultipleOf(startValue, interval)) {
      startValue = DoubleMath.ceilToMultiple(startValue, interval);
    }

    double value = startValue;

    // Each value is computed as step × interval + startValue rather than as a running sum, so
    // rounding errors do not accumulate.
    for (int step = 0; value <= endValue; value = ++step * interval + startValue) {
      if (DoubleMath.isMultipleOf(value, majorInterval) == majorTicks) {
        targetCollection.add(value);
      }
    }
  }
}
