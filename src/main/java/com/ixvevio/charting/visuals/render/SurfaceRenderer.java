/*
 * Renders one chart frame on a render surface. attach decides whether a background texture cache
 * is used, and render takes the chart's read lock and runs checkAll with a SeriesOptions that
 * collects errors and warnings. checkAll validates the chart's parts, then beginRender read-locks
 * visible series, lays out and checks axes, sizes the viewport, read-locks axes and binds series
 * and annotations to them. On success, every axis and series is painted through the factory, and
 * drawLayers draws the background, the clipped plot area and the axes into numbered layers.
 * renderGroup, clipArea, deferredSeries and borderVertices are reused across frames.
 */
package com.ixvevio.charting.visuals.render;

import android.graphics.Rect;

import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.annotations.Annotation;
import com.ixvevio.charting.visuals.annotations.AnnotationSurface;
import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import app.collection.AnnotationSelectionCollection;
import app.collection.AxisCollection;
import app.collection.RenderableSeriesCollection;
import app.layout.AxisLayout;
import chart.update.LockStrategy;
import chart.zoom.ZoomController;
import app.core.function.Size;
import app.core.function.ValuePredicate;
import app.chart.util.LogDispatcher;
import app.chart.util.CollectionUtils;
import chart.render.model.DrawBuffer;
import chart.render.model.Pen;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.RenderHost;
import chart.render.model.RenderSurface;
import chart.render.model.StrokeEffect;
import chart.render.model.StrokePen;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;

public final class SurfaceRenderer implements RenderHost {
    private final ChartSurface chart;

    /**
     * Four border lines of four floats each (x1, y1, x2, y2). They are overwritten by drawPlotArea
     * on each frame that draws a visible border, instead of being allocated per frame.
     */
    private final float[] borderVertices = new float[4 * 4];
    /**
     * Null while no surface is attached, or when the attached surface reports itself disabled;
     * drawBackground then draws nothing.
     */
    private BackgroundCache backgroundCache;
    /**
     * Copied from the surface in attach and passed into each frame's SeriesOptions.
     */
    private boolean surfaceDisabled;

    public SurfaceRenderer(final ChartSurface chart) {
        this.chart = chart;
    }

    /**
     * Binds each annotation to the X and Y axes named by its ids. When an id matches no axis, one
     * warning is added per missing axis and onAxesChanged is skipped. Any BelowChart annotation,
     * even one whose axes are missing, makes the final check add an error if context.enabled is
     * false.
     */
    private static void checkAnnotationAxes(
            final AnnotationSelectionCollection annotations,
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final SeriesOptions context) {
        boolean belowExist = false;

        for (int i = 0; i < annotations.size(); i++) {
            final Annotation annotation = annotations.get(i);

            final String xAxisId = annotation.getXAxisId();
            final String yAxisId = annotation.getYAxisId();

            final Axis xAxis = xAxes.getAxisById(xAxisId);
            final Axis yAxis = yAxes.getAxisById(yAxisId);

            if (xAxis == null || yAxis == null) {
                if (xAxis == null) {
                    context.addWarning(
                            String.format(
                                    "Could not draw an annotation of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.",
                                    annotation.getClass().getSimpleName(),
                                    xAxisId != null ? xAxisId : "null")
                    );
                }

                if (yAxis == null) {
                    context.addWarning(
                            String.format(
                                    "Could not draw an annotation of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.",
                                    annotation.getClass().getSimpleName(),
                                    yAxisId != null ? yAxisId : "null")
                    );
                }
            } else {
                annotation.onAxesChanged(xAxis, yAxis);
            }

            belowExist |= annotation.getAnnotationSurface() == AnnotationSurface.BelowChart;
        }

        if (belowExist && !context.enabled) {
            final String error =
                    "One of the annotations uses AnnotationSurfaceEnum.BelowChart which is not supported by RenderSurfaceGL."
                            + " To fix this please try to use AnnotationSurfaceEnum.AboveChart"
                            + " for all annotations or switch to RenderSurface or GLTextureView"
                            + " by calling setRenderSurface() on chart instance";

            context.addError(error);
        }
    }

