package com.ixvevio.charting.visuals.axes.range;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.data.model.IRange;

import app.core.function.ValuePredicate;
import app.chart.util.CollectionUtils;
import chart.scale.numeric.NumericTypes;
import app.collection.RenderableSeriesCollection;

import java.security.InvalidParameterException;
import java.util.Map;

/**
 * Provides the min / max range for a category date axis, which is only valid as an X-axis
 */
public class CategoryDateRangeProvider extends SeriesBoundsRangeProvider<Double> {

    public CategoryDateRangeProvider() {
        super(new com.ixvevio.data.model.DoubleRange(), new com.ixvevio.data.model.DoubleRange(), NumericTypes.doubleOps);
    }

    @Override
    protected void updateXRange(RenderableSeriesCollection renderableSeries) {
        // Only the X path is supported. The Y entry points below always throw.
        if (!this.axis.isXAxis()) {
            throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
        }

        // Passes NaN for both values first, so when no series matches, cachedRange stays as set
        // here.
        cachedRange.setMinMaxDouble(Double.NaN, Double.NaN);

        // the range is taken from the first series attached to this X-axis
        final String xAxisId = this.axis.getAxisId();
        // Only the first matching series is used. The base class instead feeds every matching
        // series into the range.
        final IRenderableSeries categorySeries = CollectionUtils.firstMatch(this.surface.getRenderableSeries(), new ValuePredicate<IRenderableSeries>() {
            @Override
            public boolean test(IRenderableSeries r) {
                return matchesXAxisId(r, xAxisId);
            }
        });

        // With no match, getIndexRange is not called and cachedRange keeps the NaN values set above.
        if (categorySeries != null) {
            categorySeries.getIndexRange(cachedRange);
        }
    }

    @Override
    protected void updateYRange(RenderableSeriesCollection renderableSeries) {
        throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
    }

    @Override
    public IRange<Double> calculateRangeWithCalculators(Map<String, com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator> calculatorMap) {
        throw new InvalidParameterException("CategoryDateAxis is only valid as an X-Axis");
    }

}
