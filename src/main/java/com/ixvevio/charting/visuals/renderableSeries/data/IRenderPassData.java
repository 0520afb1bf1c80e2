package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.b;

/**
 * isValid only holds after update has run with calculators set.
 */
public interface IRenderPassData extends i.e.b.f.c, com.ixvevio.data.model.e_2, i.e.b.f.e_2 {
	boolean isValid();

	/**
	 * The flags record whether x or y changed for this pass.
	 */
	void update(final boolean xUpdated, final boolean yUpdated);

	boolean isInRange(final i.e.a.j.i.c<?, ?> renderableSeries, final b xCalc, final b yCalc);

	i.e.a.o.d getLock();

	i.e.b.e.e_2 getRenderPassContext();

	b getXCalc();
	b getYCalc();
	boolean isXCalcUsable();

	void setCalculators(final b xCalc, final b yCalc, final i.e.b.e.e_2 renderPassContext);

	int getPointCount();
}
