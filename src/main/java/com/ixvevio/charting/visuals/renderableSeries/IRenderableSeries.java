package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.animation.Animatable;
import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.render.Painter;
import com.ixvevio.charting.visuals.render.SeriesOptions;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;
import com.ixvevio.data.model.IRange;

import app.chart.series.IRangedSeries;
import app.core.lifecycle.UpdateSuspendable;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.update.LockStrategy;

/**
 * A data series drawn on a surface against one X and one Y axis, chosen by id.
 */
public interface IRenderableSeries extends Painter, ISelectableSeries, UpdateSuspendable {
    String getXAxisId();

    String getYAxisId();

    /**
     * The X axis from the last frame; null before the first.
     */
    IAxisCore getXAxis();

    IRangedSeries getDataSeries();

    boolean hasDataSeries();

    boolean isVisible();

    /**
     * The data's X range.
     */
    IRange getXRange();

    /**
     * The data's Y range.
     */
    IRange getYRange();

    IRange getYRangeByCoords(CoordinateCalculator xCoordCalc, boolean onlyNumeric);

    /**
     * Sets range to the span of point indices, 0 to count - 1.
     */
    void getIndexRange(IRange range);

    IRenderPassData getCurrentRenderPassData();

    /**
     * Fills the pass data for this frame from the points the axes show.
     */
    void updateAxes(Axis xAxis, Axis yAxis, SeriesOptions options);

    void draw(RenderContext renderContext, RenderFactory factory);

    boolean isDeferred();

    LockStrategy getLockStrategy();

    /**
     * The animation that moves the drawn points; null for none.
     */
    void setAnimation(Animatable animation);

    void invalidate();
}
