/*
 * Holds the state shared by every drawn series and the order a frame needs: paint resolves the
 * stroke pen, updateAxes refills the pass data from the axes, then draw hands that data to the
 * subclass's drawSeries. A series redraws nothing until attach has found its parent surface, and
 * invalidate stays silent while a suspension is active. Palette providers and animations attach to
 * the series' own services, not to the surface registry, and are attached and detached together
 * with the series.
 */
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.animation.Animatable;
import com.ixvevio.charting.visuals.axes.Axis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting.visuals.render.SeriesOptions;
import com.ixvevio.charting.visuals.renderableSeries.data.BaseRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexProvider;
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexedSeries;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.chart.series.IRangedSeries;
import app.core.ChildServiceContainer;
import app.core.ServiceRegistry;
import app.core.lifecycle.Suspension;
import app.core.lifecycle.UpdateSuspender;
import chart.render.model.GradientBrush;
import chart.render.model.Pen;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.SolidBrush;
import chart.render.model.StrokePen;
import chart.update.LockStrategy;
import chart.update.ReadWriteLockDelegate;

/**
 * Base of the series drawn on a surface. Each frame, updateAxes copies the points the X axis shows
 * into the pass data, whose pixel coordinates draw then uses. The series registers
 * itself in its own services under each of its classes, so palette providers and pass-data
 * handlers can find it by the type they expect.
 */
public abstract class BaseRenderableSeries implements IRenderableSeries {
    /**
     * Attached to the surface registry in attach and detached in detach; palette providers and
     * animations attach to this container.
     */
    private final ChildServiceContainer services = new ChildServiceContainer();
    /**
     * Count kept for UpdateSuspender, which decides whether invalidate may reach the surface.
     */
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();
    /**
     * Lock used only while no data series is set.
     */
    private final LockStrategy ownLock = new ReadWriteLockDelegate();
    /**
     * Holds no duplicates; setSelected walks a copy of it.
     */
    private final List<SeriesSelectionListener> selectionListeners = new ArrayList<>();
    /**
     * Reused every frame; updateXRange writes into it the indices of the points the X axis shows.
     */
    private final IndexRange indexRange = new IndexRange();
    /**
     * The same object the subclass keeps as its typed pass data; cleared and refilled on each
     * updateAxes.
     */
    private final BaseRenderPassData renderPassData;
    private IRangedSeries dataSeries;
    private String xAxisId = "DefaultAxisId";
    private String yAxisId = "DefaultAxisId";
    private Axis xAxis;
    private Axis yAxis;
    private Pen strokeStyle = SolidBrush.BLACK;
    /**
     * Resolved in paint; null when the stroke style is null or invisible, and drawSeries code
     * checks for that.
     */
    private StrokePen strokePen;
    private String seriesName;
    private String legendName;
    /**
     * Fraction of point spacing; see getPointPixelWidth for a worked value.
     */
    private double dataPointWidth = 0.8;
    private boolean visible = true;
    private boolean selected;
    private IndexedSeries paletteProvider;
    private Animatable animation;
    private ChartSurface parentSurface;
    private boolean attached;

    protected BaseRenderableSeries(BaseRenderPassData renderPassData) {
        this.renderPassData = renderPassData;
        // Walks from the concrete class up to, but not including, Object, so a
        // FastColumnRenderableSeries is registered as FastColumnRenderableSeries,
        // XyRenderableSeriesBase and BaseRenderableSeries. Interfaces are not visited, so
        // IRenderableSeries is added by hand below.
        for (Class<?> type = getClass(); type != Object.class; type = type.getSuperclass()) {
            registerAs(type);
        }
        services.register(IRenderableSeries.class, this);
    }

    @SuppressWarnings("unchecked")
    private <S> void registerAs(Class<S> type) {
        // The cast holds because type is always a class of this object.
        services.register(type, (S) this);
    }

    // Properties

    @Override
    public IRangedSeries getDataSeries() {
        return dataSeries;
    }

    public void setDataSeries(IRangedSeries dataSeries) {
        this.dataSeries = dataSeries;
        // Redraws so the new data shows; does nothing while detached or suspended.
        invalidate();
    }

    @Override
    public boolean hasDataSeries() {
        return dataSeries != null;
    }

