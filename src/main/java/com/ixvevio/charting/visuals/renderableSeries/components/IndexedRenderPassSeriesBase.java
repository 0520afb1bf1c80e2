/*
 * Restricts RenderPassSeriesBase to IndexedPassData subtypes and passes the class token to it
 * unchanged.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.IndexedPassData;

public abstract class IndexedRenderPassSeriesBase<T extends IndexedPassData> extends RenderPassSeriesBase<T> {

	protected IndexedRenderPassSeriesBase(Class<T> dataClass) {
		super(dataClass);
	}
}
