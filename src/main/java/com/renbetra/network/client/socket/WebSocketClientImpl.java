package com.renbetra.network.client.socket;

import com.renbetra.model.error.ErrorType;
import com.renbetra.network.service.socket.SocketListener;
import com.renbetra.network.service.socket.SocketState;
import com.renbetra.util.IdGenerator;

import java.io.EOFException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A wrapper that uses [WebSocketListener] class to proxy all invocations
 * using [SocketListener] interface.
 */
public class WebSocketClientImpl extends WebSocketListener implements WebSocketClient {
    /**
     * Current listener instance.
     */
    private SocketListener listener;

    /**
     * Current web socket url.
     */
    public String url;

    /**
     * Current web socket instance.
     */
    private WebSocket webSocket;

    /**
     * Timer used to perform timeouts.
     */
    private Timer timeoutTimer;

    /**
     * Current web socket client instance.
     */
    private final OkHttpClient client;

    /**
     * Current session id.
     */
    private final String sessionId;

    /**
     * Current socket state.
     */
    private SocketState state;

    /**
     * Creates the client with a new session id in the authentication state.
     */
    public WebSocketClientImpl(OkHttpClient client) {
        this.client = client;
        // The session id is fixed for the life of this object, across stop and start.
        this.sessionId = IdGenerator.INSTANCE.generateUuid();
        // Starts in AUTHENTICATION so the first incoming message is treated as the authentication
        // reply.
        this.state = SocketState.AUTHENTICATION;
    }

    /**
     * Used to generate timeout timer task.
     *
     * @return [TimerTask]
     */
    private TimerTask createTimeoutTask() {
        // Runs on the Timer's own thread, so onTimeout never arrives on the sender's thread.
        return new TimerTask() {
            @Override
            public void run() {
                timber.log.Timber.d("onTimeout");
                // The listener is read when the timer fires, so one swapped in meanwhile gets the
                // call.
                SocketListener listener = getListener();
                if (listener != null) listener.onTimeout();
            }
        };
    }

    /**
     * Getter function to expose current session.
     *
     * @return [String]
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Setter to set-up current listener.
     *
     * @param listener
     */
    public void setListener(SocketListener listener) {
        this.listener = listener;
    }

    /**
     * Sends message using web socket.
     *
     * @param message
     */
    public void send(String message, Long timeout) {
        //Setup timeout if needed
        if (timeout != null) {

            //Cancel timeout timer if exists
            if (timeoutTimer != null) {
                // Each send with a timeout replaces the previous timer, so only the latest timeout
                // can fire.
                Timer current = timeoutTimer;

                if (current != null) {
                    current.cancel();
                }

                if (current != null) {
                    current.purge();
                }
            }

            // A cancelled Timer cannot schedule again, hence a new Timer for every timed send.
            Timer timer = new Timer();
            timeoutTimer = timer;
            if (timer != null) {
                // The timeout counts from here, before the message is handed to the socket.
                timer.schedule(createTimeoutTask(), timeout);
            }
        }

        // Sends only while a socket is held; otherwise the message is dropped and the caller is
        // not told.
        WebSocket current = this.webSocket;
        if (current != null) {
            current.send(message);
        }
    }

    /**
     * Returns whether a web socket is currently held.
     *
     * @return [Boolean]
     */
    public boolean isOpen() {
        // Tracks only whether a socket reference is held, which start sets and stop clears.
        return webSocket != null;
    }

    /**
     * Sets socket new socket state.
     *
     * @param state
     */
    public void setState(SocketState state) {
        this.state = state;
    }

    /**
     * Invoked when the web socket is closing.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        timber.log.Timber.d("onClosing: code=" + code + "; reason=" + reason);

        //Cancel timeout timer if exists
        if (timeoutTimer != null) {
            // Cancels the pending timeout so onTimeout cannot follow onClosed.
            Timer current = timeoutTimer;

            if (current != null) {
                current.cancel();
            }
        }

        SocketListener listener = getListener();
        if (listener != null) {
            listener.onClosed();
        }
    }

    /**
     * Invoked when a web socket has been closed due to an error reading from or writing to the
     * network. Both outgoing and incoming messages may have been lost. No further calls to this
     * listener will be made.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        timber.log.Timber.e(t, "onFailure");

        //Cancel timeout timer if exists
        if (timeoutTimer != null) {
            // Cancels the pending timeout so onTimeout cannot follow the error callback.
            Timer current = timeoutTimer;

            if (current != null) {
                current.cancel();
            }
        }

        // Known network exceptions become an ErrorType through onError; anything else goes to
        // onFailure with the raw throwable.
        if (t instanceof ConnectException) {
            SocketListener listener = getListener();
            if (listener != null) {
                listener.onError(ErrorType.CONNECTION_EXCEPTION);
            }
        } else if (t instanceof UnknownHostException) {
            SocketListener listener = getListener();
            if (listener != null) {
                listener.onError(ErrorType.NO_INTERNET_CONNECTION);
            }
        } else if (t instanceof EOFException) {
            SocketListener listener = getListener();
            if (listener != null) {
                listener.onError(ErrorType.END_OF_STREAM);
            }
        } else {
            SocketListener listener = getListener();
            if (listener != null) {
                listener.onFailure(t);
            }
        }
    }

    /**
     * Invoked when a text (type `0x1`) message has been received.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        //Cancel timeout timer if exists
        if (timeoutTimer != null) {
            // Any incoming text stops the pending timeout, whichever message it answers.
            Timer current = timeoutTimer;
            if (current != null)
                current.cancel();
        }

        SocketListener listener = getListener();
        if (listener != null) {
            listener.onMessage(text);
        }
    }

    /**
     * Returns socket state.
     *
     * @return [SocketState]
     */
    public SocketState getState() {
        return state;
    }

    /**
     * Current web socket handler.
     *
     * @return [SocketListener]
     */
    public SocketListener getListener() {
        return listener;
    }

    /**
     * Returns current web socket url; throws if it was never set.
     */
    public String getUrl() {
        String current = this.url;
        if (current != null) {
            return current;
        }
        throw new IllegalStateException("lateinit property url has not been initialized");
    }

    /**
     * Sets up websocket url.
     *
     * @param str
     */
    public void setUrl(String str) {
        this.url = str;
    }

    /**
     * Starts Web socket connection.
     */
    @Override
    public void start() {
        // An IllegalArgumentException raised while building the request or connecting goes to
        // onFailure instead of being thrown.
        try {
            Request.Builder requestBuilder = new Request.Builder();
            // An unset url throws IllegalStateException here, which is not caught below and
            // escapes start.
            requestBuilder.url(getUrl());
            Request request = requestBuilder.build();
            this.webSocket = client.newWebSocket(request, this);
        } catch (IllegalArgumentException exception) {
            SocketListener listener = getListener();
            if (listener != null) {
                listener.onFailure(exception);
            }
        }
    }

    @Override
    public void stop() {
        WebSocket current = this.webSocket;
        if (current != null) {
            // 1000 is the WebSocket normal closure status code.
            current.close(1000, "Activity stopped");
        }
        Timer timer = this.timeoutTimer;
        if (timer != null) {
            timer.cancel();
        }
        // Cleared even when no socket was held, so isOpen turns false and a later start opens a
        // fresh one.
        this.webSocket = null;
    }
}
