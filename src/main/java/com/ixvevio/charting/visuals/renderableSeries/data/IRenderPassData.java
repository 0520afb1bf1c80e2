/*
 * Contract for one render pass's data: validity, an update step, an x-range test, a lock, the
 * render context, the two coordinate calculators and the point count, plus inherited clear,
 * data-order and dispose contracts.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculator;

public interface IRenderPassData extends app.core.lifecycle.Clearable, com.ixvevio.data.model.DataOrder, app.core.lifecycle.Disposable {
	boolean isValid();

	/**
	 * The flags record whether the x and y values of this pass are sorted.
	 */
	void update(final boolean xUpdated, final boolean yUpdated);

	boolean isInRange(final app.chart.series.IRangedSeries<?, ?> renderableSeries, final CoordinateCalculator xCalc, final CoordinateCalculator yCalc);

	chart.update.LockStrategy getLock();

	com.ixvevio.charting.visuals.render.SeriesOptions getRenderPassContext();

	CoordinateCalculator getXCalc();
	CoordinateCalculator getYCalc();
	boolean isXCalcUsable();

	void setCalculators(final CoordinateCalculator xCalc, final CoordinateCalculator yCalc, final com.ixvevio.charting.visuals.render.SeriesOptions renderPassContext);

	/**
	 * BaseRenderPassData marks the pass invalid when this returns zero.
	 */
	int getPointCount();
}
