/*
 * Maps tick values to pixels the same way as AxisCoordinateUpdater, minor values into the first
 * buffer and major values into the second, but with one batch toPixels call per list.
 */
package chart.axis.values;

import chart.axis.ticks.TickData;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class AxisValueUpdater extends AxisBufferedBase implements BufferedAxisValues {
  @Override
  public void update() {
    final IAxisCore axis = this.axis;
    final TickData data = axis.getTickProvider().getTickData();
    final CoordinateCalculator provider = axis.getCoordinateCalculator();
    final DoubleValues minorValues = data.getMinorValues();
    final DoubleValues majorValues = data.getMajorValues();
    final int minorSize = minorValues.size();
    final int majorSize = majorValues.size();
    final FloatValuePair pair = getBuffers();
    final FloatValues minorPositions = pair.getFirst();
    final FloatValues majorPositions = pair.getSecond();

    // Both buffers are resized before their item arrays are fetched. Each toPixels call receives
    // its list's size, so only that many values are converted.
    majorPositions.setSize(majorSize);
    minorPositions.setSize(minorSize);

    provider.toPixels(minorValues.getItemsArray(), minorPositions.getItemsArray(), minorSize);
    provider.toPixels(majorValues.getItemsArray(), majorPositions.getItemsArray(), majorSize);
  }
}
