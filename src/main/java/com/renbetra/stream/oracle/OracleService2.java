/*
 * Socket client whose caller drives the lifecycle. startService puts the shared WebSocketClient
 * into the AUTHENTICATION state and authenticates, startWatch and stopWatch turn the feed on and
 * off, and stopService stops the socket. Watch requests carry a token generated once per instance,
 * so start and stop always name the same one. Each incoming line is parsed into an Oracle and
 * posted as an OracleHolder only when it reports itself valid. END_OF_STREAM posts an empty
 * QuoteHolder; other errors, timeouts, failures and failed authentication reach listener when one
 * is set.
 */
package com.renbetra.stream.oracle;

import com.renbetra.event.OracleHolder;
import com.renbetra.event.QuoteHolder;
import com.renbetra.event.StockFeedHolder;
import com.renbetra.model.data.stream.Oracle;
import com.renbetra.model.error.ErrorType;
import com.renbetra.net.error.ResultCallback;
import com.renbetra.network.service.socket.AbstractSocketClient;
import com.renbetra.network.service.socket.SocketState;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.tools.parser.MessageParser;
import com.renbetra.util.IdGenerator;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class OracleService2 extends AbstractSocketClient {
    private final MessageParser parser;
    private final String token;
    private ResultCallback listener;
    private final WebSocketClient wsClient;

    public OracleService2(WebSocketClient wsClient, String user, MessageParser parser) {
        super(wsClient, user);
        this.wsClient = wsClient;
        this.parser = parser;
        // Fixed for the life of the instance; startWatch and stopWatch both send it.
        this.token = IdGenerator.INSTANCE.getHexId();
    }

    @Override
    public void onError(ErrorType error) {
        timber.log.Timber.d("Network error: " + error);
        if (ErrorType.END_OF_STREAM == error) {
            EventBus.getDefault().post(new QuoteHolder());
        } else {
            ResultCallback callback = this.listener;
            if (callback != null) {
                callback.onResult(error);
            }
        }
    }

    @Override
    public void onClosed() {
        timber.log.Timber.d("Web socket is closed");
    }

    @Override
    public void onTimeout() {
        timber.log.Timber.d("Timeout");
        ResultCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(ErrorType.CONNECTION_TIMEOUT);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        timber.log.Timber.d("Failure: " + error);
        ResultCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(ErrorType.CONNECTION_ERROR);
        }
    }

    @Override
    public boolean isAuthenticationResponse(String authResponse) {
        // Parses the trimmed reply as an integer; only 1 counts as success, and non-numeric text
        // throws NumberFormatException.
        return Integer.parseInt(StringsKt.trim(authResponse).toString()) == 1;
    }

    @Override
    public void onAuthenticationFailed() {
        timber.log.Timber.d("Authentication error");
        ResultCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(ErrorType.AUTHENTICATION_ERROR);
        }
    }

    @Override
    protected void onAuthenticated() {
        super.onAuthenticated();
        // No request is sent on success here; the watch starts only when startWatch is called.
        EventBus.getDefault().post(new StockFeedHolder());
    }

    @Override
    public void handleSubscriptionMessage(String msg) {
        timber.log.Timber.d("On message arrived: " + msg);
        for (String str : this.parser.splitMessage(msg)) {
            Oracle oracle = this.parser.parseOracle(str);
            // Lines that parse into an invalid Oracle are dropped without any event.
            if (oracle.isValid()) {
                EventBus.getDefault().post(new OracleHolder(oracle));
            }
        }
    }

    public final void startService() {
        timber.log.Timber.d("Authenticate");
        // wsClient is the same client passed to the base constructor, so authenticate() runs with
        // this state already set.
        this.wsClient.setState(SocketState.AUTHENTICATION);
        authenticate();
    }

    public final void stopService() {
        // Calling stopService on a socket that is not open does nothing.
        if (this.wsClient.isOpen()) {
            timber.log.Timber.d("Stop service");
            this.wsClient.stop();
        }
    }

    public final void startWatch() {
        String message = "watch?action=start&token=" + this.token;
        timber.log.Timber.d("Start watch " + message);
        String[] strArr = new String[1];
        strArr[0] = message;
        AbstractSocketClient.send$default(this, strArr, null, 2, null);
    }

    public final void stopWatch() {
        String message = "watch?action=stop&token=" + this.token;
        timber.log.Timber.d("Stop watch " + message);
        String[] strArr = new String[1];
        strArr[0] = message;
        AbstractSocketClient.send$default(this, strArr, null, 2, null);
    }
}
