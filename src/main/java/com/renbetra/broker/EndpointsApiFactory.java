/*
 * Supplies the Retrofit-built EndpointsApi from api.endpoints. get() fetches a Context and an
 * OkHttpClient from their providers, and AppModule.provideEndpointsApi builds a new Retrofit
 * instance and interface proxy from them. The base URL comes from the Context's resources unless a
 * system property overrides it.
 */
package com.renbetra.broker;

import android.content.Context;

import com.renbetra.network.api.endpoints.EndpointsApi;

public final class EndpointsApiFactory implements javax.inject.Provider {
    private final AppModule module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

    public EndpointsApiFactory(AppModule module, javax.inject.Provider<Context> contextProvider,
                               javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
    }

    @Override
    public EndpointsApi get() {
        // The Context is requested before the client on every call, so each get() builds a fresh
        // Retrofit instance and proxy.
        return provideEndpointsApi(module, contextProvider.get(), clientProvider.get());
    }

    public static EndpointsApiFactory create(AppModule module, javax.inject.Provider<Context> contextProvider,
                                             javax.inject.Provider<okhttp3.OkHttpClient> clientProvider) {
        return new EndpointsApiFactory(module, contextProvider, clientProvider);
    }

    public static EndpointsApi provideEndpointsApi(AppModule instance, Context context,
                                                   okhttp3.OkHttpClient client) {
        final EndpointsApi newsRepository = instance.provideEndpointsApi(context, client);
        // A null result fails here with Dagger's message.
        dagger.internal.Preconditions.checkNotNull(newsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return newsRepository;
    }
}
