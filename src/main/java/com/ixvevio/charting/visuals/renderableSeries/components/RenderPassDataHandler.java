/*
 * Gives render-pass components a typed view of a series' current pass data. attach resolves
 * IRenderableSeries from the service registry and reads getCurrentRenderPassData. It converts that
 * data with Preconditions.castOrNull against the constructor's class token, stores both results
 * and sets the attached flag. detach clears only the flag and keeps the stored references.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.IRenderPassData;

import app.chart.util.Preconditions;

public abstract class RenderPassDataHandler<T extends IRenderPassData> implements IRenderPassComponent {
	private final Class<T> dataClass;

	protected T renderPassData;
	protected IRenderableSeries renderableSeries;

	private boolean attached;

	protected RenderPassDataHandler(Class<T> dataClass) {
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