    /**
     * Opens a zoom-controller update for every X axis and then every Y axis; endAxesLayout closes
     * them in the same order.
     */
    private static void beginAxesLayout(
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final ZoomController zoomController) {
        final int pCount = xAxes.size();

        for (int i = 0; i < pCount; i++) {
            zoomController.beginUpdate(xAxes.get(i));
        }

        final int sCount = yAxes.size();

        for (int i = 0; i < sCount; i++) {
            zoomController.beginUpdate(yAxes.get(i));
        }
    }

    /**
     * Lets each axis refresh its state against the frame's context, which by then already holds
     * the viewport size set in beginRender.
     */
    private static void validateAxes(
            final AxisCollection collection, final SeriesOptions context) {
        final int count = collection.size();

        for (int i = 0; i < count; i++) {
            final Axis element = collection.get(i);

            element.updateState(context);
        }
    }

    /**
     * Paints every X axis, then every Y axis, then every renderable series through the factory. It
     * runs only after beginRender succeeded and before drawLayers.
     */
    private void updateAxesAndSeries(
            final RenderFactory factory,
            final SeriesOptions context) throws Exception {

        updateAll(this.chart.getXAxes(), factory, context);
        updateAll(this.chart.getYAxes(), factory, context);
        updateAll(this.chart.getRenderableSeries(), factory, context);
    }

    // Layers are identified by index: background, plot area, axes, overlay
    private void drawLayers(
            final RenderContext canvas, final RenderFactory factory) {
        this.chart.beginLayer(canvas, factory, 0);

        drawBackground(canvas, factory);

        this.chart.beginLayer(canvas, factory, 1);

        // The plot area is drawn clipped to the series area rectangle, and the axes are drawn
        // after it in their own layer.
        drawSeriesArea(canvas, factory);

        this.chart.beginLayer(canvas, factory, 2);

        drawAxes(canvas, factory);

        this.chart.beginLayer(canvas, factory, 3);
    }

    private static void drawAxisList(
            final RenderContext canvas,
            final RenderFactory factory,
            final AxisCollection axes) {
        final int pCount = axes.size();

        for (int i = 0; i < pCount; i++) {
            axes.get(i).draw(canvas, factory);
        }
    }

    /**
     * Calls paint on each element in list order. The length is read once, so the list must not
     * change size while the loop runs.
     */
    private static void updateAll(
            final List<? extends Painter> drawing,
            final RenderFactory factory,
            final SeriesOptions context) {
        for (int i = 0, len = drawing.size(); i < len; i++) {
            drawing.get(i).paint(factory, context);
        }
    }

    /**
     * Success depends only on the axes: every X axis and every Y axis must report visible, and the
     * Y check is skipped once X fails. The two series warnings do not affect the result.
     */
    private static boolean checkRenderState(
            final RenderableSeriesCollection series,
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final SeriesOptions context) {
        final boolean isXAxisOK =
                CollectionUtils.allMatch(xAxes, visibleAxisFilter);

        final boolean isYAxisOK =
                isXAxisOK && CollectionUtils.allMatch(yAxes, visibleAxisFilter);

        final boolean seriesNotNullOrEmpty = !CollectionUtils.isNullOrEmpty(series);
        final boolean atLeastOneDataSeriesExists = seriesNotNullOrEmpty && CollectionUtils.anyMatch(series, visibleSeriesFilter);

        final boolean success = isXAxisOK && isYAxisOK;

        if (!success) {
            context.addError(
                    "VisibleRange on one or more X or Y Axes is null, zero or undefined.");
        }

        if (!seriesNotNullOrEmpty) {
            context.addWarning(
                    "IxveVioSurface.RenderableSeries collection is null or empty. Please ensure that you have set some RenderableSeries with RenderableSeries.DataSeries assigned,"
                            + " or you have set Axis.VisibleRange for all axes in order to view a blank chart.");
        }

        // An empty or null collection adds this warning as well as the one above, since
        // atLeastOneDataSeriesExists is then false too. A collection with no visible series adds
        // only this one.
        if (!atLeastOneDataSeriesExists) {
            context.addWarning(
                    "None of the IxveVioSurface.RenderableSeries has a DataSeries assigned");
        }

        return success;
    }

