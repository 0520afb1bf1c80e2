package com.ixvevio.charting.visuals;

import android.graphics.drawable.Drawable;

import com.ixvevio.charting.visuals.annotations.AnnotationAdornerLayer;
import com.ixvevio.charting.visuals.annotations.LayoutSurface;

import app.collection.AnnotationSelectionCollection;
import app.collection.AxisCollection;
import app.collection.RenderableSeriesCollection;
import app.core.lifecycle.LockableUpdateSuspendable;
import app.layout.AxisLayout;
import chart.render.model.Pen;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.RenderSurface;
import chart.render.model.StrokeEffect;
import chart.update.series.AttachmentContext;
import chart.zoom.ZoomController;

/**
 * A chart: its axes, series and annotations, the parts that lay them out and fit their ranges, and
 * the view layers they are drawn on.
 */
public interface ChartSurface extends AttachmentContext, LockableUpdateSuspendable {
    AxisCollection getXAxes();

    AxisCollection getYAxes();

    RenderableSeriesCollection getRenderableSeries();

    AnnotationSelectionCollection getAnnotations();

    AxisLayout getLayoutManager();

    ZoomController getViewportManager();

    RenderSurface getRenderSurface();

    LayoutSurface getRenderableSeriesArea();

    LayoutSurface getAnnotationOverlaySurface();

    LayoutSurface getAnnotationUnderlaySurface();

    LayoutSurface getModifierSurface();

    AnnotationAdornerLayer getAdornerLayer();

    /**
     * The style resource id of the chart's theme.
     */
    int getTheme();

    Pen getRenderableSeriesAreaBorderStyle();

    StrokeEffect getRenderableSeriesAreaFillStyle();

    /**
     * Holds the chart still while a frame is drawn; closing releases it.
     */
    AutoCloseable lockSurface();

    /**
     * Called as the renderer starts each of its layers, 0 to 3.
     */
    void beginLayer(RenderContext renderContext, RenderFactory factory, int layer);

    Drawable getBackground();

    int getWidth();

    int getHeight();

    void invalidate();
}
