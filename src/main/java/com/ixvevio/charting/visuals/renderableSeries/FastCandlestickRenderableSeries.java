package com.ixvevio.charting.visuals.renderableSeries;

import android.graphics.Color;

import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.StrokePen;

/**
 * Draws each point as a wick from low to high and a body from open to close. Bodies take the
 * palette colour, or else green when close is not below open and red otherwise.
 */
public class FastCandlestickRenderableSeries extends OhlcRenderableSeriesBase {
    private static final int UP_COLOR = Color.GREEN;
    private static final int DOWN_COLOR = Color.RED;

    @Override
    protected void drawSeries(RenderContext renderContext, RenderFactory factory) {
        final int count = passData.getPointCount();
        final float[] x = passData.yCoords.getItemsArray();
        final float[] open = passData.xCoords.getItemsArray();
        final float[] close = passData.yCoords2.getItemsArray();
        final float[] high = passData.highCoords.getItemsArray();
        final float[] low = passData.lowCoords.getItemsArray();
        final double[] openValues = passData.xValues.getItemsArray();
        final double[] closeValues = passData.yValues2.getItemsArray();
        final float halfWidth = getPointPixelWidth(x, count) / 2f;
        final StrokePen wickPen = getStrokePen();
        for (int i = 0; i < count; i++) {
            if (wickPen != null) {
                renderContext.drawLine(x[i], high[i], x[i], low[i], wickPen);
            }
            final int color = getFillColor(i, closeValues[i] >= openValues[i] ? UP_COLOR : DOWN_COLOR);
            renderContext.drawRect(x[i] - halfWidth, open[i], x[i] + halfWidth, close[i], factory.getBrush(fillOf(color)));
        }
    }
}
