/*
 * Drives a web socket session through authentication and then subscription, routing each incoming
 * message by the client's SocketState. Sends made while authenticating are queued as Subscription
 * entries and start sign-in. A recognised authentication reply switches the state to SUBSCRIPTION
 * and flushes the queue. Subclasses decide what counts as an authentication reply and handle later
 * messages. Because the state lives on the WebSocketClient, instances built on one client share
 * the same phase.
 */
package com.renbetra.network.service.socket;

import com.renbetra.model.data.Subscription;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.util.IdGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Abstract socket client used to connect and communicate using web socket.
 */
public abstract class AbstractSocketClient implements SocketListener {
    /**
     * Set as soon as authenticate runs and never cleared in this class, so ensureAuthenticated
     * starts sign-in at most once per instance.
     */
    private boolean authenticated;

    /**
     * Current client instance.
     */
    private final WebSocketClient client;

    /**
     * Optional user that is appended to the authenticate message; when null, the parameter is left
     * out.
     */
    private final String user;

    /**
     * Current session id.
     */
    private final String sessionId;

    /**
     * Messages sent during AUTHENTICATION, kept in arrival order until a successful authentication
     * reply flushes them.
     */
    private final List<Subscription> pendingSubscriptions;

    /**
     * Constructor to setup all properties.
     *
     * @param client
     * @param user
     */
    public AbstractSocketClient(WebSocketClient client, String user) {
        this.client = client;
        this.user = user;

        this.sessionId = client.getSessionId();
        this.pendingSubscriptions = new ArrayList<>();
    }

    /**
     * The same text is treated as an authentication reply before sign-in and as a subscription
     * message afterwards, depending only on the client's state.
     */
    public void onMessage(String message) {
        SocketState currentState = client.getState();
        switch (currentState) {
            case AUTHENTICATION: {
                handleAuthentication(message);
            }
            break;

            case SUBSCRIPTION: {
                handleSubscriptionMessage(message);
            }
            break;
        }
    }

    /**
     * Handles the authentication response; on success switches to the
     * subscription state and sends the queued subscriptions.
     */
    private void handleAuthentication(String message) {
        timber.log.Timber.d("Base#WSS: Authentication is handled: " + message);
        if (isAuthenticationResponse(message)) {
            // The state is switched before onAuthenticated and the flush, so any send made from
            // onAuthenticated goes straight to the client instead of being queued.
            client.setState(SocketState.SUBSCRIPTION);
            onAuthenticated();
            sendPendingSubscriptions();
        } else {
            // The state stays AUTHENTICATION and the queue is kept, so queued messages still go
            // out after a later successful reply.
            onAuthenticationFailed();
        }
    }

    protected void onAuthenticated() {
    }

    public abstract boolean isAuthenticationResponse(String response);

    public abstract void onAuthenticationFailed();

    public abstract void handleSubscriptionMessage(String message);

    public final void ensureAuthenticated() {
        // A socket shared by several clients (level 1's two modes) is signed in once, by the one that opened it.
        if (!authenticated && !client.isOpen()) {
            authenticate();
        }
    }

    /**
     * Marks the instance authenticated before any reply arrives and opens the socket if none is
     * held. It then sends, for example, "authenticate?key=<hex>&platform=mobile&user=u1" with a
     * fresh key each call.
     */
    public final void authenticate() {
        authenticated = true;
        if (!client.isOpen()) {
            client.start();
        }
        String key = IdGenerator.INSTANCE.getHexId();

        StringBuilder builder = new StringBuilder(
          "authenticate?key=" + key + "&" +
            "platform=mobile");

        if (user != null) builder.append("&user=" + user);

        timber.log.Timber.d("Base#WSS: Authenticate");

        // Mask 2 makes the helper pass a null timeout, so no timeout is armed for the
        // authentication request.
        WebSocketClient.WebSocketClientDefaults.send(client, builder.toString(), null, 2, null);
    }

    public final WebSocketClient getClient() {
        return client;
    }

    protected final String getSessionId() {
        return sessionId;
    }

    /**
     * While authenticating, each message is wrapped with the shared timeout and queued, then
     * sign-in is started if needed; otherwise the messages go out directly in array order. An
     * empty array queues nothing but can still start authentication.
     */
    protected final void send(String[] messages, Long timeout) {
        SocketState currentState = client.getState();
        if (currentState == SocketState.AUTHENTICATION) {
            Collection<Subscription> subscriptions = new ArrayList<Subscription>(messages.length);
            for (String message : messages) {
                subscriptions.add(new Subscription(
                  message, timeout
                ));
            }
            this.pendingSubscriptions.addAll(
              subscriptions
            );

            ensureAuthenticated();
        } else {
            for (String message : messages) {
                client.send(message, timeout);
            }
        }
    }

    /**
     * Forwards to send and drops the timeout when bit 2 of the mask is set; a non-null last
     * argument throws.
     */
    public static void send$default(AbstractSocketClient abstractSocketClient, String[] strArr, Long l, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
        }
        if ((i & 2) != 0) {
            l = null;
        }
        abstractSocketClient.send(strArr, l);
    }

    /**
     * Sends the queued entries in order, each with its own timeout, then empties the list so a
     * later authentication does not resend them.
     */
    private final void sendPendingSubscriptions() {
        for (Subscription sub : pendingSubscriptions) {
            client.send(sub.getMessage(), sub.getTimeout());
        }

        pendingSubscriptions.clear();
    }
}
