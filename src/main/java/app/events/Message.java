package app.events;

/**
 * Describes an object that is eligible to be subscribed to.
 *
 * @see MessageBase to understand the expected usage of this interface when defining a new message capability.
 * @see LoggedMessage to understand how log-messages are specified.
 *
 * @see EventAggregator for details on how messages are published using subscriptions.
 */
public interface Message
{
}
