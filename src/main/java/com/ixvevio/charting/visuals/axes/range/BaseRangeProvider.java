/*
 * Keeps two ranges for an axis. cachedRange is the raw min and max filled by the subclass's
 * computeRange, and calculatedRange is the auto range that fillRange derives from it. Each range
 * has its own dirty flag, and invalidate and attach set both. getCachedRange and calculateRange
 * recompute only when their flag is set or the caller forces it. fillRange copies the cached
 * range, pads it when it is zero, and grows it by the axis's getGrowBy bounds. It falls back to
 * the axis visible or default range when the result is still undefined. The axis itself is
 * resolved in attach.
 */
package com.ixvevio.charting.visuals.axes.range;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.data.model.IRange;

import app.core.ServiceRegistry;
import chart.scale.numeric.NumericOps;

/**
 * Base class for providers that compute a min / max range for an axis
 */
public abstract class BaseRangeProvider<T extends Comparable<T>, TAxis extends IAxisCore> implements RangeProvider<T> {
    private final Class<TAxis> axisType;
    protected final IRange<T> calculatedRange;
    protected final IRange<T> cachedRange;
    protected final NumericOps<T> valueConverter;
    protected TAxis axis;
    /**
     * Written by invalidate and read by the two getters; volatile makes a write from another
     * thread visible to them.
     */
    private volatile boolean cachedRangeDirty;
    private volatile boolean autoRangeDirty;
    private boolean axisAttached;

    protected BaseRangeProvider(Class<TAxis> axisType, IRange<T> calculatedRange, IRange<T> cachedRange, NumericOps<T> valueConverter) {
        this.axisType = axisType;
        this.calculatedRange = calculatedRange;
        this.cachedRange = cachedRange;

        this.valueConverter = valueConverter;
    }

    @Override
    public final boolean isAttached() {
        return this.axisAttached;
    }

    @Override
    public void detach() {
        this.axisAttached = false;
        this.axis = null;
    }

    /**
     * Fills the given range with the raw data min and max; getCachedRange always passes
     * cachedRange.
     */
    protected abstract void computeRange(IRange<T> range);

    protected void fillFromAxisRange(IRange<T> dest) {
        IRange currentRange = this.axis.getVisibleRange();
        // Uses getDefaultRange() when the current range is null or its isDefined() does not hold.
        if (currentRange == null || !currentRange.isDefined())
            currentRange = this.axis.getDefaultRange();

        dest.setMinMaxDouble(currentRange.getMinAsDouble(), currentRange.getMaxAsDouble());
    }

    /**
     * fillRange calls this only when dest.isZero() holds.
     */
    protected void padRange(IRange<T> range) {
        range.growBy(0.01d, 0.01d);
    }

    protected void applyRangeBounds(IRange<T> range, IRange<Double> bounds) {
        range.growBy(bounds.getMin(), bounds.getMax());
    }

    /**
     * dest is reset to NaN first, so when the provider is detached its only value comes from
     * fillFromAxisRange. useCachedValue is passed to getCachedRange as its invalidate flag, so
     * true forces computeRange instead of reusing the cache.
     */
    protected void fillRange(IRange<T> dest, boolean useCachedValue) {

        dest.setMinMaxDouble(Double.NaN, Double.NaN);

        if (this.axisAttached) {

            // compute cached range
            final IRange<T> cachedRange = getCachedRange(useCachedValue);
            dest.copyFrom(cachedRange);

            if (dest.isZero()) {
                // pad the range
                padRange(dest);
            }

            final IRange<Double> axisRange = this.axis.getGrowBy();
            if (axisRange != null) {
                applyRangeBounds(dest, axisRange);
            }
        }

        if (!dest.isDefined()) {
            // use axis defaults
            fillFromAxisRange(dest);
        }
    }

    @Override
    public void invalidate() {
        this.cachedRangeDirty = true;
        this.autoRangeDirty = true;
    }

    @Override
    public final IRange<T> getCachedRange(boolean invalidate) {
        // A forced call recomputes even when the flag is clear. The finally block clears the flag
        // even if computeRange throws, so a failed computation is not retried until the next
        // invalidate or forced call.
        boolean shouldUpdate = this.cachedRangeDirty || invalidate;

        if (shouldUpdate) {
            try {
                computeRange(this.cachedRange);
            } finally {
                this.cachedRangeDirty = false;
            }
        }

        return this.cachedRange;
    }

    // Attachable

    @Override
    public void attach(ServiceRegistry sr) {
        // The axis is looked up by the concrete type given to the constructor.
        this.axis = sr.resolve(this.axisType);
        this.axisAttached = true;

        // force invalidation
        invalidate();
    }

    @Override
    public final IRange<T> calculateRange(boolean invalidate) {
        // Uses the same dirty-flag rule as getCachedRange, and the forced flag also reaches
        // fillRange, which forces the cached range as well.
        boolean shouldUpdate = this.autoRangeDirty || invalidate;

        if (shouldUpdate) {
            try {
                fillRange(calculatedRange, invalidate);
            } finally {
                this.autoRangeDirty = false;
            }
        }

        return calculatedRange;
    }
}