    /**
     * Adds at most one error per frame. The checks run in order: render surface, axis lists
     * present, X axes non-empty, Y axes non-empty, viewport manager, layout manager. The first
     * check that fails adds its error and ends the chain, so with no render surface and no axes
     * only the render-surface error is added.
     */
    private static boolean checkChartSurface(
            final ChartSurface owner, final SeriesOptions context) {

        boolean result = true;

        final RenderSurface renderSurface = owner.getRenderSurface();
        final ArrayList<Axis> xAxes = owner.getXAxes();
        final ArrayList<Axis> yAxes = owner.getYAxes();
        final ZoomController zoomController = owner.getViewportManager();
        final AxisLayout axisLayout = owner.getLayoutManager();

        if (renderSurface == null) {
            context.addError(
                    "IxveVioSurface.RenderSurface is null. Please ensure either the default RenderSurface is set, or a custom one has been assigned to IxveVioSurface.RenderSurface");
            result = false;
        } else if (xAxes == null || yAxes == null) {
            context.addError(
                    "IxveVioSurface.XAxes or IxveVioSurface.YAxes property is null. Please ensure that the IxveVioSurface.XAxes and IxveVioSurface.YAxes properties have been set,"
                            + " e.g. check for binding errors if using MVVM");

            result = false;
        } else if (xAxes.isEmpty()) {
            context.addError(
                    "IxveVioSurface has no XAxes. Please ensure IxveVioSurface.XAxis is set, or IxveVioSurface.XAxes has at least one axis");
            result = false;
        } else if (yAxes.isEmpty()) {
            context.addError(
                    "IxveVioSurface has no YAxes. Please ensure IxveVioSurface.YAxis is set, or IxveVioSurface.YAxes has at least one axis");
            result = false;
        } else if (zoomController == null) {
            context.addError(
                    "IxveVioSurface.ViewportManager is null. Please ensure either the default ViewportManager is set, or a custom one has been assigned to IxveVioSurface.ViewportManager");
            result = false;
        } else if (axisLayout == null) {
            context.addError(
                    "IxveVioSurface.LayoutManager is null. Please ensure either the default LayoutManager is set, or a custom one has been assigned to IxveVioSurface.LayoutManager");
            result = false;
        }

        return result;
    }

    /**
     * Returns true only when both the render state and the viewport size pass. Visible series stay
     * read-locked for the whole method, while axes are read-locked only while their state is
     * validated and series and annotations are bound. endAxesLayout runs only on the path where
     * checkRenderState passed.
     */
    static boolean beginRender(
            final ChartSurface owner,
            final SeriesOptions context,
            final int width,
            final int height) throws Exception {
        final RenderableSeriesCollection series =
                owner.getRenderableSeries();

        final AxisCollection xAxes = owner.getXAxes();
        final AxisCollection yAxes = owner.getYAxes();

        final ZoomController zoomController = owner.getViewportManager();
        final AxisLayout axisLayout = owner.getLayoutManager();
        final AnnotationSelectionCollection annotations = owner.getAnnotations();

        Size viewportSize;
        boolean success;

        // The series locks are acquired in the constructor, before the try. close releases them
        // when the block exits, including by exception.
        final SeriesScope seriesScope = new SeriesScope(series);

        try (final SeriesScope scope = seriesScope) {
            beginAxesLayout(xAxes, yAxes, zoomController);

            if ((success = checkRenderState(series, xAxes, yAxes, context))) {
                endAxesLayout(xAxes, yAxes, zoomController);

                if ((success =
                        checkViewportSize(
                                viewportSize = axisLayout.calculateLayout(width, height),
                                context))) {
                    try (final AxesScope axesScope = new AxesScope(xAxes, yAxes)) {
                        context.setState(viewportSize);

                        validateAxes(xAxes, context);
                        validateAxes(yAxes, context);

                        drawRenderableSeries(series, xAxes, yAxes, context);

                        checkAnnotationAxes(
                                annotations, xAxes, yAxes, context);
                    }
                }
            }
        }

        return success;
    }

    /**
     * Both sides must be at least 2 pixels. A 2 by 300 viewport passes, while 1 by 300 or 0 by 0
     * adds an error and fails the frame.
     */
    private static boolean checkViewportSize(
            final Size viewportSize,
            final SeriesOptions context) {

        final boolean success =
                viewportSize.width >= 2
                        && viewportSize.height >= 2;

        if (!success) {
            context.addError(
                    "IxveVioSurface Viewport Size is not valid (e.g. 0 sized)");
        }

        return success;
    }

