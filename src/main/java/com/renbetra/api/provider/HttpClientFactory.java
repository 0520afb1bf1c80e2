/*
 * Exposes the OkHttpClient held by UnsafeHttpClientFactory as a Provider and checks it is not null
 * on every get().
 */
package com.renbetra.api.provider;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class HttpClientFactory implements Provider<OkHttpClient> {

    private final UnsafeHttpClientFactory module;

    public HttpClientFactory(UnsafeHttpClientFactory unsafeHttpClientFactory) {
        module = unsafeHttpClientFactory;
    }

    public static HttpClientFactory create(UnsafeHttpClientFactory unsafeHttpClientFactory) {
        return new HttpClientFactory(unsafeHttpClientFactory);
    }

    public static OkHttpClient provideHttpClient(UnsafeHttpClientFactory unsafeHttpClientFactory) {
        // This factory adds no caching of its own, so whether callers share one client depends
        // only on what getClient returns.
        OkHttpClient provideHttpClient = unsafeHttpClientFactory.getClient();
        Preconditions.checkNotNull(provideHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return provideHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideHttpClient(module);
    }
}
