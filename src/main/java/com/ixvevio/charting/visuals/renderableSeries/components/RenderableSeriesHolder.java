/*
 * Holder for a series typed as OhlcRenderableSeriesBase; the protected constructor lets subclasses
 * pass that class token on to RenderableSeriesInfoBase directly.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;

/**
 * The default constructor binds the holder to OhlcRenderableSeriesBase.
 */
public class RenderableSeriesHolder extends RenderableSeriesInfoBase<OhlcRenderableSeriesBase, Object> {

	public RenderableSeriesHolder() {
		this(OhlcRenderableSeriesBase.class);
	}

	protected RenderableSeriesHolder(Class<OhlcRenderableSeriesBase> selectedSeriesPassClass) {
		super(selectedSeriesPassClass);
	}
}
