/*
 * Keeps one axis's visible range, layout rectangle and drawing options, and turns them into tick
 * marks, grid lines and pixel calculators each frame. attach wires the tick, range, coordinate,
 * animation and label parts to the axis's service container and looks up the chart surface. Range
 * changes reach the zoom controller, and invalidate can redraw, only after attach. draw and
 * paintTo need layoutArea, updateState and paint to have run first, since they read the layout
 * rectangle, the updated pixel positions and the pen that paint creates. Suspensions from
 * acquireSuspension hold back redraws until they end.
 */
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.Rect;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.charting.visuals.ChartSurface;
import com.ixvevio.charting.visuals.annotations.LayoutSurface;
import com.ixvevio.charting.visuals.axes.animation.AxisRangeAnimator;
import com.ixvevio.charting.visuals.axes.animation.RangeAnimator;
import com.ixvevio.charting.visuals.axes.range.CalculatedRangeProvider;
import com.ixvevio.charting.visuals.axes.range.RangeProvider;
import com.ixvevio.charting.visuals.render.RenderPipeline;
import com.ixvevio.charting.visuals.render.SeriesOptions;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.Range;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.ChildServiceContainer;
import app.core.ServiceRegistry;
import app.core.function.PairConsumer;
import app.core.lifecycle.Suspension;
import app.core.lifecycle.UpdateSuspender;
import axis.label.LabelListProvider;
import chart.axis.ticks.LinearTickGenerator;
import chart.axis.ticks.TickDataProvider;
import chart.axis.values.AxisCoordinateUpdater;
import chart.axis.values.FloatValuePair;
import chart.render.model.Pen;
import chart.render.model.RenderContext;
import chart.render.model.RenderFactory;
import chart.render.model.SolidBrush;
import chart.render.model.StrokePen;
import chart.render.model.TextStyle;
import chart.update.LockStrategy;
import chart.update.ReadWriteLockDelegate;
import chart.zoom.ZoomController;

/**
 * An axis over values of type T. Its parts (ticks, labels, auto range, pixel positions and range
 * animation) find it through the axis's own service container, which falls back to the surface's.
 * The visible range is a live object: every change to it, in place or through a setter, is passed
 * to the range listeners and the surface's zoom controller, then redraws the chart.
 */
public abstract class AxisBase<T extends Comparable<T>> implements Axis {
    /**
     * Length in pixels of a tick mark; measure reserves it in the axis thickness and draw uses it
     * for each major tick.
     */
    private static final int TICK_LENGTH = 8;
    /**
     * Label text size used by measure when no label text style is set.
     */
    private static final float DEFAULT_TEXT_SIZE = 24f;

    protected final Context context;
    /**
     * Holds this axis as IAxisCore and Axis, and is linked to the surface's registry only while
     * attached.
     */
    private final ChildServiceContainer services = new ChildServiceContainer();
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();
    private final LockStrategy lock = new ReadWriteLockDelegate();
    private final List<VisibleRangeChangeListener> rangeListeners = new ArrayList<>();
    /**
     * The live visible range; the listener added in the constructor runs onVisibleRangeChanged on
     * its changes.
     */
    private final Range<T> visibleRange;
    /**
     * The last range seen by onVisibleRangeChanged, kept so each change can report what the range
     * was before it.
     */
    private final Range<T> previousVisibleRange;
    private final Range<T> defaultRange;
    /**
     * Created with a type but no bounds; setVisibleRangeLimit fills it in place, so callers
     * holding this object see the new bounds.
     */
    private final Range<T> visibleRangeLimit;
    private final RangeProvider<T> rangeProvider;
    private final TickDataProvider tickProvider = new LinearTickGenerator();
    private final AxisCoordinateUpdater coordinateUpdater = new AxisCoordinateUpdater();
    private final RangeAnimator animator = new AxisRangeAnimator();
    private final AxisLayoutSize layoutSize = new AxisLayoutSize();
    private final Rect layoutRect = new Rect();
    private LabelListProvider labelProvider;
    private IRange<Double> growBy;
    private ChartSurface parentSurface;
    private boolean attached;
    /**
     * Turns true on the first change to visibleRange and is never reset.
     */
    private boolean visibleRangeSet;

