package com.ixvevio.charting.visuals;

/**
 * Takes the render surface off a chart, so the chart stops drawing and the view and its drawing
 * resources can be released. Axes, series and annotations stay on the chart.
 */
public final class RenderSurfaceDetacher {

    public void detach(IxveVioSurface surface) {
        surface.setRenderSurface(null);
    }
}
