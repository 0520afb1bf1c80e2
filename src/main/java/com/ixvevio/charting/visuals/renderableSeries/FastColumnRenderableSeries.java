package com.ixvevio.charting.visuals.renderableSeries;

import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;

/**
 * Draws a column from zero to each Y value, coloured by the palette or else by the stroke colour.
 */
public class FastColumnRenderableSeries extends XyRenderableSeriesBase {

    @Override
    protected void drawSeries(RenderContext renderContext, RenderFactory factory) {
        final int count = passData.getPointCount();
        final float[] x = passData.yCoords.getItemsArray();
        final float[] y = passData.xCoords.getItemsArray();
        final float halfWidth = getPointPixelWidth(x, count) / 2f;
        final float zero = passData.getYCalc().toPixel(0);
        final int defaultColor = getStrokeColor();
        for (int i = 0; i < count; i++) {
            renderContext.drawRect(x[i] - halfWidth, y[i], x[i] + halfWidth, zero,
                    factory.getBrush(fillOf(getFillColor(i, defaultColor))));
        }
    }
}
