/*
 * Owns one TickData for an IAxisCore and refreshes it when update runs. If the axis draws any
 * ticks, grid lines, major bands or labels, computeTicks clears the value lists and the subclass
 * fills them through computeValues. fillTickCounts then derives the counts from the major values,
 * and shouldShowLabels sets the valid flag. Otherwise the tick data is only cleared.
 */
package chart.axis.ticks;

import axis.support.AxisBinding;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

public abstract class TickAxisBase extends AxisBinding<IAxisCore> implements TickDataProvider {
  private final TickData tickData;

  public TickAxisBase() {
    super(IAxisCore.class);
    this.tickData = new TickData();
  }

  @Override
  public final TickData getTickData() {
    return tickData;
  }

  @Override
  public final void update() {
    if (shouldUpdate()) {
      computeTicks();
    } else {
      // TickData.clear empties the lists but leaves the valid flag at its last value.
      tickData.clear();
    }
  }

  protected boolean shouldUpdate() {
    final IAxisCore axis = this.axis;
    return axis.getDrawMajorTicks() || axis.getDrawMinorTicks() || axis.getDrawMajorGridLines() || axis.getDrawMinorGridLines() || axis.getDrawMajorBands() || axis.getDrawLabels();
  }

  protected void computeTicks() {
    final TickData data = tickData;
    final DoubleValues majorValues = data.getMajorValues();
    final DoubleValues minorValues = data.getMinorValues();

    // Clear previous data
    majorValues.clear();
    minorValues.clear();

    computeValues(minorValues, majorValues);

    final IntegerValues counts = data.getCounts();

    counts.clear();
    // Runs after computeValues, because the counts are derived from the freshly filled major list.
    fillTickCounts(counts, majorValues);

    final boolean valid = shouldShowLabels(majorValues);

    data.setValid(valid);
  }

  protected abstract boolean shouldShowLabels(DoubleValues majorValues);

  protected abstract void fillTickCounts(IntegerValues counts, DoubleValues majorTicks);

  protected abstract void computeValues(DoubleValues minorValues, DoubleValues majorValues);
}