    private String axisId = "DefaultAxisId";
    private boolean xAxis;
    private AxisAlignment alignment;
    private AutoRange autoRange = AutoRange.Once;
    private int orientation;
    private boolean primaryAxis;
    private double minVisibleSpan;
    /**
     * No upper zoom limit until setMaxVisibleSpan; minVisibleSpan starts at 0.
     */
    private double maxVisibleSpan = Double.MAX_VALUE;

    private boolean autoTicks = true;
    private int minorsPerMajor = 5;
    private int maxAutoTicks = 10;
    /**
     * Fixed spacing defaults; 0.2 is the major delta 1 split into the default 5 minors per major.
     */
    private Comparable majorDelta = 1d;
    private Comparable minorDelta = 0.2d;
    private boolean drawMajorTicks = true;
    private boolean drawMinorTicks = true;
    private boolean drawMajorGridLines = true;
    private boolean drawMinorGridLines = true;
    private boolean drawMajorBands;
    private boolean drawLabels = true;
    private String textFormatting;
    private String cursorTextFormatting;
    private Pen majorGridLineStyle = SolidBrush.BLACK;
    private TextStyle tickTextStyle;
    private TextStyle labelTextStyle;
    /**
     * Pen for major ticks and grid lines, made by paint; null when the grid line style is null or
     * hidden, which turns off both draw and paintTo.
     */
    private StrokePen gridPen;

    protected AxisBase(Context context, Class<T> type, T defaultMin, T defaultMax, RangeProvider<T> rangeProvider, LabelListProvider labelProvider) {
        this.context = context;
        this.rangeProvider = rangeProvider;
        this.labelProvider = labelProvider;
        // Three separate Range objects, so moving the visible range never moves the default or the
        // previous copy.
        this.defaultRange = new Range<>(type, defaultMin, defaultMax);
        this.visibleRange = new Range<>(type, defaultMin, defaultMax);
        this.previousVisibleRange = new Range<>(type, defaultMin, defaultMax);
        this.visibleRangeLimit = new Range<>(type);
        // Makes each change to visibleRange, in place or through a setter, run
        // onVisibleRangeChanged.
        this.visibleRange.addChangeListener(range -> onVisibleRangeChanged());

        // Lets parts resolve the axis from its own container, even before the surface's registry
        // is linked.
        services.register(IAxisCore.class, this);
        services.register(Axis.class, this);
    }

    // Visible range

    private void onVisibleRangeChanged() {
        visibleRangeSet = true;
        // Copies previousVisibleRange before it is overwritten. Example: previous 0..10 and new
        // 2..8 give listeners oldRange 0..10 and newRange 2..8, and previousVisibleRange becomes
        // 2..8.
        final Range<T> oldRange = new Range<>(previousVisibleRange.getType(), previousVisibleRange.getMin(), previousVisibleRange.getMax());
        // Updated before listeners run, so a change made from inside a listener is compared
        // against this range, not an older one.
        previousVisibleRange.copyFrom(visibleRange);
        final boolean animating = animator.isAnimating();

        // Iterates a copy, so a listener may add listeners during the callback without disturbing
        // the loop.
        for (VisibleRangeChangeListener listener : new ArrayList<>(rangeListeners)) {
            listener.onVisibleRangeChanged(this, oldRange, visibleRange, animating);
        }
        // The zoom controller is looked up only while attached.
        if (attached) {
            final ZoomController zoomController = services.resolve(ZoomController.class);
            if (zoomController != null) {
                zoomController.onRangeChanged(this, oldRange, visibleRange, animating);
            }
        }
        // invalidate skips the redraw while detached or suspended.
        invalidate();
    }

    @Override
    public IRange<T> getVisibleRange() {
        return visibleRange;
    }

