/*
 * Base provider whose tryFillLabels adds nothing and returns false, leaving the caller to format
 * each tick through format.
 */
package axis.label;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;

import java.util.List;

public abstract class DefaultLabelProvider<T extends IAxisCore> implements AxisLabelProvider<T> {
    @Override
    public boolean tryFillLabels(List<CharSequence> labels, DoubleValues values) {
        return false;
    }
}
