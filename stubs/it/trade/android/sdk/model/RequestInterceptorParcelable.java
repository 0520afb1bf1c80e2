// Stand-in for the TradeIt SDK (not served by the registries here): puts the app's API key into each JSON request body that lacks one.
package it.trade.android.sdk.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class RequestInterceptorParcelable implements Interceptor {
    private final String apiKey;

    public RequestInterceptorParcelable(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        MediaType type = body != null ? body.contentType() : null;
        if (type == null || !"json".equals(type.subtype())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        JsonElement json = JsonParser.parseString(buffer.readUtf8());
        if (!json.isJsonObject()) {
            return chain.proceed(request);
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has("apiKey") || object.get("apiKey").isJsonNull()) {
            object.addProperty("apiKey", apiKey);
        }
        return chain.proceed(request.newBuilder().method(request.method(), RequestBody.create(object.toString(), type)).build());
    }
}
