/*
 * Handle returned by subscribe. Disposing it asks the issuing aggregator to drop the matching
 * subscription, and its message type tells the aggregator which list to search.
 */
package app.events;

import static app.chart.util.Preconditions.checkNotNullArgument;

import app.core.lifecycle.DisposableBase;

import java.lang.ref.WeakReference;

/**
 * A disposable class used to unsubscribe from an event after subscription.
 *
 */
public final class SubscriptionToken extends DisposableBase
{
	/**
	 * Held weakly so an outstanding token does not keep the aggregator alive; if the aggregator
	 * was collected, dispose does nothing.
	 */
	private WeakReference<EventAggregator> aggregator;
	private Class<?> messageType;


	public SubscriptionToken(EventAggregator aggregator, Class<?> messageType)
	{
		checkNotNullArgument(aggregator, "eventAggregator");

		if (!Message.class.isAssignableFrom(messageType))
		{
			throw new IllegalArgumentException("messageType");
		}

		this.aggregator = new WeakReference<>(aggregator);
		this.messageType = messageType;
	}


	@Override
	public void dispose()
	{
		EventAggregator eventAggregator = aggregator.get();
		if (eventAggregator != null)
			eventAggregator.unsubscribe(this);
	}

	public Class<?> getMessageType()
	{
		return messageType;
	}
}
