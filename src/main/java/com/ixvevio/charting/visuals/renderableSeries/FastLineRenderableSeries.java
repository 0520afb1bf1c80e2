/*
 * Draws the visible points as one polyline with the stroke pen, passing their X and Y pixels as
 * interleaved pairs. Nothing is drawn without a pen or with fewer than two points.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.StrokePen;

/**
 * Joins the points with one stroked line.
 */
public class FastLineRenderableSeries extends XyRenderableSeriesBase {
    /**
     * Reused across frames and grown only when too short; it may be longer than the points drawn.
     */
    private float[] points = new float[0];

    @Override
    protected void drawSeries(RenderContext renderContext, RenderFactory factory) {
        final StrokePen pen = getStrokePen();
        final int count = passData.getPointCount();
        if (pen == null || count < 2) {
            return;
        }
        if (points.length < count * 2) {
            points = new float[count * 2];
        }
        // In this pass data yCoords hold X pixels and xCoords Y pixels.
        final float[] x = passData.yCoords.getItemsArray();
        final float[] y = passData.xCoords.getItemsArray();
        for (int i = 0; i < count; i++) {
            points[2 * i] = x[i];
            points[2 * i + 1] = y[i];
        }
        // Only the first count * 2 entries are passed, so leftovers from a longer frame are
        // ignored.
        renderContext.drawFilledPolyline(points, 0, count * 2, pen);
    }
}
