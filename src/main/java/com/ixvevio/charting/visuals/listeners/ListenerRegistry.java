/*
 * A Listener that also registers and removes other listeners through addListener and
 * removeListener.
 */
package com.ixvevio.charting.visuals.listeners;

public interface ListenerRegistry extends Listener
{
	void removeListener(Listener listener);
	void addListener(Listener listener);
}