    @Override
    public String getXAxisId() {
        return xAxisId;
    }

    public void setXAxisId(String xAxisId) {
        this.xAxisId = xAxisId;
    }

    @Override
    public String getYAxisId() {
        return yAxisId;
    }

    public void setYAxisId(String yAxisId) {
        this.yAxisId = yAxisId;
    }

    @Override
    public IAxisCore getXAxis() {
        return xAxis;
    }

    public void setStrokeStyle(Pen strokeStyle) {
        this.strokeStyle = strokeStyle;
        invalidate();
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setLegendName(String legendName) {
        this.legendName = legendName;
    }

    /**
     * Width of a column or candle as a fraction of the spacing between points.
     */
    public void setDataPointWidth(double dataPointWidth) {
        this.dataPointWidth = dataPointWidth;
        invalidate();
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    public void setIsVisible(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    /**
     * The palette is attached to this series while the series is on a surface.
     */
    public void setPaletteProvider(IndexedSeries paletteProvider) {
        // The old palette is detached and the new one attached only while the series is attached;
        // otherwise attach picks the new palette up later. No redraw is requested.
        if (attached && this.paletteProvider != null) {
            this.paletteProvider.detach();
        }
        this.paletteProvider = paletteProvider;
        if (attached && paletteProvider != null) {
            paletteProvider.attach(services);
        }
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // Listeners hear only real changes; the copy lets a listener add or remove listeners
        // during the call.
        if (this.selected != selected) {
            this.selected = selected;
            for (SeriesSelectionListener listener : new ArrayList<>(selectionListeners)) {
                listener.onSelectionChanged(this);
            }
        }
    }

    @Override
    public void addSelectionListener(SeriesSelectionListener listener) {
        if (!selectionListeners.contains(listener)) {
            selectionListeners.add(listener);
        }
    }

    @Override
    public void removeSelectionListener(SeriesSelectionListener listener) {
        selectionListeners.remove(listener);
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    @Override
    public LockStrategy getLockStrategy() {
        // Using the data series' lock makes drawing and data writes share one lock.
        return dataSeries != null ? dataSeries.getLock() : ownLock;
    }

    // Ranges

    @Override
    public IRange getXRange() {
        // Needs a data series; the bounds are copied into a new DoubleRange, so callers get
        // doubles whatever the series type.
        final IRange range = dataSeries.getXRange();
        return new DoubleRange(range.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    public IRange getYRange() {
        final IRange range = dataSeries.getYRange();
        return new DoubleRange(range.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    public IRange getYRangeByCoords(CoordinateCalculator xCoordCalc, boolean onlyNumeric) {
        final IRange range = dataSeries.getYRangeByCoords(xCoordCalc, onlyNumeric);
        return new DoubleRange(range.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    public void getIndexRange(IRange range) {
        // Five points give 0 to 4; a missing or empty series gives NaN to NaN.
        final int count = dataSeries != null ? dataSeries.getCount() : 0;
        if (count > 0) {
            range.setMinMaxDouble(0, count - 1);
        } else {
            range.setMinMaxDouble(Double.NaN, Double.NaN);
        }
    }

    // Frame

    @Override
    public IRenderPassData getCurrentRenderPassData() {
        return renderPassData;
    }

    @Override
    public void paint(RenderFactory factory, SeriesOptions options) {
        strokePen = strokeStyle != null && strokeStyle.isVisible() ? factory.getPen(strokeStyle) : null;
    }

    @Override
    public void updateAxes(Axis xAxis, Axis yAxis, SeriesOptions options) {
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        final CoordinateCalculator xCalc = xAxis.getCoordinateCalculator();
        final CoordinateCalculator yCalc = yAxis.getCoordinateCalculator();

        // Cleared first, so a frame with no visible points leaves empty pass data rather than the
        // previous frame's points.
        renderPassData.clear();
        renderPassData.setCalculators(xCalc, yCalc, options);
        if (dataSeries != null && dataSeries.hasData()) {
            // When no index is defined, no points are copied, but update still runs with the
            // series' sort flags.
            dataSeries.updateXRange(indexRange, xCalc);
            if (indexRange.isDefined()) {
                fillRenderPassData(indexRange.getMin(), indexRange.getMax(), xCalc.isCategory());
            }
            renderPassData.update(dataSeries.isSortedX(), dataSeries.isSortedY());
        } else {
            // A missing or empty series still updates the pass data, marked unsorted.
            renderPassData.update(false, false);
        }
        // The palette's indices are reset only for an attached palette and a valid frame.
        if (paletteProvider != null && paletteProvider.isAttached() && renderPassData.isValid()) {
            paletteProvider.resetIndices();
        }
    }

    /**
     * Copies the points from index min to max, both included, into the pass data. On a category
     * X axis the X value of a point is its index.
     */
    protected abstract void fillRenderPassData(int min, int max, boolean categoryX);

    @Override
    public void draw(RenderContext renderContext, RenderFactory factory) {
        // Skipped when hidden or when updateAxes left no valid data; the animation is updated
        // before drawing so it can move the points first.
        if (!visible || !renderPassData.isValid()) {
            return;
        }
        if (animation != null) {
            animation.tryUpdate();
        }
        drawSeries(renderContext, factory);
    }

    protected abstract void drawSeries(RenderContext renderContext, RenderFactory factory);

    protected final StrokePen getStrokePen() {
        return strokePen;
    }

    /**
     * The palette's colour for the i-th drawn point, or the default when there is none.
     */
    protected final int getFillColor(int i, int defaultColor) {
        // Only IndexProvider palettes give colours; with three colours, i = 5 falls back to the
        // default.
        if (paletteProvider instanceof IndexProvider) {
            final IntegerValues colors = ((IndexProvider) paletteProvider).getIndices();
            if (colors != null && i < colors.size()) {
                return colors.get(i);
            }
        }
        return defaultColor;
    }

    protected final int getStrokeColor() {
        // 0 when no stroke style is set.
        return strokeStyle != null ? strokeStyle.getColor() : 0;
    }

    protected static GradientBrush fillOf(int color) {
        return new GradientBrush(color);
    }

    /**
     * Pixel width of one data point: the spacing of two neighbouring points times the data point
     * width.
     */
    protected final float getPointPixelWidth(float[] xCoords, int count) {
        // Averages spacing over the first and last coordinates; with xCoords 10, 30, 50 and count
        // 3 the spacing is 40 / 2 = 20, times 0.8 gives 16. Zero or one point uses a tenth of the
        // X axis length.
        final float spacing = count > 1 ? Math.abs(xCoords[count - 1] - xCoords[0]) / (count - 1) : renderPassData.getXCalc().getLength() / 10f;
        return (float) (spacing * dataPointWidth);
    }

    @Override
    public void setAnimation(Animatable animation) {
        // The old animation is detached only if both it and the series are attached; the redraw is
        // requested in every case.
        if (attached && this.animation != null && this.animation.isAttached()) {
            this.animation.detach();
        }
        this.animation = animation;
        if (attached && animation != null) {
            animation.attach(services);
        }
        invalidate();
    }

    @Override
    public void invalidate() {
        // No surface is known before attach, so nothing happens until then.
        if (parentSurface != null && !UpdateSuspender.isSuspended(this)) {
            parentSurface.execute();
        }
    }

    // Attachable

    @Override
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void attach(ServiceRegistry registry) {
        // The services are attached before the palette and animation, which attach to them.
        services.attach(registry);
        parentSurface = registry.resolve(ChartSurface.class);
        attached = true;
        if (paletteProvider != null) {
            paletteProvider.attach(services);
        }
        if (animation != null) {
            animation.attach(services);
        }
    }

    @Override
    public void detach() {
        // Releases in reverse: animation and palette first, the surface and services last.
        if (animation != null && animation.isAttached()) {
            animation.detach();
        }
        if (paletteProvider != null) {
            paletteProvider.detach();
        }
        attached = false;
        parentSurface = null;
        services.detach();
    }

    // UpdateSuspendable

    @Override
    public Suspension acquireSuspension() {
        // While any suspension is held, invalidate does not reach the surface.
        return new UpdateSuspender(this);
    }

    @Override
    public AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public void onSuspendEnd(Suspension suspension) {
        // One redraw when an active suspension ends, so changes made meanwhile show.
        if (suspension.isActive()) {
            invalidate();
        }
    }
}
