package com.ixvevio.charting.visuals.render;

import chart.render.model.e_2;

public interface Painter {
	/**
	 * Called with the viewport and the per-series options, including the enabled flag.
	 */
	void paint(e_2 viewport, SeriesOptions options);
}
