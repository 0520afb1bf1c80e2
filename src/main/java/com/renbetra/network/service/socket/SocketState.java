package com.renbetra.network.service.socket;

/**
 * Held by the client and read by AbstractSocketClient to route each incoming message.
 */
public enum SocketState {
    /**
     * Incoming messages are handled as authentication responses
     * and subscriptions are queued until authentication succeeds.
     */
    AUTHENTICATION,

    /**
     * Web socket client will try to subscribe to any
     * requested channels.
     */
    SUBSCRIPTION;
}
