/*
 * Callback for an integer value change and for a typed collection change with its arguments.
 */
package com.ixvevio.charting.visuals.listeners;

import observable.CollectionChangedArgs;

public interface Listener
{
	void onValueChanged(int value);
	void onDataChanged(int changedType, CollectionChangedArgs<?> args);
}
