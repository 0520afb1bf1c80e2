package com.ixvevio.charting.visuals.axes;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.data.model.IRange;

import app.core.lifecycle.UpdateSuspendable;
import chart.axis.ticks.TickDataProvider;

/**
 * What tick, label and range parts read from an axis.
 */
public interface IAxisCore extends UpdateSuspendable {
    String getAxisId();

    boolean isXAxis();

    /**
     * The live visible range: changing it in place changes the axis.
     */
    IRange getVisibleRange();

    /**
     * Taken when no data gives a range.
     */
    IRange getDefaultRange();

    /**
     * Fractions of the data span added below and above an auto range; null for none.
     */
    IRange<Double> getGrowBy();

    AutoRange getAutoRange();

    /**
     * The range the data calls for, grown by getGrowBy.
     */
    IRange calculateAutoRange(boolean invalidate);

    /**
     * The full data range, recomputed.
     */
    IRange getMaximumRange();

    /**
     * Sets the visible range, animated over duration milliseconds when that is above 0.
     */
    void animateVisibleRangeTo(IRange range, long duration);

    /**
     * A calculator for the axis's current length over the given range.
     */
    CoordinateCalculator createCoordinateCalculator(IRange range);

    CoordinateCalculator getCoordinateCalculator();

    TickDataProvider getTickProvider();

    boolean isVisibleRangeSet();

    /**
     * True while the visible range has never been set, by hand or by an auto range.
     */
    boolean hasDefaultVisibleRange();

    boolean isAutoTicks();

    int getMinorsPerMajor();

    int getMaxAutoTicks();

    Comparable getMajorDelta();

    Comparable getMinorDelta();

    boolean getDrawMajorTicks();

    boolean getDrawMinorTicks();

    boolean getDrawMajorGridLines();

    boolean getDrawMinorGridLines();

    boolean getDrawMajorBands();

    boolean getDrawLabels();

    String getTextFormatting();

    String getCursorTextFormatting();

    /**
     * Asks the chart to redraw with this axis updated.
     */
    void invalidate();
}
