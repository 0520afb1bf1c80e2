package com.ixvevio.charting.visuals.axes;

/**
 * Pixel sizes an axis asks for when laid out: its own thickness, the margins on either side of it,
 * and the room it needs along and across the chart.
 */
public final class AxisLayoutSize {
    public int axisSize;
    public int marginBefore;
    public int marginAfter;
    public int requiredWidth;
    public int requiredHeight;

    public void clear() {
        axisSize = marginBefore = marginAfter = requiredWidth = requiredHeight = 0;
    }
}
