// Stand-in for the TradeIt SDK (not served by the registries here): an order ticket for one account; previewed first, then placed by the preview's order id.
package it.trade.android.sdk.model;

import static it.trade.android.sdk.model.TradeItApiClientParcelable.GSON;
import static it.trade.android.sdk.model.TradeItApiClientParcelable.accountBody;

import com.google.gson.JsonObject;

import it.trade.android.sdk.enums.TradeItOrderAction;
import it.trade.android.sdk.enums.TradeItOrderExpirationType;
import it.trade.android.sdk.enums.TradeItOrderPriceType;
import it.trade.model.callback.TradeItCallback;

public class TradeItOrderParcelable {
    private final transient TradeItLinkedBrokerAccountParcelable account;
    private final String accountNumber;
    private final String symbol;
    public TradeItOrderAction action;
    public Double quantity;
    public TradeItOrderPriceType priceType;
    public TradeItOrderExpirationType expiration;
    public Double limitPrice;
    public Double stopPrice;

    public TradeItOrderParcelable(TradeItLinkedBrokerAccountParcelable account, String symbol) {
        this.account = account;
        this.accountNumber = account.getAccountNumber();
        this.symbol = symbol;
    }

    public void previewOrder(TradeItCallback<TradeItPreviewStockOrEtfOrderResponseParcelable> callback) {
        account.post("preview", GSON.toJsonTree(this).getAsJsonObject(), callback, reply -> callback.onSuccess(
                GSON.fromJson(reply, TradeItPreviewStockOrEtfOrderResponseParcelable.class)));
    }

    public void placeOrder(String orderId, TradeItCallback<TradeItPlaceStockOrEtfOrderResponseParcelable> callback) {
        JsonObject body = accountBody(accountNumber);
        body.addProperty("orderId", orderId);
        account.post("place", body, callback, reply -> callback.onSuccess(
                GSON.fromJson(reply, TradeItPlaceStockOrEtfOrderResponseParcelable.class)));
    }
}
