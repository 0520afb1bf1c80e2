/*
 * Computes an axis's ranges from the chart surface's visible series that have data and point at
 * that axis by id. computeRange rebuilds the cached range from each matching series' x or y range,
 * taking the path chosen by isXAxis. For an X axis, fillRange defers to the base class. For a Y
 * axis it calls calculateRangeWithCalculators, which measures each series' y range through its X
 * axis's coordinate calculator and then pads, grows and falls back like the base class. attach
 * supplies both the axis and the surface from the ServiceRegistry.
 */
package com.ixvevio.charting.visuals.axes.range;

import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.data.model.IRange;

import app.core.ServiceRegistry;
import app.chart.util.CollectionUtils;
import chart.scale.numeric.NumericOps;
import app.collection.RenderableSeriesCollection;

import java.util.Map;
import java.util.Objects;

/**
 * Base class for range providers that compute the min / max range from the matching series on the chart surface
 */
public abstract class SeriesBoundsRangeProvider<T extends Comparable<T>> extends BaseRangeProvider<T, Axis> implements CalculatedRangeProvider<T> {
    /**
     * Set in attach and cleared in detach; while it is null, both range computations leave their
     * range at NaN before any fallback.
     */
    protected ChartSurface surface;

    protected SeriesBoundsRangeProvider(IRange<T> calculatedRange, IRange<T> cachedRange, NumericOps<T> valueConverter) {
        super(Axis.class, calculatedRange, cachedRange, valueConverter);
    }

    protected static boolean matchesXAxisId(IRenderableSeries series, String xAxisId) {
        // A series counts only when its x axis id matches and both isVisible() and hasDataSeries() hold.
        // Objects.equals also lets two null ids match.
        return Objects.equals(series.getXAxisId(), xAxisId) && series.isVisible() && series.hasDataSeries();
    }

    /**
     * Unregister from the axis and the chart surface
     */
    @Override
    public void detach() {
        // Clears both references before the base detach, which also resets the attached flag.
        this.axis = null;
        this.surface = null;
        super.detach();
    }

    @Override
    protected void computeRange(IRange<T> range) {
        // The x and y updates write the cachedRange field directly rather than range.
        // getCachedRange passes cachedRange, so on that path they are the same object.
        range.setMinMaxDouble(Double.NaN, Double.NaN);

        if (this.surface != null && !CollectionUtils.isNullOrEmpty(this.surface.getRenderableSeries())) {

            final RenderableSeriesCollection renderableSeries = this.surface.getRenderableSeries();

            // isXAxis() selects the x path; otherwise the y path runs.
            if (this.axis.isXAxis()) {
                // update x-range
                updateXRange(renderableSeries);
            } else {
                // update y-range
                updateYRange(renderableSeries);
            }
        }
    }

    @Override
    protected void fillRange(IRange<T> dest, boolean useCachedValue) {

        // The Y path drops the return value and ignores dest. It writes calculatedRange instead,
        // which is the same object calculateRange passes in as dest.
        if (this.axis.isXAxis()) {
            super.fillRange(dest, useCachedValue);
        } else {
            // Y Axis
            calculateRangeWithCalculators(null);
        }
    }

    /**
     * Same test as matchesXAxisId but on the y axis id. Being an instance method, it can be
     * overridden, unlike the static x version.
     */
    protected boolean matchesYAxisId(IRenderableSeries series, String yAxisId) {
        return Objects.equals(series.getYAxisId(), yAxisId) && series.isVisible() && series.hasDataSeries();
    }

    protected void updateXRange(RenderableSeriesCollection renderableSeries) {
        final String xAxisId = this.axis.getAxisId();

        final int size = renderableSeries.size();
        for (int i = 0; i < size; i++) {
            final IRenderableSeries r = renderableSeries.get(i);

            if (matchesXAxisId(r, xAxisId)) {
                final IRange range = r.getXRange();

                if (range != null && range.isDefined()) {
                    // valueConverter turns the double bounds into T before they reach cachedRange.
                    final T min = this.valueConverter.fromDouble(range.getMinAsDouble());
                    final T max = this.valueConverter.fromDouble(range.getMaxAsDouble());

                    // The accumulated range chooses union when its isDefined() holds and setMinMax otherwise.
                    if (cachedRange.isDefined()) {
                        cachedRange.union(min, max);
                    } else {
                        cachedRange.setMinMax(min, max);
                    }
                }
            }
        }
    }

