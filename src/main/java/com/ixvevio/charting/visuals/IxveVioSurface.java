/*
 * A FrameLayout that owns a chart's axis, series, annotation and modifier collections along with
 * the view layers they draw on. Its constructor registers the surface and its helpers in a service
 * map, attaches the zoomer, layout manager and modifiers to that map, and puts an observer on each
 * collection, tagged with one of the ids below. Redraws go through invalidateElement, which asks
 * the render surface to execute unless an update suspension is open; the end of an active
 * suspension asks again. Touch and generic motion events are passed to every registered handler,
 * and size changes and applied styles are published on the event aggregator.
 */
package com.ixvevio.charting.visuals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevio.charting.visuals.annotations.Annotation;
import com.ixvevio.charting.visuals.annotations.AnnotationAdornerLayer;
import com.ixvevio.charting.visuals.annotations.LayoutSurface;
import com.ixvevio.charting.visuals.listeners.ListenerDispatcher;
import com.ixvevio.charting.visuals.listeners.ListenerRegistry;
import com.ixvevio.charting.visuals.render.SizeChangedMessage;
import com.ixvevio.charting.visuals.render.SurfaceRenderer;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.chart.util.ViewBounds;
import app.collection.AnnotationSelectionCollection;
import app.collection.AxisCollection;
import app.collection.ModifierCollection;
import app.collection.RenderableSeriesCollection;
import app.core.ServiceMap;
import app.core.ServiceRegistry;
import app.core.lifecycle.HitTestable;
import app.core.lifecycle.Suspension;
import app.core.lifecycle.UpdateSuspender;
import app.events.EventAggregator;
import app.events.EventBus;
import app.layout.AxisLayout;
import app.layout.DefaultAxisLayout;
import app.touch.MotionEventHandler;
import app.touch.MotionEventManager;
import app.touch.MotionEventRouter;
import app.touch.MotionSource;
import chart.android.render.GraphicsView;
import chart.axis.mode.CoordinateModeController;
import chart.axis.mode.CoordinateModeProvider;
import chart.axis.style.AxisStyle;
import chart.axis.style.AxisStyleRegistry;
import chart.axis.style.StyleApplier;
import chart.render.model.GradientBrush;
import chart.render.model.Pen;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.RenderSurface;
import chart.render.model.StrokeEffect;
import chart.update.ModelHolder;
import chart.update.series.AxisLayoutAttacher;
import chart.update.series.RenderableSeriesAttacher;
import chart.update.series.SeriesCollectionAttacher;
import chart.zoom.ChartSurfaceZoomer;
import chart.zoom.ZoomController;
import observable.ObservableList;

/**
 * The chart view. Axes, series and annotations added to its collections are attached to the
 * surface's services and laid out; modifiers receive its touch events. Frames are drawn by a
 * SurfaceRenderer on the render surface, a GraphicsView unless another is set.
 */
public class IxveVioSurface extends FrameLayout implements ChartSurface, MotionSource, StyleApplier {
    /**
     * Ids under which collection changes reach the surface's listeners.
     */
    public static final int RENDERABLE_SERIES = 0;
    /**
     * These values are passed to the collection observers in the constructor; SELECTED_SERIES goes
     * to the series observer together with the selectedSeries list.
     */
    public static final int X_AXES = 1;
    public static final int Y_AXES = 2;
    public static final int ANNOTATIONS = 3;
    public static final int SELECTED_SERIES = 4;

    /**
     * Filled in the constructor and handed to the zoomer, layout manager and modifier collection
     * through their attach calls; getServices returns it.
     */
    private final ServiceMap services = new ServiceMap();
    /**
     * Returned by getUpdateSuspenderCount and read by the suspension machinery that
     * invalidateElement consults.
     */
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();
    /**
     * Returned by getLock; it is separate from surfaceLock, which lockSurface takes.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Reentrant, so a thread that already holds it can call lockSurface again, but each
     * acquisition needs its own close before other threads can enter.
     */
    private final ReentrantLock surfaceLock = new ReentrantLock();
    /**
     * The handlers that motion events are passed to; addListener keeps each one only once.
     */
    private final List<MotionEventHandler> motionHandlers = new ArrayList<>();
    private final AxisCollection xAxes = new AxisCollection();
    private final AxisCollection yAxes = new AxisCollection();
    private final RenderableSeriesCollection renderableSeries = new RenderableSeriesCollection();
    private final ObservableList<IRenderableSeries> selectedSeries = new ObservableList<>();
    private final AnnotationSelectionCollection annotations = new AnnotationSelectionCollection();
    private final ModifierCollection chartModifiers = new ModifierCollection();
    /**
     * Bound to this surface and handed to each render surface set through setRenderSurface.
     */
    private final SurfaceRenderer renderer = new SurfaceRenderer(this);
    /**
     * One object serves as both the ZoomController and the ViewportManager in the service map.
     */
    private final ChartSurfaceZoomer viewportManager = new ChartSurfaceZoomer();
    private final DefaultAxisLayout layoutManager = new DefaultAxisLayout();
    /**
     * The four layout layers and the adorner view are created in the constructor and added as
     * children in a fixed stacking order.
     */
    private final ChartLayoutSurface seriesArea;
    private final ChartLayoutSurface annotationUnderlay;
    private final ChartLayoutSurface annotationOverlay;
    private final ChartLayoutSurface modifierSurface;
    private final AdornerLayerView adornerLayer;
    private RenderSurface renderSurface;
    private int theme;
    private Pen areaBorderStyle;
    private StrokeEffect areaFillStyle;

