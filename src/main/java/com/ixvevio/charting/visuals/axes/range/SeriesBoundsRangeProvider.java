package com.ixvevio.charting.visuals.axes.range;

import com.ixvevio.charting.visuals.axes.r;
import com.ixvevio.charting.visuals.axes.s;
import com.ixvevio.charting.visuals.h_2;
import com.ixvevio.charting.visuals.renderableSeries.i_2;
import com.ixvevio.data.model.g_2;

import app.core.ServiceRegistry;
import app.chart.util.CollectionUtils;
import chart.scale.numeric.NumericOps;
import app.collection.RenderableSeriesCollection;

import java.util.Map;
import java.util.Objects;

/**
 * Base class for range providers that compute the min / max range from the matching series on the chart surface
 */
public abstract class SeriesBoundsRangeProvider<T extends Comparable<T>> extends BaseRangeProvider<T, r> implements CalculatedRangeProvider<T> {
    /**
     * Resolved in attach and cleared in detach. While it is null, both computations skip the
     * series loop.
     */
    protected h_2 surface;

    protected SeriesBoundsRangeProvider(g_2<T> calculatedRange, g_2<T> cachedRange, NumericOps<T> valueConverter) {
        super(r.class, calculatedRange, cachedRange, valueConverter);
    }

    protected static boolean matchesXAxisId(i_2 series, String xAxisId) {
        // A series counts only when its x axis id matches and both p2() and Q0() hold.
        // Objects.equals also lets two null ids match.
        return Objects.equals(series.getXAxisId(), xAxisId) && series.p2() && series.Q0();
    }

    /**
     * Unregister from the axis and the chart surface
     */
    @Override
    public void detach() {
        // Clears the fields here, then lets the base clear its attached flag and axis.
        this.axis = null;
        this.surface = null;
        super.detach();
    }

    @Override
    protected void computeRange(g_2<T> range) {
        // calculateRange reaches this through getCachedRange, which passes cachedRange. The update
        // methods write cachedRange directly, so it is the same object.
        range.E0(Double.NaN, Double.NaN);

        if (this.surface != null && !CollectionUtils.isNullOrEmpty(this.surface.getRenderableSeries())) {

            final RenderableSeriesCollection renderableSeries = this.surface.getRenderableSeries();

            // Z0() selects the x path; otherwise the y path runs.
            if (this.axis.Z0()) {
                // update x-range
                updateXRange(renderableSeries);
            } else {
                // update y-range
                updateYRange(renderableSeries);
            }
        }
    }

    @Override
    protected void fillRange(g_2<T> dest, boolean useCachedValue) {

        // calculateRange passes calculatedRange as dest, and calculateRangeWithCalculators fills
        // that field itself. On this path dest and useCachedValue are not read.
        if (this.axis.Z0()) {
            super.fillRange(dest, useCachedValue);
        } else {
            // Y Axis
            calculateRangeWithCalculators(null);
        }
    }

    protected boolean matchesYAxisId(i_2 series, String yAxisId) {
        return Objects.equals(series.getYAxisId(), yAxisId) && series.p2() && series.Q0();
    }

    protected void updateXRange(RenderableSeriesCollection renderableSeries) {
        final String xAxisId = this.axis.G0();

        final int size = renderableSeries.size();
        for (int i = 0; i < size; i++) {
            final i_2 r = renderableSeries.get(i);

            // Every matching series contributes, not just the first.
            if (matchesXAxisId(r, xAxisId)) {
                final g_2 range = r.E();

                if (range != null && range.C2()) {
                    final T min = this.valueConverter.fromDouble(range.q());
                    final T max = this.valueConverter.fromDouble(range.l());

                    // The accumulated range chooses f4 when its C2() holds and n1 otherwise.
                    if (cachedRange.C2()) {
                        cachedRange.f4(min, max);
                    } else {
                        cachedRange.n1(min, max);
                    }
                }
            }
        }
    }

    protected void updateYRange(RenderableSeriesCollection renderableSeries) {
        final String yAxisId = this.axis.G0();

        final int size = renderableSeries.size();
        for (int i = 0; i < size; i++) {
            final i_2 r = renderableSeries.get(i);

            // Same accumulation as the x path, but it reads z() and matches on the y axis id.
            if (matchesYAxisId(r, yAxisId)) {
                final g_2 range = r.z();

                if (range != null && range.C2()) {
                    final T min = this.valueConverter.fromDouble(range.q());
                    final T max = this.valueConverter.fromDouble(range.l());

                    if (cachedRange.C2()) {
                        cachedRange.f4(min, max);
                    } else {
                        cachedRange.n1(min, max);
                    }
                }
            }
        }
    }

    @Override
    public void attach(ServiceRegistry sr) {
        super.attach(sr);

        // super.attach runs first, so axisAttached is already set and the ranges are already
        // invalidated. The surface becomes available only from here on.
        this.axis = sr.resolve(r.class);
        this.surface = sr.resolve(h_2.class);
    }

    @Override
    public g_2<T> calculateRangeWithCalculators(Map<String, com.ixvevio.charting.numerics.coordinateCalculators.b> calculatorMap) {

        // Passes NaN for both values before accumulating, so the result never carries data from a
        // previous call.
        this.calculatedRange.E0(Double.NaN, Double.NaN);

        if (this.surface != null && !CollectionUtils.isNullOrEmpty(this.surface.getRenderableSeries())) {

            final RenderableSeriesCollection renderableSeries = this.surface.getRenderableSeries();

            final String axisId = this.axis.G0();

            final int size = renderableSeries.size();
            for (int i = 0; i < size; i++) {

                final i_2 r = renderableSeries.get(i);
                // Matches series against this axis's id as a y axis, so this method serves the y
                // path only.
                if (matchesYAxisId(r, axisId)) {
                    final String xAxisId = r.getXAxisId();

                    com.ixvevio.charting.numerics.coordinateCalculators.b xCalculator;

                    // A calculator from the caller wins. With a null map or a missing key, it
                    // falls back to the calculator of the series' own x axis.
                    if (calculatorMap != null && calculatorMap.containsKey(xAxisId)) {
                        xCalculator = calculatorMap.get(xAxisId);
                    } else {
                        s xAxis = r.getXAxis();

                        // When the series holds no x axis reference, it is looked up by id on the
                        // surface.
                        if (xAxis == null) {
                            // resolve XAxis manually
                            xAxis = surface.getXAxes().k3(r.getXAxisId(), true);
                        }

                        xCalculator = xAxis.i4();
                    }

                    // Series without a calculator are skipped.
                    if (xCalculator != null) {
                        final g_2 range = r.Z3(xCalculator, false);
                        if (range != null && range.C2()) {
                            final T min = this.valueConverter.fromDouble(range.q());
                            final T max = this.valueConverter.fromDouble(range.l());

                            if (calculatedRange.C2()) {
                                calculatedRange.f4(min, max);
                            } else {
                                calculatedRange.n1(min, max);
                            }
                        }
                    }
                }
            }

            // Padding applies only when A2() holds. Bounds from P3() are applied after padding, so
            // the bounds act on the padded range.
            if (calculatedRange.A2()) {
                padRange(calculatedRange);
            }

            final g_2<Double> axisRange = this.axis.P3();
            if (axisRange != null) {
                applyRangeBounds(calculatedRange, axisRange);
            }

        }

        // Falls back to the axis range when nothing valid was gathered. This includes a null
        // surface or an empty series list.
        if (!this.calculatedRange.C2()) {
            fillFromAxisRange(this.calculatedRange);
        }

        return this.calculatedRange;
    }
}
