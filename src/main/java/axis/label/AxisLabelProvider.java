/*
 * Per-axis formatter contract: applyAxis reads axis settings before any formatting, and
 * tryFillLabels returns false when it leaves per-tick formatting to the caller.
 */
package axis.label;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;

import java.util.List;

public interface AxisLabelProvider<T extends IAxisCore> extends LabelProvider {
    void applyAxis(T axis);

    boolean tryFillLabels(List<CharSequence> labels, DoubleValues values);
}
