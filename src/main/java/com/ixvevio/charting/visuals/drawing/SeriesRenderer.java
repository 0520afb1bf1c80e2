/*
 * Declares a series renderer that can be disposed, attached and updated, and that exposes a style
 * pen and a data-bounds stroke effect. It also draws a series from an x-coordinate array using a
 * start index and a size.
 */
package com.ixvevio.charting.visuals.drawing;

import com.ixvevio.charting.visuals.render.Updatable;

import app.core.lifecycle.Attachable;
import app.core.lifecycle.Disposable;
import chart.render.model.RenderFactory;
import chart.render.model.RenderContext;
import chart.render.model.Pen;

public interface SeriesRenderer extends Disposable, Attachable, Updatable {
	Pen getStyle();

	chart.render.model.StrokeEffect getDataBounds();

	void drawSeries(RenderContext renderContext, RenderFactory viewport, Pen pen,
					chart.render.model.StrokeEffect brush, float width, float[] xc,
					int size, int startIdx);
}
