package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.annotations.LayoutSurface;
import com.ixvevio.charting.visuals.render.Painter;
import com.ixvevio.charting.visuals.render.RenderPipeline;
import com.ixvevio.charting.visuals.render.SeriesOptions;
import com.ixvevio.data.model.IRange;

import java.util.Map;

import app.core.lifecycle.Attachable;
import axis.label.LabelListProvider;
import chart.render.model.Pen;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.TextStyle;
import chart.update.LockStrategy;

/**
 * An axis on a chart surface: what the surface, its layout and its users set and read.
 */
public interface Axis extends IAxisCore, Painter, Attachable {
    void setAxisId(String axisId);

    /**
     * Set by the layout when the axis joins the X or Y axes of a surface.
     */
    void setIsXAxis(boolean isXAxis);

    AxisAlignment getAxisAlignment();

    void setAxisAlignment(AxisAlignment alignment);

    void setAutoRange(AutoRange autoRange);

    /**
     * Copies the range's bounds into the visible range.
     */
    void setVisibleRange(IRange range);

    /**
     * Bounds a pan or zoom may not pass; the live range, changeable in place.
     */
    IRange getVisibleRangeLimit();

    void setVisibleRangeLimit(IRange range);

    void setGrowBy(IRange<Double> growBy);

    /**
     * The Y range of this axis's series within the X ranges of the given calculators, keyed by X
     * axis id.
     */
    IRange getWindowedYRange(Map<String, CoordinateCalculator> xCalculators);

    void addVisibleRangeChangeListener(VisibleRangeChangeListener listener);

    /**
     * Smallest visible span a zoom may reach.
     */
    void setMinVisibleSpan(double span);

    /**
     * Largest visible span a zoom may reach.
     */
    void setMaxVisibleSpan(double span);

    double getMinVisibleSpan();

    double getMaxVisibleSpan();

    LabelListProvider getLabelProvider();

    void setLabelProvider(LabelListProvider labelProvider);

    void setDrawMajorTicks(boolean draw);

    void setDrawMinorTicks(boolean draw);

    void setDrawMajorGridLines(boolean draw);

    void setDrawMinorGridLines(boolean draw);

    void setDrawMajorBands(boolean draw);

    void setDrawLabels(boolean draw);

    void setMajorGridLineStyle(Pen style);

    void setTickTextStyle(TextStyle style);

    void setLabelTextStyle(TextStyle style);

    boolean isPrimaryAxis();

    void setIsPrimaryAxis(boolean isPrimary);

    /**
     * A visible axis has a defined, non-empty visible range.
     */
    boolean isVisible();

    LockStrategy getLockStrategy();

    /**
     * The data value at a pixel of the axis.
     */
    Comparable fromPixel(float pixel);

    /**
     * The view that hosts annotations placed on the axis; null when there is none.
     */
    LayoutSurface getSurface();

    /**
     * Updates getLayoutSize from the axis's text and tick sizes.
     */
    void measure();

    AxisLayoutSize getLayoutSize();

    /**
     * Places the axis on the surface, in pixels.
     */
    void layoutArea(int left, int top, int right, int bottom);

    void setOrientation(int orientation);

    /**
     * Recomputes ticks, labels and pixel positions for this frame.
     */
    void updateState(SeriesOptions options);

    void draw(RenderContext renderContext, RenderFactory factory);

    /**
     * Adds the axis's drawing inside the series area, such as grid lines, to the pipeline.
     */
    void paintTo(RenderContext renderContext, RenderFactory factory, RenderPipeline pipeline);
}
