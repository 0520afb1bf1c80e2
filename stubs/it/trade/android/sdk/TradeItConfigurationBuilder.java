// Stand-in for the TradeIt SDK (not served by the registries here): the app's API key and broker server environment.
package it.trade.android.sdk;

import android.content.Context;

import it.trade.android.sdk.model.RequestInterceptorParcelable;

public class TradeItConfigurationBuilder {
    private final Context context;
    private final TradeItEnvironment environment;
    private final RequestInterceptorParcelable requestInterceptorParcelable;

    public TradeItConfigurationBuilder(Context context, String apiKey, TradeItEnvironment environment) {
        this.context = context;
        this.environment = environment;
        this.requestInterceptorParcelable = new RequestInterceptorParcelable(apiKey);
    }

    public Context getContext() {
        return context;
    }

    public TradeItEnvironment getEnvironment() {
        return environment;
    }

    /** Adds the API key to every JSON request sent to the environment. */
    public RequestInterceptorParcelable getRequestInterceptorParcelable() {
        return requestInterceptorParcelable;
    }
}
