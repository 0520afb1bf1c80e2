/*
 * Converts the axis's current tick values into pixel positions, minor values into the pair's first
 * buffer and major values into the second. Each value is converted on its own through the toPixel
 * method of the axis's coordinate calculator.
 */
package chart.axis.values;

import chart.axis.ticks.TickData;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public final class AxisCoordinateUpdater extends AxisBufferedBase implements BufferedAxisValues {
  private static void convertToFloat(
          final FloatValues destination,
          final DoubleValues input,
          final CoordinateCalculator provider
  ) {
    final int size = input.size();
    // The destination is resized before its item array is fetched, so the array is read after the
    // size change.
    destination.setSize(size);
    final double[] iArray = input.getItemsArray();
    final float[] dArray = destination.getItemsArray();

    for (int i = 0; i < size; i++) {
      dArray[i] = provider.toPixel(iArray[i]);
    }
  }

  @Override
  public void update() {
    final IAxisCore axis = this.axis;
    // Reads whatever the tick provider last stored, so the provider's update has to run before
    // this one for the positions to be current.
    final TickData data = axis.getTickProvider().getTickData();
    final CoordinateCalculator provider = axis.getCoordinateCalculator();

    final FloatValuePair pair = getBuffers();

    convertToFloat(pair.getFirst(), data.getMinorValues(), provider);
    convertToFloat(pair.getSecond(), data.getMajorValues(), provider);
  }
}
