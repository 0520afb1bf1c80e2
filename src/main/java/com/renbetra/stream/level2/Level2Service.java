/*
 * Socket client for level-2 market maker quotes. Once the base class reports authentication,
 * onAuthenticated posts a StockFeedHolder and sends a session start request carrying the session
 * id; subscribe and unsubscribe then switch the one watched symbol. Incoming text is split by the
 * parser, and lines of type '3' are parsed and posted as MarketQuoteHolder events. END_OF_STREAM
 * posts an empty QuoteHolder, while other errors, timeouts, failures and failed authentication
 * reach listener as an ErrorType when one is set.
 */
package com.renbetra.stream.level2;

import com.renbetra.event.MarketQuoteHolder;
import com.renbetra.event.QuoteHolder;
import com.renbetra.event.StockFeedHolder;
import com.renbetra.model.data.stream.Mmq;
import com.renbetra.model.error.ErrorType;
import com.renbetra.net.error.ResultCallback;
import com.renbetra.network.service.socket.AbstractSocketClient;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.tools.parser.MessageParser;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class Level2Service extends AbstractSocketClient {
    private String symbol;
    private final MessageParser parser;
    /**
     * Receives errors as ErrorType values; every path that uses it checks it for null first.
     */
    private ResultCallback listener;

    public Level2Service(WebSocketClient wsClient, String user, MessageParser parser) {
        super(wsClient, user);
        this.parser = parser;
    }

    private final void postMmq(Mmq mmq) {
        EventBus.getDefault().post(new MarketQuoteHolder(mmq));
    }

    @Override
    public void onError(ErrorType error) {
        timber.log.Timber.d("Base#Level2: Network error: " + error);
        // End of stream is not passed to listener; subscribers get an empty QuoteHolder instead.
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
        timber.log.Timber.d("StockInfo#Level2Service: socket is being closed");
    }

    @Override
    public void onTimeout() {
        timber.log.Timber.d("Base#Level2: Timeout");
        ResultCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(ErrorType.CONNECTION_TIMEOUT);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        timber.log.Timber.d("Base#Level2: Failure: " + error);
        ResultCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(ErrorType.CONNECTION_ERROR);
        }
    }

    @Override
    public boolean isAuthenticationResponse(String authResponse) {
        // Trims, then parses: "1" or " 1\n" give true, "0" gives false, and non-numeric text
        // throws NumberFormatException.
        return Integer.parseInt(StringsKt.trim(authResponse).toString()) == 1;
    }

    @Override
    public void onAuthenticationFailed() {
        timber.log.Timber.d("Base#Level2: Authentication error");
        ResultCallback callback = this.listener;
        if (callback != null) {
            callback.onResult(ErrorType.AUTHENTICATION_ERROR);
        }
    }

    @Override
    protected void onAuthenticated() {
        super.onAuthenticated();
        EventBus.getDefault().post(new StockFeedHolder());
        String message = "lv2_session?action=start&token=" + getSessionId() + "&protocol=websocket";
        timber.log.Timber.d("Base#Level2: Authentication succeed");
        String[] strArr = new String[1];
        strArr[0] = message;
        AbstractSocketClient.send$default(this, strArr, null, 2, null);
    }

    @Override
    public void handleSubscriptionMessage(String msg) {
        timber.log.Timber.d("On message arrived: " + msg);
        for (String message : this.parser.splitMessage(msg)) {
            // Kotlin's first() throws NoSuchElementException on an empty line; lines of any type
            // other than '3' are skipped.
            char type = StringsKt.first(message);
            // lines of type '3' carry market maker quotes
            if (type == '3') {
                postMmq(this.parser.parseMmq(message));
            }
        }
    }

    public final void subscribe(String symbol) {
        // Null-safe check: calling again with the current symbol sends nothing, while a different
        // symbol replaces the stored one and sends a new request.
        if (!Intrinsics.areEqual(this.symbol, symbol)) {
            timber.log.Timber.d("StockInfo#Level2Service: Subscribed for symbol{" + symbol + "}");
            this.symbol = symbol;
            String[] strArr = new String[1];
            strArr[0] = "subscribe?symbol=" + symbol + "&token=" + getSessionId();
            AbstractSocketClient.send$default(this, strArr, null, 2, null);
        }
    }

    public final void unsubscribe() {
        // Sends only when a symbol is set. The field is cleared either way, so a later subscribe
        // to the same symbol sends again.
        String str = this.symbol;
        if (str != null) {
            timber.log.Timber.d("StockInfo#Level2Service: unsubscribe from " + str);
            String[] strArr = new String[1];
            strArr[0] = "unsubscribe?symbol=" + str + "&token=" + getSessionId();
            AbstractSocketClient.send$default(this, strArr, null, 2, null);
        }
        this.symbol = null;
    }
}
