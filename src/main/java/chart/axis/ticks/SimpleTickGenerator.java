/*
 * Tick generator that fills the major and minor sequences between niceMin and niceMax. The base
 * isValidRange sets these to the raw visible bounds.
 */
package chart.axis.ticks;

import axis.delta.LinearDeltaCalculator;
import com.ixvevio.core.model.DoubleValues;

public class SimpleTickGenerator extends TickGeneratorWithCalc {
  public SimpleTickGenerator() {
    this(new LinearDeltaCalculator());
  }

  public SimpleTickGenerator(LinearDeltaCalculator deltaCalculator) {
    super(deltaCalculator);
  }

  @Override
  protected void computeValues(DoubleValues minorValues, DoubleValues majorValues) {
    // The major pass uses majorDelta as both the step and the filter interval.
    TickSequenceHelper.fillSequence(majorValues, niceMin, niceMax, majorDelta, majorDelta);
    TickSequenceHelper.fillSequence(minorValues, niceMin, niceMax, minorDelta, majorDelta);
  }
}
