/*
 * Indexed render-pass series whose attach converts the current pass data using the XyPassData
 * class token.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.XyPassData;

public class XyRenderPassSeries extends IndexedRenderPassSeriesBase<XyPassData> {

	public XyRenderPassSeries() {
		super(XyPassData.class);
	}
}
