/*
 * Holds the major and minor tick values, a count list and a valid flag. TickAxisBase keeps one
 * instance and refills it on each update.
 */
package chart.axis.ticks;

import app.core.lifecycle.Clearable;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;

public final class TickData implements Clearable {
  private final DoubleValues majorValues, minorValues;
  private final IntegerValues counts;
  /**
   * Starts false. clear() does not reset it, so only setValid changes it.
   */
  private boolean valid;

  public TickData() {
    this.majorValues = new DoubleValues();
    this.minorValues = new DoubleValues();
    this.counts = new IntegerValues();
  }

  public final IntegerValues getCounts() {
    return counts;
  }

  public final DoubleValues getMajorValues() {
    return majorValues;
  }

  public final DoubleValues getMinorValues() {
    return minorValues;
  }

  @Override
  public void clear() {
    this.majorValues.clear();
    this.minorValues.clear();
    this.counts.clear();
  }

  public final boolean isValid() {
    return valid;
  }

  public final void setValid(boolean valid) {
    this.valid = valid;
  }
}
