/*
 * Sends each callback on to the registered listeners in the order they were registered. Every
 * method is synchronized on the dispatcher.
 */
package com.ixvevio.charting.visuals.listeners;

import app.chart.util.Preconditions;
import observable.CollectionChangedArgs;

import java.util.ArrayList;

public abstract class ListenerDispatcher implements ListenerRegistry
{
	private final ArrayList<Listener> listeners = new ArrayList<Listener>();

	@Override
	public synchronized void onValueChanged(int value)
	{
		// The size is read again on each pass, so a listener that is registered from inside a
		// callback on this thread is also called in this dispatch.
		for (int i = 0; i < listeners.size(); i++)
		{
			Listener listener = listeners.get(i);
			listener.onValueChanged(value);
		}
	}

	@Override
	public synchronized void onDataChanged(int changedType, CollectionChangedArgs args)
	{
		for (int i = 0; i < listeners.size(); i++)
		{
			Listener listener = listeners.get(i);
			listener.onDataChanged(changedType, args);
		}
	}

	@Override
	public synchronized void removeListener(Listener listener)
	{
		listeners.remove(listener);
	}

	@Override
	public synchronized void addListener(Listener listener)
	{
		Preconditions.checkNotNullArgument(listener, "listener");
		
		// Duplicates, as judged by equals, are ignored, so each listener is called at most once
		// per event.
		if (!listeners.contains(listener))
		{
			listeners.add(listener);
		}
	}
}
