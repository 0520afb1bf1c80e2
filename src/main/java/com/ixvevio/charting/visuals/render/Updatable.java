/*
 * Declares a single no-argument update callback.
 */
package com.ixvevio.charting.visuals.render;

public interface Updatable {
	void update();
}
