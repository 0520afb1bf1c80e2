/*
 * Socket client for a technical indicator stream. After authentication it posts a StockFeedHolder.
 * startWatch and stopWatch send fixed requests with no token, and subscribeIndicator and
 * unsubscribeIndicator send a request that embeds the indicator configuration as JSON. Every
 * incoming line is parsed into a Tech and posted as a TechHolder, with no validity check.
 * END_OF_STREAM posts an empty QuoteHolder; other errors, timeouts, failures and failed
 * authentication reach listener as an ErrorType when one is set.
 */
package com.renbetra.stream.tech;

import com.renbetra.event.QuoteHolder;
import com.renbetra.event.StockFeedHolder;
import com.renbetra.event.TechHolder;
import com.renbetra.model.data.TechIndicatorConfig;
import com.renbetra.model.data.stream.Tech;
import com.renbetra.model.error.ErrorType;
import com.renbetra.net.error.ResultCallback;
import com.renbetra.network.service.socket.AbstractSocketClient;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.tools.parser.MessageParser;

import kotlin.text.StringsKt;

import org.greenrobot.eventbus.EventBus;

public final class TechService extends AbstractSocketClient {
    private final MessageParser parser;
    private ResultCallback listener;

    public TechService(WebSocketClient wsClient, String user, MessageParser parser) {
        super(wsClient, user);
        this.parser = parser;
    }

    @Override
    public void onError(ErrorType error) {
        timber.log.Timber.d("Network error: " + error);
        // End of stream is signalled to subscribers through an empty QuoteHolder rather than to
        // listener.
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
        // A trimmed reply of "1" means success, "0" or "2" do not, and non-numeric text throws
        // NumberFormatException.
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
        // Posted after the base handling; no watch request is sent until startWatch is called.
        EventBus.getDefault().post(new StockFeedHolder());
    }

    @Override
    public void handleSubscriptionMessage(String msg) {
        timber.log.Timber.d("On message arrived: " + msg);
        for (String str : this.parser.splitMessage(msg)) {
            // Unlike the oracle stream, each parsed line is posted whatever its content.
            Tech tech = this.parser.parseTech(str);
            EventBus.getDefault().post(new TechHolder(tech));
        }
    }

    public final void startWatch() {
        String message = "watch?action=start";
        timber.log.Timber.d("Start watch " + message);
        String[] strArr = new String[1];
        strArr[0] = "watch?action=start";
        AbstractSocketClient.send$default(this, strArr, null, 2, null);
    }

    public final void stopWatch() {
        String message = "watch?action=stop";
        timber.log.Timber.d("Stop watch " + message);
        String[] strArr = new String[1];
        strArr[0] = "watch?action=stop";
        AbstractSocketClient.send$default(this, strArr, null, 2, null);
    }

    public final void subscribeIndicator(TechIndicatorConfig config) {
        // The JSON from config.toJson() is appended as-is to the request string.
        String message = "ti_request?action=subscribe&configuration=" + config.toJson();
        String[] strArr = new String[1];
        strArr[0] = message;
        // Passes 60000 explicitly in place of the default value that the other sends use.
        send(strArr, 60000L);
    }

    public final void unsubscribeIndicator(TechIndicatorConfig config) {
        String message = "ti_request?action=unsubscribe&configuration=" + config.toJson();
        String[] strArr = new String[1];
        strArr[0] = message;
        // Uses the default send value, not the 60000 given when subscribing.
        AbstractSocketClient.send$default(this, strArr, null, 2, null);
    }
}
