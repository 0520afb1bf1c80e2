/*
 * Declares a single callback that paints using a viewport and series options.
 */
package com.ixvevio.charting.visuals.render;

import chart.render.model.RenderFactory;

public interface Painter {
	void paint(RenderFactory viewport, SeriesOptions options);
}
