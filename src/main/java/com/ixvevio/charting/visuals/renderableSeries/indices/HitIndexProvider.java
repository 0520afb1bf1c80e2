/*
 * An IndexedSeries that exposes an IntegerValues list through getHitIndices.
 */
package com.ixvevio.charting.visuals.renderableSeries.indices;

import com.ixvevio.core.model.IntegerValues;

public interface HitIndexProvider extends IndexedSeries
{
    IntegerValues getHitIndices();
}
