package com.ixvevio.charting.visuals.renderableSeries.handlers;

import com.ixvevio.charting.visuals.renderableSeries.i_2;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;

import chart.update.d;
import app.chart.util.g_2;

/**
 * Base for handlers bound to one pass-data type. Attaching picks the series' active pass data;
 * detaching drops it.
 */
public abstract class BaseRenderPassHandler<TRenderPassData extends IRenderPassData> implements RenderPassHandler {

    private final Class<TRenderPassData> passDataClass;
    protected TRenderPassData renderPassData;

    private i_2 renderableSeries;
    private boolean attached;

    protected BaseRenderPassHandler(Class<TRenderPassData> passDataClass) {
        this.passDataClass = passDataClass;
    }

    @Override
    public final boolean C1() {
        return attached;
    }

    @Override
    public void R() {
        // onDetach runs between a() and d() on the pass-data lock, and d() is in finally, so it
        // still runs when onDetach throws.
        final d renderPassLock = renderPassData.getLock();
        renderPassLock.a();
        try {
            onDetach();
        } finally {
            renderPassLock.d();
        }

        // The reference is dropped only after onDetach returns, so onDetach can still read
        // renderPassData.
        renderPassData = null;

        attached = false;
    }

    protected abstract void onDetach();

    protected boolean isActive() {
        return attached;
    }

    @Override
    public final void tryUpdate() {
        // While detached, neither prepareData nor onUpdate runs.
        if (isActive()) {
            prepareData();
            onUpdate();
        }
    }

    protected abstract void prepareData();
    protected abstract void onUpdate();

    @Override
    @SuppressWarnings("unchecked")
    public void o2(i.e.b.b services) {
        TRenderPassData selectedRenderPassData;
        renderableSeries = services.b(i_2.class);

        final IRenderPassData activeRenderPassData = renderableSeries.O1();
        // The cast is unchecked because of erasure, so a wrong type fails only where a subclass
        // uses a member of the data.
        selectedRenderPassData = (TRenderPassData) g_2.c(activeRenderPassData, passDataClass);

        renderPassData = selectedRenderPassData;

        // attached is set before prepareData, so prepareData already sees the handler as active.
        attached = true;

        // Invalid data is not prepared at attach time. It waits for the next tryUpdate.
        if (selectedRenderPassData.isValid()) {
            final d renderPassLock = selectedRenderPassData.getLock();

            renderPassLock.a();
            try {
                prepareData();
            } finally {
                renderPassLock.d();
            }
        }
    }

    @Override
    public final void tryDraw() {
        if (C1()) {
            onDraw();
        }
    }

    protected abstract void onDraw();
}
