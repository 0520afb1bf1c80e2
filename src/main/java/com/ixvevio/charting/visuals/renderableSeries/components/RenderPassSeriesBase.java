package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.i_2;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;

import app.chart.util.g_2;

/**
 * Same attach and detach rules as RenderPassDataHandler, exposed as a modifier.
 */
public abstract class RenderPassSeriesBase<T extends IRenderPassData> implements IRenderPassModifier {
	private final Class<T> dataClass;
	protected T renderPassData;
	protected i_2 renderableSeries;
	private boolean attached;

	protected RenderPassSeriesBase(Class<T> dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public final boolean C1() {
		return attached;
	}

	@Override
	public void R() {
		// The data reference is kept after detach, and only the flag changes.
		attached = false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void o2(i.e.b.b services) {
		renderableSeries = services.b(i_2.class);
		final IRenderPassData activeRenderPassData = renderableSeries.O1();

		// The cast is unchecked; a type mismatch fails later, where the data is used.
		renderPassData = (T) g_2.c(activeRenderPassData, dataClass);
		attached = true;
	}
}
