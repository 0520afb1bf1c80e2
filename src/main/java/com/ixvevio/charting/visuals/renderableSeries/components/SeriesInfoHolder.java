/*
 * Holder for a series typed as XyRenderableSeriesBase; subclasses can pass the class token through
 * the protected constructor instead.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

/**
 * The default constructor binds the holder to XyRenderableSeriesBase.
 */
public class SeriesInfoHolder extends RenderableSeriesInfoBase<XyRenderableSeriesBase, Object> {

	public SeriesInfoHolder() {
		this(XyRenderableSeriesBase.class);
	}

	protected SeriesInfoHolder(Class<XyRenderableSeriesBase> selectedSeriesPassClass) {
		super(selectedSeriesPassClass);
	}
}
