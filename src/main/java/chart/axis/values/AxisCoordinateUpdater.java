package chart.axis.values;

import chart.axis.ticks.TickData;
import com.ixvevio.charting.numerics.coordinateCalculators.b;
import com.ixvevio.charting.visuals.axes.s;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public final class AxisCoordinateUpdater extends AxisBufferedBase implements BufferedAxisValues {
  /**
   * Resizes the destination to the input size, then converts value by value. Empty input leaves an
   * empty destination.
   */
  private static void convertToFloat(
          final FloatValues destination,
          final DoubleValues input,
          final b provider
  ) {
    final int size = input.size();
    destination.setSize(size);
    final double[] iArray = input.getItemsArray();
    final float[] dArray = destination.getItemsArray();

    for (int i = 0; i < size; i++) {
      dArray[i] = provider.O(iArray[i]);
    }
  }

  /**
   * Uses the same layout as AxisValueUpdater: minor positions go in the first buffer, major
   * positions in the second.
   */
  @Override
  public void update() {
    final s axis = this.axis;
    final TickData data = axis.Z().getTickData();
    final b provider = axis.i4();

    final FloatValuePair pair = getBuffers();

    convertToFloat(pair.getFirst(), data.getMinorValues(), provider);
    convertToFloat(pair.getSecond(), data.getMajorValues(), provider);
  }
}
