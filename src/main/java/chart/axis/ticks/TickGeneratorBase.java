/*
 * Computes tick values for an axis from its visible range. computeTicks takes the major and minor
 * deltas from the delta calculator when the axis auto-ticks, or from the axis otherwise.
 * isValidRange then checks the deltas and stores niceMin, niceMax and both deltas as doubles. Only
 * if that check passes does TickAxisBase.computeTicks run computeValues, fillTickCounts and
 * shouldShowLabels. The last two measure each major value in majorDelta steps through
 * countDivisions.
 */
package chart.axis.ticks;

import app.chart.util.DoubleMath;
import app.chart.util.NumberRanges;
import app.chart.util.Preconditions;
import axis.delta.DeltaCalculator;
import axis.delta.DeltaPair;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IRange;

public abstract class TickGeneratorBase<TDeltaCalculator extends DeltaCalculator>
        extends TickAxisBase {
  /**
   * The divisors that countFactorMatches tests, so a count ranges from 0 to 5.
   */
  private final static int[] FACTORS = { 2, 4, 8, 16, 32 };
  private final TDeltaCalculator deltaCalculator;

  /**
   * isValidRange writes these on every computeTicks call, even when it then returns false.
   */
  protected double niceMin, niceMax, minorDelta, majorDelta;

  protected TickGeneratorBase(TDeltaCalculator deltaCalculator) {
    this.deltaCalculator = deltaCalculator;
  }

  private int countFactors(double value) {
    return countFactorMatches(countDivisions(value));
  }

  /**
   * Counts how many FACTORS divide the value exactly. 8 gives 3 (2, 4 and 8), 12 gives 2, 0 gives
   * 5 and any odd value gives 0.
   */
  private int countFactorMatches(int value) {
    int count = 0;
    for (int factor : FACTORS) {
      if (value % factor == 0) {
        ++count;
      }
    }
    return count;
  }

  @Override
  protected boolean shouldShowLabels(DoubleValues majorValues) {
    // True when there are no major values. Otherwise true only when the first major is an even
    // number of majorDelta steps. With majorDelta 5, a first major of 10 is 2 steps and gives
    // true, while 15 is 3 steps and gives false.
    return majorValues.size() <= 0 || countDivisions(majorValues.get(0)) % 2 == 0;
  }

  @Override
  protected void fillTickCounts(IntegerValues counts, DoubleValues majorTicks) {
    // One count per major value, in the same order, so the counts and the majors stay
    // index-aligned.
    for (int i = 0, size = majorTicks.size(); i < size; i++) {
      counts.add(countFactors(majorTicks.get(i)));
    }
  }

  @Override
  public final void computeTicks() {
    final IAxisCore axis = this.axis;
    Preconditions.checkNotNullArgument(axis, "axis");

    final IRange tickRange = axis.getVisibleRange();
    final Comparable<?> majorDelta, minorDelta;

    // Deltas come from the delta calculator when axis.isAutoTicks() is true, and from the axis itself
    // otherwise.
    if (axis.isAutoTicks()) {
      final int axisSize = axis.getMinorsPerMajor();
      final int majorDeltaIndex = axis.getMaxAutoTicks();
      final DeltaPair deltaValues = deltaCalculator
              .calculate(tickRange.getMin(), tickRange.getMax(), axisSize, majorDeltaIndex);
      majorDelta = deltaValues.getMajorDelta();
      minorDelta = deltaValues.getMinorDelta();
    } else {
      majorDelta = axis.getMajorDelta();
      minorDelta = axis.getMinorDelta();
    }

    // A null range or delta, or a range whose isDefined() check fails, throws inside checkRange. Other
    // invalid values just empty the tick data.
    if (isValidRange(tickRange, minorDelta, majorDelta)) {
      super.computeTicks();
    } else {
      getTickData().clear();
    }
  }

  protected int countDivisions(double value) {
    // Expresses the value as a number of majorDelta steps, which is then rounded to an int.
    value /= majorDelta;

    // keep the quotient within int range before rounding
    if (value >= 2147483647d) {
      value = value / 2147483647d;
      value = (value - ((int) value)) * 2147483647d;
    }

    return (int) DoubleMath.roundToWhole(value);
  }

  protected final void checkRange(IRange tickRange, Comparable<?> minorDelta, Comparable<?> majorDelta) {
    // Throws instead of returning false. Both shown versions of isValidRange call this first, so
    // bad arguments never reach the conversions.
    Preconditions.checkNotNullArgument(tickRange, "tickRange");
    Preconditions.checkArgument(tickRange.isDefined(), "tickRange has invalid min and max values");

    Preconditions.checkNotNullArgument(minorDelta, "minorDelta");
    Preconditions.checkNotNullArgument(majorDelta, "majorDelta");
  }

  protected boolean isValidRange(IRange tickRange, Comparable<?> minorDelta, Comparable<?> majorDelta) {
    checkRange(tickRange, minorDelta, majorDelta);

    this.minorDelta = NumberRanges.toDouble(minorDelta);
    this.majorDelta = NumberRanges.toDouble(majorDelta);

    this.niceMin = tickRange.getMinAsDouble();
    this.niceMax = tickRange.getMaxAsDouble();

    // Valid only when minorDelta and both bounds are real and minorDelta is at least 1e-13.
    return DoubleMath.isReal(this.minorDelta) && DoubleMath
            .isReal(niceMax) && DoubleMath.isReal(niceMin) &&
            Double.compare(this.minorDelta, 1e-13) >= 0;
  }
}
