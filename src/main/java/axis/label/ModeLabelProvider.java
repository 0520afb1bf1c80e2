/*
 * Keeps one concrete provider for the current scientific-notation mode, starting with None.
 * applyAxis creates a fresh provider only when the axis mode differs, then forwards the axis to
 * it. format uses whichever provider is current.
 */
package axis.label;

import com.ixvevio.charting.visuals.axes.INumericAxis;
import com.ixvevio.charting.visuals.axes.ScientificNotation;

public abstract class ModeLabelProvider<T extends INumericAxis> extends DefaultLabelProvider<T> {
    private AxisLabelProvider<T> currentProvider;
    private ScientificNotation mode;

    protected abstract AxisLabelProvider<T> createProvider(ScientificNotation mode);

    protected ModeLabelProvider() {
        ScientificNotation initialMode = ScientificNotation.None;
        this.mode = initialMode;
        // Runs during superclass construction, before subclass fields are initialized, so
        // createProvider must not rely on them.
        this.currentProvider = createProvider(initialMode);
    }

    @Override
    public CharSequence format(double value) {
        return this.currentProvider.format(value);
    }

    @Override
    public void applyAxis(T axis) {
        ScientificNotation freshMode = axis.getScientificNotation();
        if (this.mode != freshMode) {
            this.currentProvider = createProvider(freshMode);
            this.mode = freshMode;
        }
        this.currentProvider.applyAxis(axis);
    }
}