    @Override
    public void setVisibleRange(IRange range) {
        // Goes through doubles, so a range of another value type can set this one.
        visibleRange.setMinMaxDouble(range.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    public IRange<T> getDefaultRange() {
        return defaultRange;
    }

    @Override
    public IRange<T> getVisibleRangeLimit() {
        return visibleRangeLimit;
    }

    @Override
    public void setVisibleRangeLimit(IRange range) {
        // Changes the limit in place, keeping the object returned by getVisibleRangeLimit current.
        visibleRangeLimit.setMinMaxDouble(range.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    public IRange<Double> getGrowBy() {
        return growBy;
    }

    @Override
    public void setGrowBy(IRange<Double> growBy) {
        // Stored as a new DoubleRange, so later changes to the caller's range have no effect; null
        // removes the growth.
        this.growBy = growBy != null ? new DoubleRange(growBy.getMin(), growBy.getMax()) : null;
        // Marks the range provider out of date, so the next auto range takes the new growth into
        // account.
        rangeProvider.invalidate();
    }

    @Override
    public AutoRange getAutoRange() {
        return autoRange;
    }

    @Override
    public void setAutoRange(AutoRange autoRange) {
        this.autoRange = autoRange;
    }

    @Override
    public IRange<T> calculateAutoRange(boolean invalidate) {
        return rangeProvider.calculateRange(invalidate);
    }

    @Override
    public IRange<T> getMaximumRange() {
        return rangeProvider.calculateRange(true);
    }

    @Override
    public IRange getWindowedYRange(Map<String, CoordinateCalculator> xCalculators) {
        // Only a CalculatedRangeProvider can limit the Y range to the X windows; any other
        // provider falls back to the full data range.
        if (rangeProvider instanceof CalculatedRangeProvider) {
            return ((CalculatedRangeProvider<T>) rangeProvider).calculateRangeWithCalculators(xCalculators);
        }
        return getMaximumRange();
    }

    @Override
    public void animateVisibleRangeTo(IRange range, long duration) {
        // A zero or negative duration, or an animator that is not attached, sets the range at
        // once.
        if (duration > 0 && animator.isAttached()) {
            animator.animateTo(range, duration);
        } else {
            setVisibleRange(range);
        }
    }

    @Override
    public boolean isVisibleRangeSet() {
        return visibleRangeSet;
    }

    @Override
    public boolean hasDefaultVisibleRange() {
        // Compares values with defaultRange through equals, independently of visibleRangeSet.
        return visibleRange.equals(defaultRange);
    }

    @Override
    public void addVisibleRangeChangeListener(VisibleRangeChangeListener listener) {
        // Duplicates are ignored, so each listener is called once per change.
        if (!rangeListeners.contains(listener)) {
            rangeListeners.add(listener);
        }
    }

    @Override
    public void setMinVisibleSpan(double span) {
        minVisibleSpan = span;
    }

    @Override
    public void setMaxVisibleSpan(double span) {
        maxVisibleSpan = span;
    }

    @Override
    public double getMinVisibleSpan() {
        return minVisibleSpan;
    }

    @Override
    public double getMaxVisibleSpan() {
        return maxVisibleSpan;
    }

    // Coordinates

    private float getLength() {
        // Width for an X axis, height for a Y axis; 0 until layoutArea has given a rectangle.
        return xAxis ? layoutRect.width() : layoutRect.height();
    }

    @Override
    public CoordinateCalculator createCoordinateCalculator(IRange range) {
        // A new calculator on each call, built from the range's bounds as doubles, the current
        // length and whether this axis is a category axis.
        return new CoordinateCalculator(range.getMinAsDouble(), range.getMaxAsDouble(), getLength(), xAxis, this instanceof ICategoryAxis);
    }

    @Override
    public CoordinateCalculator getCoordinateCalculator() {
        // Reflects the visible range and layout at the moment of the call; after a range change, a
        // new calculator is needed.
        return createCoordinateCalculator(visibleRange);
    }

    @Override
    public Comparable fromPixel(float pixel) {
        // Builds a fresh calculator per call, so it uses the current visible range and length.
        return getCoordinateCalculator().fromPixel(pixel);
    }

    // Identity and options

    @Override
    public String getAxisId() {
        return axisId;
    }

    @Override
    public void setAxisId(String axisId) {
        this.axisId = axisId;
    }

    @Override
    public boolean isXAxis() {
        return xAxis;
    }

    @Override
    public void setIsXAxis(boolean isXAxis) {
        this.xAxis = isXAxis;
    }

    @Override
    public AxisAlignment getAxisAlignment() {
        if (alignment != null) {
            return alignment;
        }
        // Without an explicit alignment, X axes sit at the bottom and Y axes on the right, so this
        // default follows setIsXAxis.
        return xAxis ? AxisAlignment.Bottom : AxisAlignment.Right;
    }

    @Override
    public void setAxisAlignment(AxisAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public boolean isPrimaryAxis() {
        return primaryAxis;
    }

    @Override
    public void setIsPrimaryAxis(boolean isPrimary) {
        this.primaryAxis = isPrimary;
    }

    @Override
    public boolean isVisible() {
        return visibleRange.isDefined() && !visibleRange.isZero();
    }

    @Override
    public TickDataProvider getTickProvider() {
        return tickProvider;
    }

    @Override
    public LabelListProvider getLabelProvider() {
        return labelProvider;
    }

    @Override
    public void setLabelProvider(LabelListProvider labelProvider) {
        // When attached, the old provider is detached and the new one attached to the axis's
        // services; when not attached, attach does this later.
        if (attached && this.labelProvider != null) {
            this.labelProvider.detach();
        }
        this.labelProvider = labelProvider;
        if (attached && labelProvider != null) {
            labelProvider.attach(services);
        }
    }

    @Override
    public boolean isAutoTicks() {
        return autoTicks;
    }

    @Override
    public int getMinorsPerMajor() {
        return minorsPerMajor;
    }

    @Override
    public int getMaxAutoTicks() {
        return maxAutoTicks;
    }

    @Override
    public Comparable getMajorDelta() {
        return majorDelta;
    }

    @Override
    public Comparable getMinorDelta() {
        return minorDelta;
    }

    @Override
    public boolean getDrawMajorTicks() {
        return drawMajorTicks;
    }

    @Override
    public void setDrawMajorTicks(boolean draw) {
        drawMajorTicks = draw;
    }

    @Override
    public boolean getDrawMinorTicks() {
        return drawMinorTicks;
    }

    @Override
    public void setDrawMinorTicks(boolean draw) {
        drawMinorTicks = draw;
    }

    @Override
    public boolean getDrawMajorGridLines() {
        return drawMajorGridLines;
    }

    @Override
    public void setDrawMajorGridLines(boolean draw) {
        drawMajorGridLines = draw;
    }

    @Override
    public boolean getDrawMinorGridLines() {
        return drawMinorGridLines;
    }

    @Override
    public void setDrawMinorGridLines(boolean draw) {
        drawMinorGridLines = draw;
    }

    @Override
    public boolean getDrawMajorBands() {
        return drawMajorBands;
    }

    @Override
    public void setDrawMajorBands(boolean draw) {
        drawMajorBands = draw;
    }

    @Override
    public boolean getDrawLabels() {
        return drawLabels;
    }

    @Override
    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    @Override
    public String getTextFormatting() {
        return textFormatting;
    }

    @Override
    public String getCursorTextFormatting() {
        return cursorTextFormatting;
    }

    @Override
    public void setMajorGridLineStyle(Pen style) {
        majorGridLineStyle = style;
    }

    @Override
    public void setTickTextStyle(TextStyle style) {
        tickTextStyle = style;
    }

    @Override
    public void setLabelTextStyle(TextStyle style) {
        labelTextStyle = style;
    }

    @Override
    public LockStrategy getLockStrategy() {
        return lock;
    }

    /**
     * Axes have no view of their own for annotations.
     */
    @Override
    public LayoutSurface getSurface() {
        return null;
    }

    // Layout

    @Override
    public void measure() {
        // Resets every field first, so sizes from an earlier measure never carry over.
        layoutSize.clear();
        final float textSize = labelTextStyle != null ? labelTextStyle.size : DEFAULT_TEXT_SIZE;
        // Example: with ticks and labels drawn and no label style, 8 + round(24 × 1.5) = 44
        // pixels; with labels off it is 8; with ticks and labels off it is 0.
        layoutSize.axisSize = (drawMajorTicks || drawMinorTicks ? TICK_LENGTH : 0) + (drawLabels ? Math.round(textSize * 1.5f) : 0);
    }

    @Override
    public AxisLayoutSize getLayoutSize() {
        return layoutSize;
    }

    @Override
    public void layoutArea(int left, int top, int right, int bottom) {
        // Kept for getLength and draw; a new layout changes the length used by later coordinate
        // calculators.
        layoutRect.set(left, top, right, bottom);
    }

    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    // Frame

    @Override
    public void updateState(SeriesOptions options) {
        // Refreshes ticks, then labels, then the pixel positions that draw and paintTo read from
        // coordinateUpdater.
        tickProvider.update();
        if (labelProvider != null) {
            labelProvider.update();
        }
        coordinateUpdater.update();
    }

    @Override
    public void paint(RenderFactory factory, SeriesOptions options) {
        // Builds the pen once per frame from the grid line style; draw and paintTo both use it, so
        // with no visible style neither ticks nor grid lines appear.
        gridPen = majorGridLineStyle != null && majorGridLineStyle.isVisible() ? factory.getPen(majorGridLineStyle) : null;
    }

    /**
     * Major ticks as short lines on the axis's inner edge.
     */
    @Override
    public void draw(RenderContext renderContext, RenderFactory factory) {
        if (!drawMajorTicks || gridPen == null) {
            return;
        }
        // Items of the second buffer are pixel offsets along the axis, added here to the layout
        // rectangle's left or top.
        final FloatValuePair positions = coordinateUpdater.getBuffers();
        final float[] major = positions.getSecond().getItemsArray();
        final AxisAlignment axisAlignment = getAxisAlignment();
        for (int i = 0, size = positions.getSecond().size(); i < size; i++) {
            if (xAxis) {
                final float x = layoutRect.left + major[i];
                // A top axis draws ticks upward from its bottom edge; other X axes draw down from
                // their top edge. Example: left 40, top 500 and offset 120 give a line from (160,
                // 500) to (160, 508).
                if (axisAlignment == AxisAlignment.Top) {
                    renderContext.drawLine(x, layoutRect.bottom, x, layoutRect.bottom - TICK_LENGTH, gridPen);
                } else {
                    renderContext.drawLine(x, layoutRect.top, x, layoutRect.top + TICK_LENGTH, gridPen);
                }
            } else {
                final float y = layoutRect.top + major[i];
                // A left axis draws ticks leftward from its right edge; any other Y axis draws
                // rightward from its left edge.
                if (axisAlignment == AxisAlignment.Left) {
                    renderContext.drawLine(layoutRect.right, y, layoutRect.right - TICK_LENGTH, y, gridPen);
                } else {
                    renderContext.drawLine(layoutRect.left, y, layoutRect.left + TICK_LENGTH, y, gridPen);
                }
            }
        }
    }

    /**
     * Major grid lines across the series area, in the first pass.
     */
    @Override
    public void paintTo(RenderContext renderContext, RenderFactory factory, RenderPipeline pipeline) {
        if (!drawMajorGridLines || gridPen == null) {
            return;
        }
        // Captured now, so the renderer keeps this pen even if paint replaces gridPen before the
        // pass runs.
        final StrokePen pen = gridPen;
        final FloatValuePair positions = coordinateUpdater.getBuffers();
        // Added to pass 0; the renderer reads the buffers when the pass runs, not when it is
        // added.
        pipeline.getPass(0).addRenderer(new PairConsumer<RenderContext, RenderFactory>() {
            @Override
            public void accept(RenderContext context, RenderFactory renderFactory) {
                // Offsets are used without the layout rectangle's shift, and lines span the full
                // height or width of the pass's context.
                final float[] major = positions.getSecond().getItemsArray();
                for (int i = 0, size = positions.getSecond().size(); i < size; i++) {
                    if (xAxis) {
                        context.drawLine(major[i], 0, major[i], context.getHeight(), pen);
                    } else {
                        context.drawLine(0, major[i], context.getWidth(), major[i], pen);
                    }
                }
            }
        });
    }

    @Override
    public void invalidate() {
        // No redraw before attach or after detach, when there is no surface, or while the axis is
        // suspended.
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
        // Linked first, so the parts attached below can resolve the surface's services.
        services.attach(registry);
        parentSurface = registry.resolve(ChartSurface.class);
        // Set before the parts attach, so any range change made while they attach already reaches
        // the zoom controller.
        attached = true;
        tickProvider.attach(services);
        rangeProvider.attach(services);
        coordinateUpdater.attach(services);
        animator.attach(services);
        if (labelProvider != null) {
            labelProvider.attach(services);
        }
    }

    @Override
    public void detach() {
        // Parts are detached in the reverse of attach's order, and the service link is cut last.
        if (labelProvider != null) {
            labelProvider.detach();
        }
        animator.detach();
        coordinateUpdater.detach();
        rangeProvider.detach();
        tickProvider.detach();
        attached = false;
        // Clearing the surface stops invalidate from redrawing a detached axis.
        parentSurface = null;
        services.detach();
    }

    // UpdateSuspendable

    @Override
    public Suspension acquireSuspension() {
        // Each call opens a new suspension; while the axis is suspended, invalidate does nothing.
        return new UpdateSuspender(this);
    }

    @Override
    public AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public void onSuspendEnd(Suspension suspension) {
        // Redraws once when an active suspension ends, catching up on the changes that were held
        // back.
        if (suspension.isActive()) {
            invalidate();
        }
    }
}
