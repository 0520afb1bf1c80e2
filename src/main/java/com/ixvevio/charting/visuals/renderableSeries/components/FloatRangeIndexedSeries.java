/*
 * Indexed render-pass series whose attach converts the current pass data using the
 * FloatRangePassData class token.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.FloatRangePassData;

public class FloatRangeIndexedSeries extends IndexedRenderPassSeriesBase<FloatRangePassData> {

	public FloatRangeIndexedSeries() {
		super(FloatRangePassData.class);
	}
}