    /**
     * X axes finish with endUpdate and Y axes with updateAxis, which auto-ranges them, mirroring the two loops in
     * beginAxesLayout.
     */
    private static void endAxesLayout(
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final ZoomController zoomController) {
        final int pCount = xAxes.size();

        for (int i = 0; i < pCount; i++) {
            zoomController.endUpdate(xAxes.get(i));
        }

        final int sCount = yAxes.size();

        for (int i = 0; i < sCount; i++) {
            zoomController.updateAxis(yAxes.get(i));
        }
    }

    /**
     * Binds each series to the X and Y axes named by its ids through updateAxes, without drawing
     * anything. A missing axis adds a warning naming the series type and the id, or null when the
     * id is null. One series can produce both warnings.
     */
    private static void drawRenderableSeries(
            final RenderableSeriesCollection renderableSeries,
            final AxisCollection xAxes,
            final AxisCollection yAxes,
            final SeriesOptions context) {
        for (int i = 0, sCount = renderableSeries.size(); i < sCount; i++) {
            final IRenderableSeries renderableSeriesItem = renderableSeries.get(i);

            final String xAxisId = renderableSeriesItem.getXAxisId();
            final String yAxisId = renderableSeriesItem.getYAxisId();


            final Axis xAxis = xAxes.getAxisById(xAxisId);
            final Axis yAxis = yAxes.getAxisById(yAxisId);

            if (xAxis == null || yAxis == null) {
                if (xAxis == null) {
                    context.addWarning(
                            String.format(
                                    "Could not draw a renderable series of type %s. XAxis with Id == %s doesn't exist. Please ensure that the XAxisId property is set to a valid value.",
                                    renderableSeriesItem.getClass().getSimpleName(),
                                    xAxisId != null ? xAxisId : "null"));
                }

                if (yAxis == null) {
                    context.addWarning(
                            String.format(
                                    "Could not draw a renderable series of type %s. YAxis with Id == %s doesn't exist. Please ensure that the YAxisId property is set to a valid value.",
                                    renderableSeriesItem.getClass().getSimpleName(),
                                    yAxisId != null ? yAxisId : "null"));
                }
            } else {
                renderableSeriesItem.updateAxes(xAxis, yAxis, context);
            }
        }
    }

    /**
     * Y axes are drawn after X axes.
     */
    private void drawAxes(
            final RenderContext canvas, final RenderFactory factory) {
        drawAxisList(canvas, factory, this.chart.getXAxes());
        drawAxisList(canvas, factory, this.chart.getYAxes());
    }

    /**
     * Each axis queues its output into the shared renderGroup. The finally block draws and then
     * disposes renderGroup in every case, so output queued before a failing paintTo is still
     * drawn.
     */
    private void drawAxisLayers(
            final RenderContext canvas, final RenderFactory factory) {
        try {
            final List<Axis> xAxes = this.chart.getXAxes();
            final List<Axis> yAxes = this.chart.getYAxes();

            for (int i = 0, len = xAxes.size(); i < len; i++) {
                xAxes.get(i).paintTo(canvas, factory, this.renderGroup);
            }

            for (int i = 0, len = yAxes.size(); i < len; i++) {
                yAxes.get(i).paintTo(canvas, factory, this.renderGroup);
            }
        } finally {
            this.renderGroup.draw(canvas, factory);
            this.renderGroup.dispose();
        }
    }

    /**
     * Does nothing when no BackgroundCache exists, which attach arranges for disabled surfaces.
     */
    private void drawBackground(
            final RenderContext canvas, final RenderFactory factory) {
        final BackgroundCache backgroundCache = this.backgroundCache;

        if (backgroundCache != null) {
            backgroundCache.paintBackground(canvas, factory);
        }
    }

    /**
     * drawPlotArea draws into clipArea, begun on the series area's layout rectangle, and reads its
     * width and height from it.
     */
    private void drawSeriesArea(
            final RenderContext canvas, final RenderFactory factory) {
        final Rect rect = this.chart.getRenderableSeriesArea().getLayoutRect();

        this.clipArea.begin(canvas, rect, true);

        drawPlotArea(this.clipArea, factory);

        this.clipArea.end();
    }

