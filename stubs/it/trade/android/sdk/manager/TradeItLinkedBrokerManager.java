// Stand-in for the TradeIt SDK (not served by the registries here): links and unlinks broker logins through OAuth and keeps them in the app's preferences.
package it.trade.android.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import it.trade.android.sdk.model.TradeItApiClientParcelable;
import it.trade.android.sdk.model.TradeItCallBackCompletion;
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable;
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable;
import it.trade.model.TradeItErrorResult;
import it.trade.model.callback.TradeItCallback;
import it.trade.model.reponse.TradeItAvailableBrokersResponse;
import it.trade.model.reponse.TradeItResponse;
import it.trade.model.request.TradeItLinkedLogin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TradeItLinkedBrokerManager {
    private static final String STORE_KEY = "linkedBrokers";
    private static final Gson GSON = new Gson();

    private final SharedPreferences store;
    private final List<TradeItLinkedBrokerParcelable> linkedBrokers = new ArrayList<>();
    // Calls made outside any broker session.
    private final TradeItApiClientParcelable apiClient = new TradeItApiClientParcelable(null);

    public TradeItLinkedBrokerManager(Context context) {
        store = context.getSharedPreferences("tradeit_linked_brokers", Context.MODE_PRIVATE);
        linkedBrokers.addAll(Arrays.asList(GSON.fromJson(store.getString(STORE_KEY, "[]"), TradeItLinkedBrokerParcelable[].class)));
    }

    /** A copy of the list of linked brokers. */
    public List<TradeItLinkedBrokerParcelable> getLinkedBrokers() {
        return new ArrayList<>(linkedBrokers);
    }

    public void getAvailableBrokers(TradeItCallback<List<TradeItAvailableBrokersResponse.Broker>> callback) {
        apiClient.post("brokers", new JsonObject(), callback, reply -> callback.onSuccess(
                GSON.fromJson(reply, TradeItAvailableBrokersResponse.class).brokerList));
    }

    /** The broker's login page; it ends by redirecting to redirectUrl with an oAuthVerifier query parameter. */
    public void getOAuthLoginPopupUrl(String broker, String redirectUrl, TradeItCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("broker", broker);
        body.addProperty("interAppAddressCallback", redirectUrl);
        apiClient.post("oauth/url", body, callback, reply -> callback.onSuccess(reply.get("oAuthURL").getAsString()));
    }

    /** Like getOAuthLoginPopupUrl, for a login that is linked already and needs a new token. */
    public void getOAuthLoginPopupForTokenUpdateUrlByUserId(String userId, String redirectUrl, TradeItCallback<String> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userId", userId);
        body.addProperty("interAppAddressCallback", redirectUrl);
        apiClient.post("oauth/tokenUpdateUrl", body, callback, reply -> callback.onSuccess(reply.get("oAuthURL").getAsString()));
    }

    /** Links the login the verifier stands for; a relinked login updates the broker already held. */
    public void linkBrokerWithOauthVerifier(String accountLabel, String oAuthVerifier, TradeItCallback<TradeItLinkedBrokerParcelable> callback) {
        JsonObject body = new JsonObject();
        body.addProperty("oAuthVerifier", oAuthVerifier);
        apiClient.post("oauth/link", body, callback, reply -> {
            TradeItLinkedLogin linkedLogin = GSON.fromJson(reply, TradeItLinkedLogin.class);
            TradeItLinkedBrokerParcelable linkedBroker = find(linkedLogin.userId);
            if (linkedBroker != null) {
                linkedBroker.getLinkedLogin().userToken = linkedLogin.userToken;
            } else {
                linkedBroker = new TradeItLinkedBrokerParcelable(linkedLogin);
                linkedBrokers.add(linkedBroker);
            }
            saveLinkedBrokers();
            callback.onSuccess(linkedBroker);
        });
    }

    public void unlinkBroker(TradeItLinkedBrokerParcelable linkedBroker, TradeItCallback<TradeItResponse> callback) {
        TradeItLinkedLogin linkedLogin = linkedBroker.getLinkedLogin();
        JsonObject body = new JsonObject();
        body.addProperty("userId", linkedLogin.userId);
        body.addProperty("userToken", linkedLogin.userToken);
        apiClient.post("unlink", body, callback, reply -> {
            linkedBrokers.remove(find(linkedLogin.userId));
            saveLinkedBrokers();
            callback.onSuccess(GSON.fromJson(reply, TradeItResponse.class));
        });
    }

    /** Refreshes the balance of every account of every linked broker; failures are skipped. */
    public void refreshAccountBalances(TradeItCallBackCompletion completion) {
        List<TradeItLinkedBrokerAccountParcelable> accounts = new ArrayList<>();
        for (TradeItLinkedBrokerParcelable linkedBroker : linkedBrokers) {
            accounts.addAll(linkedBroker.getAccounts());
        }
        if (accounts.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(completion::onFinished);
            return;
        }
        int[] pending = {accounts.size()};
        TradeItCallback<TradeItLinkedBrokerAccountParcelable> countdown = new TradeItCallback<TradeItLinkedBrokerAccountParcelable>() {
            @Override
            public void onSuccess(TradeItLinkedBrokerAccountParcelable account) {
                if (--pending[0] == 0) {
                    completion.onFinished();
                }
            }

            @Override
            public void onError(TradeItErrorResult error) {
                onSuccess(null);
            }
        };
        for (TradeItLinkedBrokerAccountParcelable account : accounts) {
            account.refreshBalance(countdown);
        }
    }

    /** Writes the linked brokers to the store; the SDK calls it whenever they change. */
    public void saveLinkedBrokers() {
        store.edit().putString(STORE_KEY, GSON.toJson(linkedBrokers)).apply();
    }

    private TradeItLinkedBrokerParcelable find(String userId) {
        for (TradeItLinkedBrokerParcelable linkedBroker : linkedBrokers) {
            if (linkedBroker.getLinkedLogin().userId.equals(userId)) {
                return linkedBroker;
            }
        }
        return null;
    }
}
