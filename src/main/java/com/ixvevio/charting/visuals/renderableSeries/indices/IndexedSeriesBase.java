/*
 * Abstract base that joins RenderableSeriesCore to the IndexedSeries contract and passes its
 * renderable series class token up to the core.
 */
package com.ixvevio.charting.visuals.renderableSeries.indices;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesCore;
import android.graphics.Color;

public abstract class IndexedSeriesBase<T extends IRenderableSeries> extends RenderableSeriesCore<T> implements IndexedSeries
{
    /**
     * Alpha is 0, so this default color is fully transparent white.
     */
    public static final int DEFAULT_COLOR = Color.argb(0, 255, 255, 255);

    protected IndexedSeriesBase(Class<T> renderableSeriesClass)
    {
        super(renderableSeriesClass);
    }
}
