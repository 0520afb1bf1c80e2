package com.ixvevio.charting.visuals.annotations;

/**
 * Where an annotation's view is hosted: above or below the series, or on its X or Y axis.
 */
public enum AnnotationSurface {
    AboveChart,
    BelowChart,
    XAxis,
    YAxis
}
