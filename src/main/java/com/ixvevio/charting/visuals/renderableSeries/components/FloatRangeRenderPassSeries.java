/*
 * Render-pass data handler whose attach converts the current pass data using the
 * FloatRangePassData class token.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.FloatRangePassData;

public class FloatRangeRenderPassSeries extends RenderPassDataHandler<FloatRangePassData>{

	public FloatRangeRenderPassSeries() {
		super(FloatRangePassData.class);
	}
}
