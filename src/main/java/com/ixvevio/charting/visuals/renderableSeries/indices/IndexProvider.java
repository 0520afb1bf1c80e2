/*
 * An IndexedSeries that exposes an IntegerValues list through getIndices.
 */
package com.ixvevio.charting.visuals.renderableSeries.indices;

import com.ixvevio.core.model.IntegerValues;

public interface IndexProvider extends IndexedSeries
{
    IntegerValues getIndices();
}
