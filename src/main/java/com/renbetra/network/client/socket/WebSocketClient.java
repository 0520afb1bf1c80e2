/*
 * Defines the control surface of a web socket connection: start, stop, send with an optional
 * timeout, listener, state and session id. The Builder creates a WebSocketClientImpl on the given
 * OkHttpClient, sets its URL and returns that same instance from build. WebSocketClientDefaults
 * forwards a send to the client and clears the timeout when mask bit 2 is set.
 */
package com.renbetra.network.client.socket;

import com.renbetra.network.service.socket.SocketListener;
import com.renbetra.network.service.socket.SocketState;

import okhttp3.OkHttpClient;

public interface WebSocketClient {
    void start();

    void stop();

    void send(String message, Long timeout);

    void setListener(SocketListener listener);

    boolean isOpen();

    SocketState getState();

    void setState(SocketState state);

    String getSessionId();

    final class Builder {
        private final WebSocketClientImpl socket;

        public Builder(OkHttpClient client) {
            socket = new WebSocketClientImpl(client);
        }

        public final Builder url(String url) {
            // Only an empty string is rejected here; a null url throws NullPointerException from
            // length().
            boolean result = url.length() == 0;

            if (result) {
                throw new IllegalArgumentException("Web Socket URL is empty");
            }

            socket.setUrl(url);
            return this;
        }

        public final WebSocketClient build() {
            // Returns the instance created in the constructor, so calling build twice yields one
            // shared client.
            return socket;
        }
    }

    final class WebSocketClientDefaults {
        public static void send(WebSocketClient client, String message, Long l, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: send");
            } else {

                if ((i & 2) != 0) {
                    l = null;
                }

                client.send(message, l);
            }
        }
    }
}
