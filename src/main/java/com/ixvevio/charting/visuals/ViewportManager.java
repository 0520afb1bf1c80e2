package com.ixvevio.charting.visuals;

import app.core.lifecycle.Action;
import app.core.lifecycle.UpdateSuspendable;

/**
 * Fits the visible ranges of a surface's axes to the data. Durations are in milliseconds; 0 applies
 * the ranges at once.
 */
public interface ViewportManager extends UpdateSuspendable, Action {
    void zoomExtents();

    void zoomExtents(long duration);

    void zoomExtentsX(long duration);

    void zoomExtentsY(long duration);

    void zoomExtentsY();
}
