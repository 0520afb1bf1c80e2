/*
 * A pair of reusable float buffers. The axis updaters write minor pixel positions into first and
 * major positions into second.
 */
package chart.axis.values;

import app.core.lifecycle.Clearable;
import com.ixvevio.core.model.FloatValues;

public final class FloatValuePair implements Clearable {
  private final FloatValues first, second;

  public FloatValuePair() {
    this.first = new FloatValues();
    this.second = new FloatValues();
  }

  public FloatValues getSecond() {
    return second;
  }

  public FloatValues getFirst() {
    return first;
  }

  @Override
  public void clear() {
    this.first.clear();
    this.second.clear();
  }
}
