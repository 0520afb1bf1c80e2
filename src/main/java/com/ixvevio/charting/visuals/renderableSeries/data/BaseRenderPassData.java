package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.b;
import com.ixvevio.data.model.r;

/**
 * Holds calculators, change flags and a validity flag for one render pass. Access is guarded by
 * the lock exposed through getLock.
 */
public abstract class BaseRenderPassData extends i.e.b.f.a implements IRenderPassData {

    private final i.e.a.o.d lock = new i.e.a.o.g_2();

    protected b xCalc;
    protected b yCalc;

    private boolean xChanged;
    private boolean yChanged;
    private boolean valid;
	protected i.e.b.e.e_2 renderPassContext;
    public final r scratchRange = new r();

    @Override
    public final boolean isValid() {
        return valid;
    }

    @Override
    public final boolean N2() {
        return yChanged;
    }

    @Override
    public void update(final boolean xUpdated, final boolean yUpdated) {
        // The change flags are stored before validation, so they reflect the latest call even when
        // the data ends up invalid.
        xChanged = xUpdated;
        yChanged = yUpdated;

        // N() runs only when x changed.
        if (xUpdated)
            xCalc.N();

        final int pointCount = getPointCount();

        // The data is valid only with at least one point and M() above 1 on both calculators. For
        // example, zero points makes it invalid, and resize is then skipped.
        valid = pointCount > 0
                && xCalc.M() > 1
                && yCalc.M() > 1;

        if (valid)
            resize(pointCount);
    }

    protected abstract void resize(int pointsCount);

    @Override
    public boolean isInRange(final i.e.a.j.i.c<?, ?> renderableSeries, final b xCalc, final b yCalc) {
        // This overwrites the shared scratchRange, so the result holds only until the next call.
        renderableSeries.T(scratchRange, xCalc);
        return scratchRange.C2();
    }

    @Override
    public void clear() {
        reset();
    }

    /**
     * Calculators become null here, so setCalculators must run again before update or
     * isXCalcUsable.
     */
    private void reset() {
        xCalc = null;
        yCalc = null;

        // -1 marks the index range as unset
        scratchRange.n1(-1, -1);
        valid = false;
    }

    @Override
    public void dispose() {
        reset();
    }

    @Override
    public final i.e.a.o.d getLock() {
        return lock;
    }

	@Override
	public final i.e.b.e.e_2 getRenderPassContext() {
		return renderPassContext;
	}

	@Override
    public final b getXCalc() {
        return xCalc;
    }

    @Override
    public final b getYCalc() {
        return yCalc;
    }

    @Override
    public final boolean q() {
        return xChanged;
    }

    @Override
    public final boolean isXCalcUsable() {
        return !xCalc.I();
    }

    @Override
    public void setCalculators(b xCalc, b yCalc, i.e.b.e.e_2 renderPassContext) {
        this.xCalc = xCalc;
        this.yCalc = yCalc;
		this.renderPassContext = renderPassContext;
    }
}
