package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.i_2;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;

import app.chart.util.g_2;

/**
 * Attaching picks the series' active pass data of type T. Detaching only clears the flag.
 */
public abstract class RenderPassDataHandler<T extends IRenderPassData> implements IRenderPassComponent {
	private final Class<T> dataClass;

	protected T renderPassData;
	protected i_2 renderableSeries;

	private boolean attached;

	protected RenderPassDataHandler(Class<T> dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public final boolean C1() {
		return attached;
	}

	@Override
	public void R() {
		// renderPassData and renderableSeries stay referenced after detach.
		attached = false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void o2(i.e.b.b services) {
		renderableSeries = services.b(i_2.class);
		final IRenderPassData activeRenderPassData = renderableSeries.O1();

		// The cast is unchecked because of erasure; a mismatch fails later, where T's members are
		// used.
		renderPassData = (T) g_2.c(activeRenderPassData, dataClass);
		attached = true;
	}
}
