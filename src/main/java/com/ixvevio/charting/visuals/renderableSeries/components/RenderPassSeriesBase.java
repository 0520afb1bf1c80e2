/*
 * Follows the same attach and detach lifecycle as RenderPassDataHandler, exposed as an
 * IRenderPassModifier. attach resolves IRenderableSeries from the service registry, converts its
 * current pass data with Preconditions.castOrNull against the stored class token and sets the
 * flag. detach clears only the flag, leaving renderableSeries and renderPassData as they were.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;

import app.chart.util.Preconditions;

public abstract class RenderPassSeriesBase<T extends IRenderPassData> implements IRenderPassModifier {
	private final Class<T> dataClass;
	protected T renderPassData;
	protected IRenderableSeries renderableSeries;
	private boolean attached;

	protected RenderPassSeriesBase(Class<T> dataClass) {
		this.dataClass = dataClass;
	}

	@Override
	public final boolean isAttached() {
		return attached;
	}

	@Override
	public void detach() {
		attached = false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(app.core.ServiceRegistry services) {
		renderableSeries = services.resolve(IRenderableSeries.class);
		final IRenderPassData activeRenderPassData = renderableSeries.getCurrentRenderPassData();

		renderPassData = (T) Preconditions.castOrNull(activeRenderPassData, dataClass);
		attached = true;
	}
}
