package com.renbetra.network.service.socket;

import com.renbetra.model.error.ErrorType;

/**
 * onTimeout is called from a Timer thread, so implementations must not assume the caller's thread.
 */
public interface SocketListener {
    /**
     * Calls when connection error is occurred
     */
    void onError(ErrorType code);

    /**
     * Calls when connection is closed.
     */
    void onClosed();

    /**
     * Calls when no message arrived within the send timeout.
     */
    void onTimeout();

    /**
     * Calls when connection is failed.
     */
    void onFailure(Throwable failure);

    /**
     * Called when new message received.
     *
     * @param message
     */
    void onMessage(String message);
}
