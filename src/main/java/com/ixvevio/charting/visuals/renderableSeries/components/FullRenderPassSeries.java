/*
 * Render-pass data handler whose attach converts the current pass data using the FullPassData
 * class token.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.FullPassData;

public class FullRenderPassSeries extends RenderPassDataHandler<FullPassData>{

	public FullRenderPassSeries() {
		super(FullPassData.class);
	}
}
