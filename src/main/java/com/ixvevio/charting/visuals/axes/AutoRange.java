package com.ixvevio.charting.visuals.axes;

/**
 * When an axis takes its visible range from the data: once, while its range has not been set;
 * always; or never.
 */
public enum AutoRange {
    Once,
    Always,
    Never
}
