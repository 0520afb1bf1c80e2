/*
 * Builds the RegistrationApi Retrofit interface against a base URL taken from a system property,
 * with RxJava2 return types and plain-text or JSON bodies.
 */
package com.renbetra.api.provider;

import com.renbetra.api.RegistrationApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class CloudFunctionsApiProvider {

    /**
     * The property is read when the instance is created, so changing functions.url afterwards does
     * not affect an existing provider.
     */
    private final String baseUrl = System.getProperty("functions.url", "http://localhost:8080/functions/");

    public final RegistrationApi buildApi(OkHttpClient client) {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(this.baseUrl);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit tries converter factories in the order they were added, so strings and
        // primitives go to scalars and everything else falls through to Gson.
        builder.addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create());
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.client(client);
        Object api = builder.build().create(RegistrationApi.class);
        return (RegistrationApi) api;
    }

}
