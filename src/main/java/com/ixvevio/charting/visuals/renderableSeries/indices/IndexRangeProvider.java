/*
 * An IndexedSeries that exposes an IntegerValues list through getIndexRange.
 */
package com.ixvevio.charting.visuals.renderableSeries.indices;

import com.ixvevio.core.model.IntegerValues;

public interface IndexRangeProvider extends IndexedSeries
{
    IntegerValues getIndexRange();
}