    /**
     * Shared across frames; drawAxisLayers disposes it after each use.
     */
    private final RenderPipeline renderGroup = new RenderPipeline();
    /**
     * Reused each frame between begin and end in drawSeriesArea.
     */
    private final DrawBuffer clipArea = new DrawBuffer();

    /**
     * Draws in order: the optional fill over the whole area, the axis layers, the series, then the
     * optional border, so the border is drawn last.
     */
    private void drawPlotArea(
            final RenderContext canvas, final RenderFactory factory) {

        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        StrokeEffect fillStyle =
                this.chart.getRenderableSeriesAreaFillStyle();

        if (fillStyle != null && fillStyle.isVisible()) {
            canvas.drawRect(
                    0,
                    0,
                    width,
                    height,
                    factory.getBrush(fillStyle));
        }

        drawAxisLayers(canvas, factory);

        drawSeries(canvas, factory);

        final Pen borderPen =
                this.chart.getRenderableSeriesAreaBorderStyle();

        if (borderPen != null && borderPen.isVisible()) {
            final StrokePen strokePen = factory.getPen(borderPen);

            // The border is inset by half the stroke width so the stroke stays inside the area.
            // With width 200, height 100 and a 4 pixel stroke, halfStroke is 2, so the top line
            // lies at y 2, the bottom at y 98, the left at x 2 and the right at x 198.
            final float halfStroke =
                    strokePen.getStrokeWidth() / 2.0F;

            final float h = height - halfStroke;
            final float w = width - halfStroke;

            final float[] vertices =
                    this.borderVertices;

            // The top and bottom lines span the full width from x 0, while the left and right
            // lines run vertically from halfStroke to h.
            vertices[0] = 0;
            vertices[0 + 1] = halfStroke;
            vertices[0 + 2] = width;
            vertices[0 + 3] = halfStroke;

            vertices[4 + 0] = 0;
            vertices[4 + 1] = h;
            vertices[4 + 2] = width;
            vertices[4 + 3] = h;

            vertices[8 + 0] = halfStroke;
            vertices[8 + 1] = halfStroke;
            vertices[8 + 2] = halfStroke;
            vertices[8 + 3] = h;

            vertices[12 + 0] = w;
            vertices[12 + 1] = halfStroke;
            vertices[12 + 2] = w;
            vertices[12 + 3] = h;

            canvas.drawStrokedPolyline(
                    vertices, 0, vertices.length, strokePen);
        }
    }

    // Deferred series are drawn after all other series
    private void drawSeries(
            final RenderContext canvas, final RenderFactory factory) {

        final ArrayList<IRenderableSeries> series =
                this.chart.getRenderableSeries();

        // Returns before touching deferredSeries when there is nothing to draw.
        if (CollectionUtils.isNullOrEmpty(series)) {
            return;
        }

        final ArrayList<IRenderableSeries> deferred = deferredSeries;

        try {
            for (int i = 0, len = series.size(); i < len; i++) {
                final IRenderableSeries element = series.get(i);

                // Null entries are skipped, and deferred series keep their relative order.
                if (element != null) {
                    if (element.isDeferred()) {
                        deferred.add(element);
                    } else {
                        element.draw(canvas, factory);
                    }
                }
            }

            for (int i = 0, len = deferred.size(); i < len; i++) {
                deferred.get(i).draw(canvas, factory);
            }
        } finally {
            // Cleared even when a draw throws, so no series carries over into the next frame's
            // deferred list.
            deferred.clear();
        }
    }

    private final ArrayList<IRenderableSeries> deferredSeries = new ArrayList<>();

    /**
     * Disposes and drops the background cache. The next attach creates a new one unless that
     * surface is disabled.
     */
    @Override
    public void detach(final RenderSurface renderSurface) {
        final BackgroundCache backgroundCache = this.backgroundCache;

        if (backgroundCache != null) {
            backgroundCache.dispose();
            this.backgroundCache = null;
        }
    }

    @Override
    public void attach(final RenderSurface renderSurface) {
        this.surfaceDisabled = renderSurface.isDisabled();
        this.backgroundCache = surfaceDisabled ? null : new BackgroundCache(this.chart);
    }

    /**
     * Only requests a redraw. The sizes are not stored, because each frame reads them from the
     * canvas.
     */
    @Override
    public void resize(final int w, final int h, final int oldw, final int oldh) {
        this.chart.invalidate();
    }

