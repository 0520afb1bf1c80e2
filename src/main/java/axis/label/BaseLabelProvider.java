/*
 * Keeps one label list for the bound axis. update clears it, reads the major tick values from the
 * axis tick provider and, when shouldFill allows, adds one label per tick through format.
 * getLabels returns that same list object, so its contents change on every update.
 */
package axis.label;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;

import axis.support.AxisBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLabelProvider<T extends IAxisCore> extends AxisBinding<T> implements LabelListProvider {
    private final ArrayList<CharSequence> labels = new ArrayList<>();

    protected BaseLabelProvider(Class<T> cls) {
        super(cls);
    }

    @Override
    public void update() {
        // Clearing first leaves an empty list, not stale labels, when there are no ticks or labels
        // are switched off. The axis must already have been set by attach.
        this.labels.clear();
        DoubleValues values = this.axis.getTickProvider().getTickData().getMajorValues();
        if (shouldFill(values)) {
            fillLabels(this.labels, values);
        }
    }

    protected boolean shouldFill(DoubleValues values) {
        // Labels are built only when ticks exist and the axis getDrawLabels() check passes.
        return values.size() > 0 && this.axis.getDrawLabels();
    }

    protected void fillLabels(List<CharSequence> labelList, DoubleValues values) {
        int size = values.size();
        double[] items = values.getItemsArray();
        for (int i = 0; i < size; i++) {
            labelList.add(format(items[i]));
        }
    }

    @Override
    public final List<CharSequence> getLabels() {
        return this.labels;
    }
}
