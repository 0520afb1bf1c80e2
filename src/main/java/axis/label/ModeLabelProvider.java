package axis.label;

import com.ixvevio.charting.visuals.axes.c0;
import com.ixvevio.charting.visuals.axes.e0;

/**
 * Replaces the delegate only when the axis mode changes, so a mode switch starts from a fresh
 * delegate.
 */
public abstract class ModeLabelProvider<T extends c0> extends DefaultLabelProvider<T> {
    private AxisLabelProvider<T> currentProvider;
    private e0 mode;

    protected abstract AxisLabelProvider<T> createProvider(e0 mode);

    protected ModeLabelProvider() {
        e0 initialMode = e0.None;
        this.mode = initialMode;
        // Starts in mode None, so format works before any applyAxis.
        this.currentProvider = createProvider(initialMode);
    }

    @Override
    public CharSequence format(double value) {
        return this.currentProvider.format(value);
    }

    @Override
    public void applyAxis(T axis) {
        e0 freshMode = axis.B0();
        if (this.mode != freshMode) {
            this.currentProvider = createProvider(freshMode);
            this.mode = freshMode;
        }
        this.currentProvider.applyAxis(axis);
    }
}