    public IxveVioSurface(Context context) {
        this(context, null);
    }

    public IxveVioSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        seriesArea = new ChartLayoutSurface(context);
        annotationUnderlay = new ChartLayoutSurface(context);
        annotationOverlay = new ChartLayoutSurface(context);
        modifierSurface = new ChartLayoutSurface(context);
        adornerLayer = new AdornerLayerView(context);

        // Every service is registered before any attach call below, so each attach receives a map
        // that already holds all of them.
        services.register(ChartSurface.class, this);
        services.register(IxveVioSurface.class, this);
        services.register(MotionSource.class, this);
        services.register(EventAggregator.class, new EventBus());
        services.register(ListenerRegistry.class, new ListenerDispatcher() {
        });
        services.register(MotionEventRouter.class, new MotionEventManager());
        services.register(ZoomController.class, viewportManager);
        services.register(ViewportManager.class, viewportManager);
        services.register(AxisLayout.class, layoutManager);
        services.register(CoordinateModeProvider.class, new CoordinateModeController(this));
        viewportManager.attach(services);
        layoutManager.attach(services);

        // X and Y axes get the same kind of observer, which differs only in its id and flag, true
        // for X.
        xAxes.addObserver(new AxisLayoutAttacher(this, X_AXES, true));
        yAxes.addObserver(new AxisLayoutAttacher(this, Y_AXES, false));
        renderableSeries.addObserver(new SeriesCollectionAttacher<>(this, RENDERABLE_SERIES, selectedSeries, SELECTED_SERIES));
        annotations.addObserver(new RenderableSeriesAttacher<Annotation>(this, ANNOTATIONS));
        chartModifiers.attach(services);

        // setRenderSurface inserts the render view at index 0, so the later addView calls stack
        // the underlay, series area, overlay, modifier layer and adorner layer above it in that
        // order.
        setRenderSurface(new GraphicsView(context));
        addView(annotationUnderlay);
        addView(seriesArea);
        addView(annotationOverlay);
        addView(modifierSurface);
        // Only the adorner layer is given full-size params here; the four layout layers get their
        // size and position later through layoutArea.
        addView(adornerLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The default theme is applied last, when the render surface and every layer already
        // exist, because applyStyle publishes on the event aggregator and requests a frame.
        setTheme(AxisStyleRegistry.DEFAULT_STYLE_ID);
    }

    // Collections

    @Override
    public AxisCollection getXAxes() {
        return xAxes;
    }

    @Override
    public AxisCollection getYAxes() {
        return yAxes;
    }

    @Override
    public RenderableSeriesCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public AnnotationSelectionCollection getAnnotations() {
        return annotations;
    }

    public ModifierCollection getChartModifiers() {
        return chartModifiers;
    }

    // Parts

    @Override
    public ServiceRegistry getServices() {
        return services;
    }

    @Override
    public AxisLayout getLayoutManager() {
        return layoutManager;
    }

    @Override
    public ZoomController getViewportManager() {
        return viewportManager;
    }

    @Override
    public RenderSurface getRenderSurface() {
        return renderSurface;
    }