    protected void updateYRange(RenderableSeriesCollection renderableSeries) {
        final String yAxisId = this.axis.getAxisId();

        final int size = renderableSeries.size();
        for (int i = 0; i < size; i++) {
            final IRenderableSeries r = renderableSeries.get(i);

            // Same accumulation as the x path, but it reads getYRange() and matches on the y axis id.
            if (matchesYAxisId(r, yAxisId)) {
                final IRange range = r.getYRange();

                if (range != null && range.isDefined()) {
                    final T min = this.valueConverter.fromDouble(range.getMinAsDouble());
                    final T max = this.valueConverter.fromDouble(range.getMaxAsDouble());

                    if (cachedRange.isDefined()) {
                        cachedRange.union(min, max);
                    } else {
                        cachedRange.setMinMax(min, max);
                    }
                }
            }
        }
    }

    @Override
    public void attach(ServiceRegistry sr) {
        // super.attach already resolves the axis through the Axis.class passed up in the
        // constructor and marks both ranges dirty. Marking them dirty before surface is set is
        // harmless, since it only sets flags.
        super.attach(sr);

        this.axis = sr.resolve(Axis.class);
        this.surface = sr.resolve(ChartSurface.class);
    }

    @Override
    public IRange<T> calculateRangeWithCalculators(Map<String, com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator> calculatorMap) {

        // Resetting here makes every call rebuild from scratch, with no reuse of an earlier result
        // and no dirty-flag check.
        this.calculatedRange.setMinMaxDouble(Double.NaN, Double.NaN);

        if (this.surface != null && !CollectionUtils.isNullOrEmpty(this.surface.getRenderableSeries())) {

            final RenderableSeriesCollection renderableSeries = this.surface.getRenderableSeries();

            final String axisId = this.axis.getAxisId();

            final int size = renderableSeries.size();
            for (int i = 0; i < size; i++) {

                final IRenderableSeries r = renderableSeries.get(i);
                if (matchesYAxisId(r, axisId)) {
                    final String xAxisId = r.getXAxisId();

                    com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator xCalculator;

                    // A calculator supplied in calculatorMap under the series' x axis id takes
                    // precedence. Otherwise it comes from the series' own x axis, or from the
                    // surface's axis with that id when the series holds none. A key mapped to null
                    // leaves xCalculator null, and that series is skipped.
                    if (calculatorMap != null && calculatorMap.containsKey(xAxisId)) {
                        xCalculator = calculatorMap.get(xAxisId);
                    } else {
                        IAxisCore xAxis = r.getXAxis();

                        if (xAxis == null) {
                            // resolve XAxis manually
                            xAxis = surface.getXAxes().getAxisByIdChecked(r.getXAxisId(), true);
                        }

                        xCalculator = xAxis.getCoordinateCalculator();
                    }

                    if (xCalculator != null) {
                        final IRange range = r.getYRangeByCoords(xCalculator, false);
                        if (range != null && range.isDefined()) {
                            final T min = this.valueConverter.fromDouble(range.getMinAsDouble());
                            final T max = this.valueConverter.fromDouble(range.getMaxAsDouble());

                            if (calculatedRange.isDefined()) {
                                calculatedRange.union(min, max);
                            } else {
                                calculatedRange.setMinMax(min, max);
                            }
                        }
                    }
                }
            }

            // Padding applies only when isZero() holds. Bounds from getGrowBy() are applied after padding, so
            // the bounds act on the padded range.
            if (calculatedRange.isZero()) {
                padRange(calculatedRange);
            }

            final IRange<Double> axisRange = this.axis.getGrowBy();
            if (axisRange != null) {
                applyRangeBounds(calculatedRange, axisRange);
            }

        }

        // Falls back to the axis visible range, or to its default when that is null or undefined.
        // This happens, for example, with no surface or no matching series.
        if (!this.calculatedRange.isDefined()) {
            fillFromAxisRange(this.calculatedRange);
        }

        return this.calculatedRange;
    }
}
