/*
 * Tracks level-1 data for one symbol at a time over the stream client it extends. subscribe sends
 * a request and remembers the symbol. Stock, quote and trade callbacks then feed the shared
 * StockModel, and each onBatchEnd posts the remembered symbol's stock as a StockHolder event.
 * setModel has to run before any callback arrives, since every handler dereferences model.
 */
package com.renbetra.dashboard;

import android.text.TextUtils;

import com.renbetra.event.StockHolder;
import com.renbetra.event.TradeHolder;
import com.renbetra.model.data.stream.Quote;
import com.renbetra.model.data.stream.Stock;
import com.renbetra.model.data.stream.Trade;
import com.renbetra.network.service.socket.AbstractSocketClient;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.tools.parser.MessageParser;
import com.renbetra.ui.base.StreamClient;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class Level1Service extends StreamClient {
    private String symbol;
    public StockModel model;

    public Level1Service(WebSocketClient wsClient, String user, MessageParser parser) {
        super(wsClient, user, parser);
    }

    private final void unsubscribe(String symbol) {
        String[] strArr = new String[1];
        strArr[0] = "unsubscribe?symbol=" + symbol + "&token=" + getSessionId();
        // sends with the default timeout
        AbstractSocketClient.send$default(this, strArr, null, 2, null);
        // Clearing the symbol lets a later subscribe to the same symbol send again, and it makes
        // postCurrentStock post nothing.
        this.symbol = null;
    }

    public final void setModel(StockModel model) {
        this.model = model;
    }

    public final void subscribe(String symbol) {
        // Null-safe check: calling subscribe("A") twice sends one request, and after
        // resetSubscription the same call sends again.
        if (!Intrinsics.areEqual(this.symbol, symbol)) {
            timber.log.Timber.d("StockInfo#Level1Service: Subscribed for symbol{" + symbol + "}");
            this.symbol = symbol;
            String[] strArr = new String[1];
            strArr[0] = "subscribe?symbol=" + symbol + "&token=" + getSessionId();
            AbstractSocketClient.send$default(this, strArr, null, 2, null);
        }
    }

    @Override
    public void onClosed() {
        timber.log.Timber.d("StockInfo#Level1Service: socket is being closed");
    }

    @Override
    public void onQuote(Quote quote) {
        this.model.updateQuote(quote);
    }

    @Override
    public void onStock(Stock stock) {
        this.model.putStock(stock);
    }

    @Override
    public void onBatchEnd() {
        postCurrentStock();
    }

    @Override
    public void onTrade(Trade trade) {
        // Trades update the model and are also posted at once, while stock changes wait for
        // onBatchEnd.
        this.model.updateTrade(trade);
        EventBus.getDefault().post(new TradeHolder(trade));
    }

    public final void postCurrentStock() {
        // TextUtils.isEmpty covers both a null and an empty symbol; a symbol whose stock has not
        // arrived yet posts nothing.
        if (!TextUtils.isEmpty(this.symbol)) {
            Stock stock = this.model.getStocks().get(this.symbol);
            if (stock != null) {
                EventBus.getDefault().post(new StockHolder(stock));
            }
        }
    }

    public final void resetSubscription() {
        timber.log.Timber.d("StockInfo#Level1Service: WebSocket is reset");
        String str = this.symbol;
        if (str != null) {
            unsubscribe(str);
        }
    }
}
