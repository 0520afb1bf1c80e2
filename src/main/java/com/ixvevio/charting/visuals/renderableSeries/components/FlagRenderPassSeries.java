/*
 * Render-pass data handler typed to FlagPassData; construction also builds a PointFAllocator that
 * it does not keep.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.FlagPassData;

public class FlagRenderPassSeries extends RenderPassDataHandler<FlagPassData> {

	public FlagRenderPassSeries() {
		super(FlagPassData.class);
		new PointFAllocator();
	}
}
