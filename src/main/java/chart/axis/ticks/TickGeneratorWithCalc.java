/*
 * Fixes the delta calculator type to LinearDeltaCalculator; SimpleTickGenerator extends this
 * class.
 */
package chart.axis.ticks;

import axis.delta.LinearDeltaCalculator;

public abstract class TickGeneratorWithCalc extends TickGeneratorBase<LinearDeltaCalculator> {

  protected TickGeneratorWithCalc(LinearDeltaCalculator deltaCalculator) {
    super(deltaCalculator);
  }
}
