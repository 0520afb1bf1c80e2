// Stand-in for the TradeIt SDK (not served by the registries here): one linked broker login, with the accounts its last authentication gave.
package it.trade.android.sdk.model;

import static it.trade.android.sdk.model.TradeItApiClientParcelable.GSON;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import it.trade.android.sdk.TradeItSDK;
import it.trade.model.TradeItErrorResult;
import it.trade.model.TradeItSecurityQuestion;
import it.trade.model.callback.TradeItCallbackWithSecurityQuestionImpl;
import it.trade.model.request.TradeItLinkedLogin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TradeItLinkedBrokerParcelable implements Parcelable {
    public static final Parcelable.Creator<TradeItLinkedBrokerParcelable> CREATOR =
            TradeItApiClientParcelable.jsonCreator(TradeItLinkedBrokerParcelable.class);

    // The app reads this field by reflection, under this name.
    TradeItApiClientParcelable apiClient;
    private List<TradeItLinkedBrokerAccountParcelable> accounts = new ArrayList<>();

    private TradeItLinkedBrokerParcelable() {
    }

    public TradeItLinkedBrokerParcelable(TradeItLinkedLogin linkedLogin) {
        apiClient = new TradeItApiClientParcelable(linkedLogin);
    }

    public TradeItLinkedLogin getLinkedLogin() {
        return apiClient.linkedLogin;
    }

    public String getBrokerName() {
        return apiClient.linkedLogin.broker;
    }

    public List<TradeItLinkedBrokerAccountParcelable> getAccounts() {
        // Accounts read back from JSON (the store or a parcel) get their broker here.
        for (TradeItLinkedBrokerAccountParcelable account : accounts) {
            account.linkedBroker = this;
        }
        return accounts;
    }

    /** Opens a broker session; the broker may first ask a security question through the callback. */
    public void authenticate(TradeItCallbackWithSecurityQuestionImpl<List<TradeItLinkedBrokerAccountParcelable>> callback) {
        apiClient.post("authenticate", apiClient.loginBody(), callback, reply -> onAuthenticateReply(reply, callback));
    }

    private void onAuthenticateReply(JsonObject reply, TradeItCallbackWithSecurityQuestionImpl<List<TradeItLinkedBrokerAccountParcelable>> callback) {
        String token = reply.get("token").getAsString();
        if ("INFORMATION_NEEDED".equals(reply.get("status").getAsString())) {
            List<String> options = GSON.fromJson(reply.get("securityQuestionOptions"), new TypeToken<List<String>>() {}.getType());
            callback.askSecurityQuestion(new TradeItSecurityQuestion(reply.get("securityQuestion").getAsString(), options, answer -> {
                JsonObject body = new JsonObject();
                body.addProperty("token", token);
                body.addProperty("securityAnswer", answer);
                apiClient.post("answer", body, callback, next -> onAuthenticateReply(next, callback));
            }, () -> callback.onError(new TradeItErrorResult(TradeItErrorResult.SYSTEM_ERROR, "Authentication cancelled", "The security question was not answered."))));
            return;
        }
        apiClient.sessionToken = token;
        List<TradeItLinkedBrokerAccountParcelable> replied =
                GSON.fromJson(reply.get("accounts"), new TypeToken<List<TradeItLinkedBrokerAccountParcelable>>() {}.getType());
        // Accounts already held stay the same objects, so the lists showing them keep working.
        Set<String> repliedNumbers = new HashSet<>();
        for (TradeItLinkedBrokerAccountParcelable account : replied) {
            repliedNumbers.add(account.getAccountNumber());
        }
        Set<String> heldNumbers = new HashSet<>();
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (!repliedNumbers.contains(accounts.get(i).getAccountNumber())) {
                accounts.remove(i);
            } else {
                heldNumbers.add(accounts.get(i).getAccountNumber());
            }
        }
        for (TradeItLinkedBrokerAccountParcelable account : replied) {
            if (!heldNumbers.contains(account.getAccountNumber())) {
                accounts.add(account);
            }
        }
        TradeItSDK.getLinkedBrokerManager().saveLinkedBrokers();
        callback.onSuccess(getAccounts());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }
}
