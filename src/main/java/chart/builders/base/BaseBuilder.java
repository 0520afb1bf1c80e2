package chart.builders.base;

import android.util.DisplayMetrics;

import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.data.model.IRange;

/**
 * Fluent setup of one axis. Every setter writes to the axis at once and returns the builder;
 * build returns the axis.
 */
public abstract class BaseBuilder<TAxis extends Axis, TBuilder extends BaseBuilder<TAxis, TBuilder>> {
    protected final TAxis element;
    protected final DisplayMetrics metrics;

    protected BaseBuilder(TAxis element, DisplayMetrics metrics) {
        this.element = element;
        this.metrics = metrics;
    }

    protected abstract TBuilder self();

    public TBuilder setAxisId(String axisId) {
        element.setAxisId(axisId);
        return self();
    }

    public TBuilder setAutoRange(AutoRange autoRange) {
        element.setAutoRange(autoRange);
        return self();
    }

    public TBuilder setGrowBy(IRange<Double> growBy) {
        element.setGrowBy(growBy);
        return self();
    }

    public TBuilder setVisibleRange(IRange range) {
        element.setVisibleRange(range);
        return self();
    }

    /**
     * Sets the range a pan or zoom may not pass.
     */
    public TBuilder setRange(IRange range) {
        element.setVisibleRangeLimit(range);
        return self();
    }

    public TBuilder setDrawLabels(boolean drawLabels) {
        element.setDrawLabels(drawLabels);
        return self();
    }

    public TAxis build() {
        return element;
    }
}
