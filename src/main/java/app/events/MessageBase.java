package app.events;

import static app.chart.util.Preconditions.checkNotNullArgument;

import java.lang.ref.WeakReference;

/**
 * An abstract base class used to define messages for use with {@link EventAggregator}.
 *
 * @see Message
 * @see EventAggregator
 *
 */
public abstract class MessageBase implements Message
{
	/**
	 * Initializes a new instance
	 *
	 * @param sender The source of the message.
	 */
	protected MessageBase(Object sender)
	{
		// A null sender is rejected here, so a subclass can use sender freely once super returns.
		checkNotNullArgument(sender, "sender is null");

		WeakReference<Object> sender1 = new WeakReference<Object>(sender);
	}
}
