/*
 * Attachable series whose indices can be reset through resetIndices.
 */
package com.ixvevio.charting.visuals.renderableSeries.indices;

import app.core.lifecycle.Attachable;

public interface IndexedSeries extends Attachable
{
    void resetIndices();
}
