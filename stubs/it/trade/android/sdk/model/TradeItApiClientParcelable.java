// Stand-in for the TradeIt SDK (not served by the registries here): the HTTP client of one linked login; posts JSON to the broker server off the main thread, keeps the session token and answers on the main thread.
package it.trade.android.sdk.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import it.trade.model.TradeItErrorResult;
import it.trade.model.callback.TradeItCallback;
import it.trade.model.reponse.TradeItResponse;
import it.trade.model.reponse.TransactionDetails;
import it.trade.model.request.TradeItLinkedLogin;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class TradeItApiClientParcelable {
    static final Gson GSON = new Gson();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tradeit-sdk");
        thread.setDaemon(true);
        return thread;
    });
    private static String baseUrl;
    private static OkHttpClient httpClient;

    TradeItLinkedLogin linkedLogin;
    transient String sessionToken;

    public TradeItApiClientParcelable(TradeItLinkedLogin linkedLogin) {
        this.linkedLogin = linkedLogin;
    }

    public static void configure(String url, Interceptor interceptor) {
        baseUrl = url;
        httpClient = new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }

    public void getAllTransactionsHistory(String accountNumber, TradeItCallback<List<TransactionDetails>> callback) {
        postWithSession("transactions", accountBody(accountNumber), callback, reply -> callback.onSuccess(
                GSON.fromJson(reply.get("transactionHistoryDetailsList"), new TypeToken<List<TransactionDetails>>() {}.getType())));
    }

    /**
     * Posts body to the server's api/v1/path. A reply with status ERROR, or a failed request, goes to
     * callback.onError, any other reply to onReply; both on the main thread.
     */
    public void post(String path, JsonObject body, TradeItCallback<?> callback, Consumer<JsonObject> onReply) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            JsonObject reply = null;
            TradeItErrorResult error;
            try (Response response = httpClient.newCall(new Request.Builder().url(baseUrl + "api/v1/" + path)
                    .post(RequestBody.create(body.toString(), JSON)).build()).execute()) {
                reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
                error = "ERROR".equals(reply.get("status").getAsString())
                        ? new TradeItErrorResult(GSON.fromJson(reply, TradeItResponse.class), response.code()) : null;
            } catch (IOException | RuntimeException e) {
                error = new TradeItErrorResult(TradeItErrorResult.SYSTEM_ERROR, "Could not reach the broker server", String.valueOf(e));
            }
            JsonObject answer = reply;
            TradeItErrorResult failure = error;
            mainThread.post(() -> {
                if (failure == null) {
                    onReply.accept(answer);
                } else {
                    if (failure.requiresAuthentication()) {
                        sessionToken = null;
                    }
                    callback.onError(failure);
                }
            });
        });
    }

    /** Like post, with the session token added; without a session it authenticates first. */
    void postWithSession(String path, JsonObject body, TradeItCallback<?> callback, Consumer<JsonObject> onReply) {
        if (sessionToken != null) {
            body.addProperty("token", sessionToken);
            post(path, body, callback, onReply);
            return;
        }
        post("authenticate", loginBody(), callback, reply -> {
            if (!"SUCCESS".equals(reply.get("status").getAsString())) {
                // The broker asks a security question, which only the app's authenticate can answer.
                callback.onError(new TradeItErrorResult(TradeItErrorResult.SESSION_EXPIRED, "Authentication required", "Log in to the broker again."));
                return;
            }
            sessionToken = reply.get("token").getAsString();
            postWithSession(path, body, callback, onReply);
        });
    }

    JsonObject loginBody() {
        JsonObject body = new JsonObject();
        body.addProperty("userId", linkedLogin.userId);
        body.addProperty("userToken", linkedLogin.userToken);
        return body;
    }

    static JsonObject accountBody(String accountNumber) {
        JsonObject body = new JsonObject();
        body.addProperty("accountNumber", accountNumber);
        return body;
    }

    /** Parcels the SDK's models as their JSON. */
    static <T> Parcelable.Creator<T> jsonCreator(Class<T> type) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                return GSON.fromJson(source.readString(), type);
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int size) {
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}
