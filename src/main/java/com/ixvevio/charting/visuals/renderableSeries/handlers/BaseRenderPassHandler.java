/*
 * Base for handlers that prepare and draw one series' render pass. attach resolves
 * IRenderableSeries, converts its current pass data with castOrNull against the class token and
 * marks itself attached; for valid data it also runs prepareData under the write lock. tryUpdate
 * and tryDraw run their hooks only while attached, and detach runs onDetach under that lock before
 * dropping the data.
 */
package com.ixvevio.charting.visuals.renderableSeries.handlers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;

import chart.update.LockStrategy;
import app.chart.util.Preconditions;

public abstract class BaseRenderPassHandler<TRenderPassData extends IRenderPassData> implements RenderPassHandler {

    private final Class<TRenderPassData> passDataClass;
    protected TRenderPassData renderPassData;

    private IRenderableSeries renderableSeries;
    private boolean attached;

    protected BaseRenderPassHandler(Class<TRenderPassData> passDataClass) {
        this.passDataClass = passDataClass;
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    @Override
    public void detach() {
        // onDetach runs between acquireWrite() and releaseWrite() on the pass-data lock, and releaseWrite() is in finally, so it
        // still runs when onDetach throws.
        final LockStrategy renderPassLock = renderPassData.getLock();
        renderPassLock.acquireWrite();
        try {
            onDetach();
        } finally {
            renderPassLock.releaseWrite();
        }

        renderPassData = null;

        attached = false;
    }

    protected abstract void onDetach();

    /**
     * Overridable gate for tryUpdate only; tryDraw checks the final isAttached, so narrowing this
     * does not stop drawing.
     */
    protected boolean isActive() {
        return attached;
    }

    @Override
    public final void tryUpdate() {
        if (isActive()) {
            // No lock is taken here, unlike in attach, so prepareData and onUpdate run under
            // whatever lock the caller holds.
            prepareData();
            onUpdate();
        }
    }

    protected abstract void prepareData();
    protected abstract void onUpdate();

    @Override
    @SuppressWarnings("unchecked")
    public void attach(app.core.ServiceRegistry services) {
        TRenderPassData selectedRenderPassData;
        renderableSeries = services.resolve(IRenderableSeries.class);

        final IRenderPassData activeRenderPassData = renderableSeries.getCurrentRenderPassData();
        selectedRenderPassData = (TRenderPassData) Preconditions.castOrNull(activeRenderPassData, passDataClass);

        renderPassData = selectedRenderPassData;

        // Set before the validity check, so invalid data still leaves the handler attached without
        // prepareData having run; the next tryUpdate runs it.
        attached = true;

        if (selectedRenderPassData.isValid()) {
            final LockStrategy renderPassLock = selectedRenderPassData.getLock();

            renderPassLock.acquireWrite();
            try {
                prepareData();
            } finally {
                renderPassLock.releaseWrite();
            }
        }
    }

    @Override
    public final void tryDraw() {
        if (isAttached()) {
            onDraw();
        }
    }

    protected abstract void onDraw();
}
