/*
 * Tick generator that places ticks over the exact visible range while reporting floored and ceiled
 * bounds as niceMin and niceMax. Its isValidRange stores the raw bounds in minValue and maxValue.
 * It requires majorDelta, not minorDelta, to be at least 1e-13.
 */
package chart.axis.ticks;

import app.chart.util.DoubleMath;
import app.chart.util.NumberRanges;
import axis.delta.LinearDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.data.model.IRange;

public class LinearTickGenerator extends TickGeneratorBase<LinearDeltaCalculator> {
  private double minValue, maxValue;

  public LinearTickGenerator() {
    this(new LinearDeltaCalculator());
  }

  public LinearTickGenerator(LinearDeltaCalculator deltaCalculator) {
    super(deltaCalculator);
  }

  @Override
  protected void computeValues(DoubleValues minorValues, DoubleValues majorValues) {
    // Both sequences use the raw bounds stored by isValidRange, so computeValues relies on that
    // call having run first.
    TickSequenceHelper.fillSequence(majorValues, minValue, maxValue, majorDelta, majorDelta);
    TickSequenceHelper.fillSequence(minorValues, minValue, maxValue, minorDelta, majorDelta);
  }

  @Override
  protected boolean isValidRange(IRange tickRange, Comparable<?> minorDelta, Comparable<?> majorDelta) {
    checkRange(tickRange, minorDelta, majorDelta);

    this.minorDelta = NumberRanges.toDouble(minorDelta);
    this.majorDelta = NumberRanges.toDouble(majorDelta);

    // A range of 0.3 to 4.7 gives minValue 0.3, maxValue 4.7, niceMin 0 and niceMax 5.
    this.niceMin = Math.floor(minValue = tickRange.getMinAsDouble());
    this.niceMax = Math.ceil(maxValue = tickRange.getMaxAsDouble());

    return DoubleMath.isReal(this.minorDelta) && DoubleMath
            .isReal(niceMax) && DoubleMath.isReal(niceMin) &&
            Double.compare(this.majorDelta, 1e-13) >= 0;
  }
}
