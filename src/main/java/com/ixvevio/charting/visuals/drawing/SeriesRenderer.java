package com.ixvevio.charting.visuals.drawing;

import com.ixvevio.charting.visuals.render.Updatable;

import app.core.lifecycle.b;
import app.core.lifecycle.g_2;
import chart.render.model.e_2;
import chart.render.model.n_2;
import chart.render.model.t;

public interface SeriesRenderer extends g_2, b, Updatable {
	/**
	 * Draws with the same types that getStyle and getDataBounds return, passed as pen and brush.
	 */
	t getStyle();

	i.e.d.b.b getDataBounds();

	void drawSeries(n_2 renderContext, e_2 viewport, t pen,
					i.e.d.b.b brush, float width, float[] xc,
					int size, int startIdx);
}
