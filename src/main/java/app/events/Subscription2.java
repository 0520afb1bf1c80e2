/*
 * The unit the bus holds per callback: it forwards messages and exposes its unsubscribe token.
 */
package app.events;

public interface Subscription2
{
	void deliver(Message message);
	SubscriptionToken getToken();
}
