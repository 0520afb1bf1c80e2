/*
 * Indexed render-pass series whose attach converts the current pass data using the FullPassData
 * class token.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.FullPassData;

public class FullIndexedSeries extends IndexedRenderPassSeriesBase<FullPassData>{

	public FullIndexedSeries() {
		super(FullPassData.class);
	}
}
