package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.i_2;
import com.ixvevio.charting.visuals.renderableSeries.q;

/**
 * TSeriesInfo is not used in this class's own body.
 */
public abstract class RenderableSeriesInfoBase<TRenderableSeries extends i_2, TSeriesInfo extends Object>
		extends q<TRenderableSeries> implements IRenderableSeriesHolder {

	/**
	 * The class is passed on to q unchanged.
	 */
	protected RenderableSeriesInfoBase(Class<TRenderableSeries> selectedSeriesPassClass) {
		super(selectedSeriesPassClass);
	}
}
