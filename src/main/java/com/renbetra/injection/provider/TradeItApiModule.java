/*
 * Builds the TradeItApi Retrofit service from a TradeItConfigurationBuilder. The OkHttp client
 * gets 30-second connect and read timeouts and the builder's request interceptor when one exists.
 * Retrofit then takes the environment's base URL, an RxJava2 call adapter and Gson conversion.
 */
package com.renbetra.injection.provider;

import com.renbetra.api.TradeItApi;

import it.trade.android.sdk.TradeItConfigurationBuilder;
import it.trade.android.sdk.model.RequestInterceptorParcelable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class TradeItApiModule {
  public final TradeItApi provideTradeItApi(TradeItConfigurationBuilder builder) {
    final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
    clientBuilder.connectTimeout(30,TimeUnit.SECONDS);
    clientBuilder.readTimeout(30,TimeUnit.SECONDS);

    final RequestInterceptorParcelable requestInterceptorParcelable = builder
        .getRequestInterceptorParcelable();
    // The interceptor is optional. When the builder has none, requests go out without it.
    if (requestInterceptorParcelable != null) {
      clientBuilder.interceptors().add(requestInterceptorParcelable);
    }

    final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    // Retrofit throws IllegalArgumentException if a base URL with a path does not end in '/', so
    // the environment URL must follow that rule.
    retrofitBuilder.baseUrl(builder.getEnvironment().getBaseUrl());
    retrofitBuilder.client(clientBuilder.build());

    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());

    // The returned proxy turns each TradeItApi method into an HTTP call on the client above, with
    // RxJava2 return types and Gson-parsed bodies.
    return retrofitBuilder.build().create(TradeItApi.class);
  }
}
