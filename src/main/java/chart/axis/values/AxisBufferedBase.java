/*
 * Base for axis bindings that expose a FloatValuePair of pixel buffers; the pair is created once
 * and reused by each update.
 */
package chart.axis.values;

import axis.support.AxisBinding;
import com.ixvevio.charting.visuals.axes.IAxisCore;

public abstract class AxisBufferedBase extends AxisBinding<IAxisCore> implements BufferedAxisValues {
  private final FloatValuePair buffers;

  protected AxisBufferedBase() {
    super(IAxisCore.class);
    this.buffers = new FloatValuePair();
  }

  @Override
  public final FloatValuePair getBuffers() {
    return buffers;
  }
}
