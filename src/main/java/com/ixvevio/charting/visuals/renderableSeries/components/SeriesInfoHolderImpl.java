package com.ixvevio.charting.visuals.renderableSeries.components;

/**
 * Relies on the default SeriesInfoHolder binding to XyRenderableSeriesBase.
 */
public class SeriesInfoHolderImpl extends SeriesInfoHolder {

	public SeriesInfoHolderImpl() {
		super();
	}
}
