package com.ixvevio.charting.visuals.axes.range;

import com.ixvevio.data.model.IRange;

import app.core.lifecycle.Attachable;

/**
 * Describes an interface by which an Axis can compute its automatic min / max range
 */
public interface RangeProvider<T extends Comparable<T>> extends Attachable {

    /**
     * Invalidate the computed ranges, to force recalculation next time they are requested
     */
    void invalidate();

    /**
     * Compute the automatic min / max range and return it
     *
     * @param invalidate set to true, to force recalculation of the auto range
     * @return the automatic min / max range
     */
    IRange<T> calculateRange(boolean invalidate);

    /**
     * Compute the [un-padded] min / max range and return it
     *
     * @param invalidate set to true, to force recalculation of the range
     * @return the computed min / max range
     */
    IRange<T> getCachedRange(boolean invalidate);
}
