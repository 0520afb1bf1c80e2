package app.events;

import app.chart.util.LogDispatcher;

/**
 * A message used to trace information about publication of a defined message type.
 *
 * @see Message
 * @see MessageBase
 * @see EventAggregator
 */
public abstract class LoggedMessage extends MessageBase
{
	/**
	 * Initializes a new instance
	 *
	 * @param sender The source of the message.
	 */
	protected LoggedMessage(Object sender)
	{
		// The base constructor rejects a null sender before the log line below dereferences
		// sender.getClass().
		super(sender);

		// log message:
		LogDispatcher.getInstance().logInfo("LoggedMessage", "Publishing %s, Sender = %s", getClass().getName(), sender.getClass().getName());
	}
}
