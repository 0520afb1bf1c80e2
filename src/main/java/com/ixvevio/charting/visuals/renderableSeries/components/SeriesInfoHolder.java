package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.r;

/**
 * The default constructor binds the holder to r.
 */
public class SeriesInfoHolder extends RenderableSeriesInfoBase<r, Object> {

	public SeriesInfoHolder() {
		this(r.class);
	}

	protected SeriesInfoHolder(Class<r> selectedSeriesPassClass) {
		super(selectedSeriesPassClass);
	}
}
