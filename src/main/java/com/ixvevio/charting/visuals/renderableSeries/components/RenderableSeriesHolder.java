package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.n_2;

/**
 * The default constructor binds the holder to n_2.
 */
public class RenderableSeriesHolder extends RenderableSeriesInfoBase<n_2, Object> {

	public RenderableSeriesHolder() {
		this(n_2.class);
	}

	protected RenderableSeriesHolder(Class<n_2> selectedSeriesPassClass) {
		super(selectedSeriesPassClass);
	}
}
