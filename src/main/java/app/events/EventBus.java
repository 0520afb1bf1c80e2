/*
 * Keeps a map from message class to a list of subscriptions, all guarded by one lock. Subscribing
 * creates a token and wraps the callback in a strong or weak subscription. Publishing looks up the
 * list for the message's runtime class and calls each subscription in insertion order.
 * Unsubscribing removes the entries whose token is that same object. Publish runs the callbacks on
 * the caller's thread while the lock is held.
 */
package app.events;

import static app.chart.util.CollectionUtils.filter;
import static app.chart.util.Preconditions.checkNotNullArgument;

import app.core.function.ValueConsumer;
import app.core.function.ValuePredicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventBus implements EventAggregator
{
	private final Object lock = new Object();
	/**
	 * A list is created on the first subscription to a type; a message class with no list gets no
	 * delivery.
	 */
	private final Map<Class<?>, List<Subscription2>> subscriptionsByType = new HashMap<>();


	private <TMessage extends Message> SubscriptionToken addSubscription(ValueConsumer<TMessage> deliveryAction, Class<TMessage> messageType, boolean keepSubscriberReferenceAlive)
	{
		checkNotNullArgument(deliveryAction, "deliveryAction");
		checkNotNullArgument(messageType, "messageType");

		synchronized (lock)
		{
			List<Subscription2> subscriptions = subscriptionsByType.get(messageType);
			if (subscriptions == null)
			{
				subscriptions = new ArrayList<>();
				subscriptionsByType.put(messageType, subscriptions);
			}


			// The token records this bus and the type, so unsubscribe can go straight to the right
			// list without scanning the others.
			final SubscriptionToken subscriptionToken = new SubscriptionToken(this, messageType);
			// A weak subscription holds the callback only through a weak reference, so the caller
			// must keep the callback reachable; once it is collected, deliveries to it are
			// silently skipped.
			final Subscription2 subscription = keepSubscriberReferenceAlive ?
					new StrongSubscription<>(subscriptionToken, deliveryAction, messageType) :
					new WeakSubscription<>(subscriptionToken, deliveryAction, messageType);

			subscriptions.add(subscription);
			return subscriptionToken;
		}
	}

	private <TMessage extends Message> void deliver(TMessage message)
	{
		checkNotNullArgument(message, "message");


		synchronized (lock)
		{
			// only subscriptions registered for the exact runtime type of the message are notified
			final Class<?> exactMessageType = message.getClass();
			final List<Subscription2> subscriptions = subscriptionsByType.get(exactMessageType);
			if (subscriptions != null)
			{
				for (Subscription2 subscription : subscriptions)
				{
					subscription.deliver(message);
				}
			}
		}
	}

	private void removeSubscription(SubscriptionToken subscriptionToken)
	{
		checkNotNullArgument(subscriptionToken, "subscriptionToken");

		synchronized (lock)
		{
			Class<?> messageType = subscriptionToken.getMessageType();

			List<Subscription2> subscriptions = subscriptionsByType.get(messageType);
			if (subscriptions == null)
				return;

			for (Subscription2 subscription : filter(subscriptions, new ValuePredicate<Subscription2>()
			{
				@Override
				public boolean test(Subscription2 subscription)
				{
					// Tokens are matched by identity, so each token removes only the subscription
					// created with it; a token from another bus, or one already removed, matches
					// nothing.
					return subscriptionToken == subscription.getToken();
				}
			}))
			{
				subscriptions.remove(subscription);
			}
		}
	}


	@Override
	public <TMessage extends Message> void publish(TMessage message)
	{
		deliver(message);
	}

	@Override
	public void unsubscribe(SubscriptionToken token)
	{
		removeSubscription(token);
	}

	@Override
	public <TMessage extends Message> SubscriptionToken subscribe(Class<TMessage> messageType, ValueConsumer<TMessage> deliveryAction)
	{
		// The two-argument subscribe defaults to a strong reference, which keeps the callback
		// alive as long as the subscription exists.
		return addSubscription(deliveryAction, messageType, true);
	}

	@Override
	public <TMessage extends Message> SubscriptionToken subscribe(Class<TMessage> messageType, ValueConsumer<TMessage> deliveryAction, boolean keepSubscriberReferenceAlive)
	{
		return addSubscription(deliveryAction, messageType, keepSubscriberReferenceAlive);
	}


	private final class StrongSubscription<TMessage extends Message> implements Subscription2
	{
		private final SubscriptionToken token;
		private final ValueConsumer<TMessage> action;
		private final Class<TMessage> messageType;

		public StrongSubscription(SubscriptionToken token, ValueConsumer<TMessage> action, Class<TMessage> messageType)
		{
			checkNotNullArgument(token, "subscriptionToken");
			checkNotNullArgument(action, "deliveryAction");
			checkNotNullArgument(messageType, "messageType");

			this.token = token;
			this.action = action;
			this.messageType = messageType;
		}

		@Override
		public void deliver(Message message)
		{
			// The bus only hands over messages whose class equals the registered type, so this
			// check passes on that path; it guards direct calls with unrelated messages.
			if (!messageType.isAssignableFrom(message.getClass()))
				throw new IllegalArgumentException("Message is not the correct type");

			// This unchecked cast is backed by the isAssignableFrom check above.
			action.accept((TMessage)message);
		}

		@Override
		public SubscriptionToken getToken()
		{
			return token;
		}
	}

	private final class WeakSubscription<TMessage extends Message> implements Subscription2
	{
		private final SubscriptionToken token;
		private final WeakReference<ValueConsumer<TMessage>> actionRef;
		private final Class<TMessage> messageType;

		public WeakSubscription(SubscriptionToken token, ValueConsumer<TMessage> action, Class<TMessage> messageType)
		{
			checkNotNullArgument(token, "subscriptionToken");
			checkNotNullArgument(action, "deliveryAction");
			checkNotNullArgument(messageType, "messageType");

			this.token = token;
			this.actionRef = new WeakReference<>(action);
			this.messageType = messageType;
		}

		@Override
		public void deliver(Message message)
		{
			if (!messageType.isAssignableFrom(message.getClass()))
				throw new IllegalArgumentException("Message is not the correct type");

			// get() returns null after the callback has been garbage collected; the entry stays in
			// the list but does nothing.
			ValueConsumer<TMessage> action = actionRef.get();
			if (action != null)
				action.accept((TMessage)message);
		}

		@Override
		public SubscriptionToken getToken()
		{
			return token;
		}
	}
}
