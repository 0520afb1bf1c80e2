/*
 * Holds the calculators, render context, change flags, validity and lock shared by one series'
 * render pass. Callers install calculators with setCalculators and then call update. update
 * records the flags, refreshes the x scale when asked and, if the pass is valid, has the subclass
 * resize to getPointCount(). clear and dispose both run reset.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;
import com.ixvevio.data.model.IndexRange;

public abstract class BaseRenderPassData extends app.core.lifecycle.DisposableBase implements IRenderPassData {

    /**
     * A single lock per instance, handed out by getLock; BaseRenderPassHandler holds its write
     * side around prepareData and onDetach.
     */
    private final chart.update.LockStrategy lock = new chart.update.ReadWriteLockDelegate();

    protected CoordinateCalculator xCalc;
    protected CoordinateCalculator yCalc;

    private boolean xChanged;
    private boolean yChanged;
    private boolean valid;
	protected com.ixvevio.charting.visuals.render.SeriesOptions renderPassContext;
    /**
     * Scratch output for isInRange, overwritten by each call and set to -1, -1 by reset.
     */
    public final IndexRange scratchRange = new IndexRange();

    @Override
    public final boolean isValid() {
        return valid;
    }

    @Override
    public final boolean isSortedY() {
        return yChanged;
    }

    @Override
    public void update(final boolean xUpdated, final boolean yUpdated) {
        xChanged = xUpdated;
        yChanged = yUpdated;

        // updateScale() runs only when x changed.
        if (xUpdated)
            xCalc.updateScale();

        final int pointCount = getPointCount();

        // The data is valid only with at least one point and getLength() above 1 on both calculators. For
        // example, zero points makes it invalid, and resize is then skipped.
        valid = pointCount > 0
                && xCalc.getLength() > 1
                && yCalc.getLength() > 1;

        if (valid)
            resize(pointCount);
    }

    /**
     * Runs only from update on valid data, so pointsCount is at least 1 and both calculators are
     * set.
     */
    protected abstract void resize(int pointsCount);

    @Override
    public boolean isInRange(final app.chart.series.IRangedSeries<?, ?> renderableSeries, final CoordinateCalculator xCalc, final CoordinateCalculator yCalc) {
        renderableSeries.updateXRange(scratchRange, xCalc);
        return scratchRange.isDefined();
    }

    @Override
    public void clear() {
        reset();
    }

    /**
     * After reset, getXCalc and getYCalc return null, and update or isXCalcUsable would
     * dereference null, so setCalculators must run before either.
     */
    private void reset() {
        xCalc = null;
        yCalc = null;

        // -1 marks the index range as unset
        scratchRange.setMinMax(-1, -1);
        valid = false;
    }

    @Override
    public void dispose() {
        reset();
    }

    @Override
    public final chart.update.LockStrategy getLock() {
        return lock;
    }

	@Override
	public final com.ixvevio.charting.visuals.render.SeriesOptions getRenderPassContext() {
		return renderPassContext;
	}

	@Override
    public final CoordinateCalculator getXCalc() {
        return xCalc;
    }

    @Override
    public final CoordinateCalculator getYCalc() {
        return yCalc;
    }

    @Override
    public final boolean isSortedX() {
        return xChanged;
    }

    @Override
    public final boolean isXCalcUsable() {
        return !xCalc.isLogarithmic();
    }

    @Override
    public void setCalculators(CoordinateCalculator xCalc, CoordinateCalculator yCalc, com.ixvevio.charting.visuals.render.SeriesOptions renderPassContext) {
        // Only stores the references; coordinates are not recomputed until the next update call.
        this.xCalc = xCalc;
        this.yCalc = yCalc;
		this.renderPassContext = renderPassContext;
    }
}
