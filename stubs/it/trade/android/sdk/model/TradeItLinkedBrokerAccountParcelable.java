// Stand-in for the TradeIt SDK (not served by the registries here): one brokerage account of a linked broker, with its last balance and positions.
package it.trade.android.sdk.model;

import static it.trade.android.sdk.model.TradeItApiClientParcelable.GSON;
import static it.trade.android.sdk.model.TradeItApiClientParcelable.accountBody;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import it.trade.android.sdk.model.orderstatus.TradeItOrderStatusParcelable;
import it.trade.model.callback.TradeItCallback;
import it.trade.model.reponse.Instrument;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

public class TradeItLinkedBrokerAccountParcelable {
    private String accountNumber;
    private String accountName;
    private String accountBaseCurrency;
    private List<TradeItOrderCapabilityParcelable> orderCapabilities = new ArrayList<>();
    private TradeItBalanceParcelable balance;
    private long balanceLastUpdated;
    private List<TradeItPositionParcelable> positions;
    transient TradeItLinkedBrokerParcelable linkedBroker;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountBaseCurrency() {
        return accountBaseCurrency;
    }

    /** Null until refreshBalance has succeeded. */
    public TradeItBalanceParcelable getBalance() {
        return balance;
    }

    public Date getBalanceLastUpdated() {
        return balanceLastUpdated == 0 ? null : new Date(balanceLastUpdated);
    }

    /** Null until refreshPositions has succeeded. */
    public List<TradeItPositionParcelable> getPositions() {
        return positions;
    }

    public TradeItLinkedBrokerParcelable getLinkedBroker() {
        return linkedBroker;
    }

    /** Null when the account can't trade that instrument. */
    public TradeItOrderCapabilityParcelable getOrderCapabilityForInstrument(Instrument instrument) {
        for (TradeItOrderCapabilityParcelable capability : orderCapabilities) {
            if (capability.instrument == instrument) {
                return capability;
            }
        }
        return null;
    }

    public void refreshBalance(TradeItCallback<TradeItLinkedBrokerAccountParcelable> callback) {
        post("balance", accountBody(accountNumber), callback, reply -> {
            balance = GSON.fromJson(reply.get("accountOverview"), TradeItBalanceParcelable.class);
            balanceLastUpdated = System.currentTimeMillis();
            callback.onSuccess(this);
        });
    }

    public void refreshPositions(TradeItCallback<List<TradeItPositionParcelable>> callback) {
        post("positions", accountBody(accountNumber), callback, reply -> {
            positions = GSON.fromJson(reply.get("positions"), new TypeToken<List<TradeItPositionParcelable>>() {}.getType());
            callback.onSuccess(positions);
        });
    }

    public void refreshOrdersStatus(TradeItCallback<List<TradeItOrderStatusParcelable>> callback) {
        post("orders", accountBody(accountNumber), callback, reply -> callback.onSuccess(
                GSON.fromJson(reply.get("orderStatusDetailsList"), new TypeToken<List<TradeItOrderStatusParcelable>>() {}.getType())));
    }

    /** Cancels an open order; the callback gets its new status. */
    public void cancelOrder(String orderNumber, TradeItCallback<TradeItOrderStatusParcelable> callback) {
        JsonObject body = accountBody(accountNumber);
        body.addProperty("orderNumber", orderNumber);
        post("cancel", body, callback, reply -> callback.onSuccess(
                GSON.fromJson(reply.get("orderStatusDetails"), TradeItOrderStatusParcelable.class)));
    }

    /** Posts within the linked broker's session. */
    void post(String path, JsonObject body, TradeItCallback<?> callback, Consumer<JsonObject> onReply) {
        linkedBroker.apiClient.postWithSession(path, body, callback, onReply);
    }
}
