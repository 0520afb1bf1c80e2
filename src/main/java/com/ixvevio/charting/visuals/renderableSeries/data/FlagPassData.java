/*
 * XY pass data plus isFirst and isLast flags, which the inherited clear leaves untouched.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

public class FlagPassData extends XyPassData {
	public boolean isFirst;
	public boolean isLast;
}
