/*
 * Base holder that adds the attachable IRenderableSeriesHolder role to RenderableSeriesCore; its
 * constructor only forwards the series class token to that core.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesCore;

public abstract class RenderableSeriesInfoBase<TRenderableSeries extends IRenderableSeries, TSeriesInfo extends Object>
		extends RenderableSeriesCore<TRenderableSeries> implements IRenderableSeriesHolder {

	protected RenderableSeriesInfoBase(Class<TRenderableSeries> selectedSeriesPassClass) {
		super(selectedSeriesPassClass);
	}
}