    /**
     * Replaces the view frames are drawn on; null leaves the chart without one.
     */
    public void setRenderSurface(RenderSurface renderSurface) {
        // Only one render surface is attached at a time: the old one is detached from the shared
        // renderer and its view removed before the new view takes index 0, beneath every layer.
        if (this.renderSurface != null) {
            this.renderSurface.setRenderer(null);
            removeView(this.renderSurface.getView());
        }
        this.renderSurface = renderSurface;
        if (renderSurface != null) {
            addView(renderSurface.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            renderSurface.setRenderer(renderer);
        }
    }

    @Override
    public LayoutSurface getRenderableSeriesArea() {
        return seriesArea;
    }

    @Override
    public LayoutSurface getAnnotationOverlaySurface() {
        return annotationOverlay;
    }

    @Override
    public LayoutSurface getAnnotationUnderlaySurface() {
        return annotationUnderlay;
    }

    @Override
    public LayoutSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public AnnotationAdornerLayer getAdornerLayer() {
        return adornerLayer;
    }

    // Theme

    @Override
    public int getTheme() {
        return theme;
    }

    /**
     * Applies the style resource's chart attributes to the surface and its modifiers.
     */
    public void setTheme(int themeId) {
        this.theme = themeId;
        // The id is stored before the style is applied, so getTheme already returns it while that
        // call runs.
        AxisStyleRegistry.apply(this, themeId, getContext());
    }

    @Override
    public void applyStyle(AxisStyle style) {
        areaBorderStyle = style.getRenderableSeriesAreaBorderStyle();
        areaFillStyle = style.getRenderableSeriesAreaFillStyle();
        final StrokeEffect background = style.getBackgroundFillStyle();
        // Only a solid brush sets the view background; with any other brush, the previous
        // background stays.
        if (background instanceof GradientBrush) {
            setBackgroundColor(((GradientBrush) background).color);
        }
        // The whole style is published in a ModelHolder on the surface's event aggregator, and
        // after that a frame is requested.
        services.resolve(EventAggregator.class).publish(new ModelHolder(style));
        invalidateElement();
    }

    @Override
    public Pen getRenderableSeriesAreaBorderStyle() {
        return areaBorderStyle;
    }

    @Override
    public StrokeEffect getRenderableSeriesAreaFillStyle() {
        return areaFillStyle;
    }

    // Viewport

    /**
     * Fits every axis to its data at once.
     */
    public void zoomExtents() {
        viewportManager.zoomExtents();
    }

    /**
     * Asks the render surface for a new frame, unless updates are suspended.
     */
    public void invalidateElement() {
        // With no render surface, or while a suspension is open, the request is dropped rather
        // than queued; onSuspendEnd asks again when an active suspension closes.
        if (renderSurface != null && !UpdateSuspender.isSuspended(this)) {
            renderSurface.execute();
        }
    }

    @Override
    public void execute() {
        invalidateElement();
    }

    // Rendering

    @Override
    public ReadWriteLock getLock() {
        return lock;
    }

    @Override
    public AutoCloseable lockSurface() {
        // The returned AutoCloseable unlocks on close, so try-with-resources around a frame holds
        // the lock for exactly that block; a missing close leaves other threads waiting.
        surfaceLock.lock();
        return surfaceLock::unlock;
    }

    /**
     * Layers need nothing from the surface before they are drawn.
     */
    @Override
    public void beginLayer(RenderContext renderContext, RenderFactory factory, int layer) {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Every size change is published as a SizeChangedMessage with the new width and height,
        // after the view has handled it.
        services.resolve(EventAggregator.class).publish(new SizeChangedMessage(this, width, height));
    }

    // UpdateSuspendable

    @Override
    public Suspension acquireSuspension() {
        return new UpdateSuspender(this);
    }

    @Override
    public AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public void onSuspendEnd(Suspension suspension) {
        // Suspensions that are no longer active end without requesting a frame.
        if (suspension.isActive()) {
            invalidateElement();
        }
    }

    // MotionSource

    @Override
    public void addListener(MotionEventHandler handler) {
        if (!motionHandlers.contains(handler)) {
            motionHandlers.add(handler);
        }
    }

    @Override
    public void removeListener(MotionEventHandler handler) {
        motionHandlers.remove(handler);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        // The loop runs over a copy, so a handler may add or remove handlers while an event is
        // dispatched. Because the |= operator doesn't short-circuit, every handler sees the event
        // even after one has handled it, and the view's own handling runs only when none did.
        for (MotionEventHandler handler : new ArrayList<>(motionHandlers)) {
            handled |= handler.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        boolean handled = false;
        // Hover and scroll events use the same fan-out as onTouchEvent.
        for (MotionEventHandler handler : new ArrayList<>(motionHandlers)) {
            handled |= handler.onGenericMotionEvent(event);
        }
        return handled || super.onGenericMotionEvent(event);
    }

    @Override
    public boolean hitTest(float x, float y, HitTestable source) {
        // Like the adorner layer, the surface answers a hit test by checking whether the point,
        // given relative to source, falls within its own view bounds.
        return ViewBounds.containsPointRelativeTo(this, x, y, source);
    }

    @Override
    public View getView() {
        return this;
    }
}
