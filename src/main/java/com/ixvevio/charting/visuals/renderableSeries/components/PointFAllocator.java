/*
 * Each construction allocates two android.graphics.PointF objects and keeps no reference to them.
 */
package com.ixvevio.charting.visuals.renderableSeries.components;

import android.graphics.PointF;

class PointFAllocator {
	PointFAllocator() {
		new PointF();
		new PointF();
	}
}
