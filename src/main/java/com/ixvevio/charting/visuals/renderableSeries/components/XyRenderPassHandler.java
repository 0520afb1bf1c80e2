/*
 * Render-pass data handler whose attach converts the current pass data using the XyPassData class
 * token.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import com.ixvevio.charting.visuals.renderableSeries.data.XyPassData;

public class XyRenderPassHandler extends RenderPassDataHandler<XyPassData> {

	public XyRenderPassHandler() {
		super(XyPassData.class);
	}
}
