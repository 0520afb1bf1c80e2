/*
 * Publish-subscribe contract: subscribers register a callback per message type and get a token to
 * unsubscribe; the three-argument subscribe chooses whether the callback is held strongly.
 */
package app.events;

import app.core.function.ValueConsumer;

public interface EventAggregator
{
	<TMessage extends Message> void publish(TMessage message);
	void unsubscribe(SubscriptionToken token);
	<TMessage extends Message> SubscriptionToken subscribe(Class<TMessage> messageType, ValueConsumer<TMessage> deliveryAction);
	<TMessage extends Message> SubscriptionToken subscribe(Class<TMessage> messageType, ValueConsumer<TMessage> deliveryAction, boolean keepSubscriberReferenceAlive);
}
