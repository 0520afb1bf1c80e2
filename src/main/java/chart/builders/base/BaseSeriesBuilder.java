/*
 * Gives series builders a shared base. Its setters change the wrapped series at once and return
 * self(), typed to the subclass, so a chain keeps the subclass's own setters.
 */
package chart.builders.base;

import android.util.DisplayMetrics;

import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries;

/**
 * Fluent setup of one renderable series; build returns the series.
 */
public abstract class BaseSeriesBuilder<TRenderableSeries extends BaseRenderableSeries, TBuilder extends BaseSeriesBuilder<TRenderableSeries, TBuilder>> {
    protected final TRenderableSeries element;
    protected final DisplayMetrics metrics;

    protected BaseSeriesBuilder(TRenderableSeries element, DisplayMetrics metrics) {
        this.element = element;
        this.metrics = metrics;
    }

    protected abstract TBuilder self();

    public TBuilder setXAxisId(String xAxisId) {
        element.setXAxisId(xAxisId);
        return self();
    }

    public TBuilder setYAxisId(String yAxisId) {
        element.setYAxisId(yAxisId);
        return self();
    }

    /**
     * build returns the same instance the setters changed. Calling it twice gives one series, and
     * setter calls made afterwards still change that series.
     */
    public TRenderableSeries build() {
        return element;
    }
}