    @Override
    public void render(final RenderContext canvas, final RenderFactory factory) {
        // The chart's read lock is held for the whole frame, including validation, layout and
        // drawing.
        final Lock lock = this.chart.getLock().readLock();

        lock.lock();

        try {
            // The context is closed before the lock is released. Exceptions from
            // checkChartSurface, from SeriesOptions or from closing it are logged here instead of
            // being thrown.
            try (final SeriesOptions context = new SeriesOptions(this.surfaceDisabled)) {
                checkAll(canvas, factory, context);
            }
        } catch (Exception error) {
            LogDispatcher.getInstance().logException(error);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Everything after the structural check runs under the chart's surface lock. An exception in
     * layout, painting or drawing is logged and ends the frame at that point, so later layers stay
     * undrawn.
     */
    void checkAll(
            final RenderContext canvas,
            final RenderFactory factory,
            final SeriesOptions context) {
        if (checkChartSurface(chart, context)) {
            try (final AutoCloseable lock = this.chart.lockSurface()) {
                final int width = canvas.getWidth();
                final int height = canvas.getHeight();

                // Layout uses the canvas size, not the chart's own width and height.
                if (beginRender(this.chart, context, width, height)) {
                    updateAxesAndSeries(factory, context);

                    drawLayers(canvas, factory);
                }
            } catch (Exception error) {
                LogDispatcher.getInstance().logException(error);
            }
        }
    }

    /**
     * Read-locks the lock strategy of every non-null X axis and then every non-null Y axis,
     * recording each one so close releases exactly those, in acquisition order.
     */
    private static class AxesScope implements AutoCloseable {
        private final ArrayList<LockStrategy> scopes;

        private AxesScope(
                final AxisCollection xAxes, final AxisCollection yAxes) {
            final int xCount = xAxes.size();
            final int yCount = yAxes.size();

            final ArrayList<LockStrategy> scopes =
                    new ArrayList<>(xCount + yCount);

            this.scopes =
                    scopes;

            for (int i = 0; i < xCount; i++) {
                final Axis axis = xAxes.get(i);

                if (axis != null) {
                    final LockStrategy item = axis.getLockStrategy();

                    scopes.add(item);

                    item.acquireRead();
                }
            }

            for (int i = 0; i < yCount; i++) {
                final Axis axis = yAxes.get(i);

                if (axis != null) {
                    final LockStrategy item = axis.getLockStrategy();

                    scopes.add(item);

                    item.acquireRead();
                }
            }
        }

        @Override
        public void close() throws Exception {
            final ArrayList<LockStrategy> scopes = this.scopes;

            for (int i = 0, iL = scopes.size(); i < iL; i++) {
                scopes.get(i).releaseRead();
            }

            scopes.clear();
        }
    }

    /**
     * Follows the same pattern as AxesScope, but for series, and locks only series that are
     * non-null and visible.
     */
    private static class SeriesScope implements AutoCloseable {
        private final ArrayList<LockStrategy> scopes;

        public SeriesScope(final RenderableSeriesCollection series) {
            final int count = series.size();

            final ArrayList<LockStrategy> scopes = new ArrayList<>(count);

            this.scopes = scopes;

            for (int i = 0; i < count; i++) {
                final IRenderableSeries item = series.get(i);

                if (item != null && item.isVisible()) {
                    final LockStrategy lock = item.getLockStrategy();

                    scopes.add(lock);

                    lock.acquireRead();
                }
            }
        }

        @Override
        public void close() throws Exception {
            final ArrayList<LockStrategy> scopes = this.scopes;

            for (int i = 0, iL = scopes.size(); i < iL; i++) {
                scopes.get(i).releaseRead();
            }

            scopes.clear();
        }
    }

    /**
     * Used by checkRenderState; every axis must pass for a frame to render.
     */
    private static final ValuePredicate<Axis> visibleAxisFilter =
            new ValuePredicate<Axis>() {
                @Override
                public boolean test(final Axis item) {
                    return item.isVisible();
                }
            };

    /**
     * Used by checkRenderState to test whether at least one series is visible.
     */
    private static final ValuePredicate<IRenderableSeries> visibleSeriesFilter =
            new ValuePredicate<IRenderableSeries>() {
                @Override
                public boolean test(final IRenderableSeries item) {
                    return item.isVisible();
                }
            };
}
