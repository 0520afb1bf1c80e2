package com.ixvevio.charting.visuals.axes;

/**
 * The side of the chart an axis is drawn on.
 */
public enum AxisAlignment {
    Left,
    Right,
    Top,
    Bottom
}
