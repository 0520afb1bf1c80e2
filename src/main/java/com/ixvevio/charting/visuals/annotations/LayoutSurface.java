package com.ixvevio.charting.visuals.annotations;

import android.graphics.Rect;

import app.core.lifecycle.ViewHost;
import app.sdk.charting.layout.AxisSurface;

/**
 * A view layer of the chart with a laid-out rectangle, in the chart's pixels.
 */
public interface LayoutSurface extends ViewHost, AxisSurface {
    Rect getLayoutRect();

    void layoutArea(int left, int top, int right, int bottom);
}
