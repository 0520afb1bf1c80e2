/*
 * Supplies the chat-history repository by feeding a SafeApiCaller and the Retrofit ChatHistoryApi
 * from their providers into ApiServiceModule.provideFeedApi. The Retrofit interface is fetched
 * first and then wrapped, so any failure while building it, such as a missing chat-history
 * address, surfaces here. A null from the module becomes a NullPointerException instead of
 * reaching the caller.
 */
package com.renbetra.api.provider;

import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.remote.api.ChatHistoryApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeedServiceFactory implements
        Provider<com.renbetra.network.client.rest.repository.ChatHistoryApi> {

    private final ApiServiceModule module;

    private final Provider<SafeApiCaller> apiCallerProvider;

    /**
     * Holds the Retrofit-side ChatHistoryApi from network.remote.api, not the repository interface
     * this factory returns; the two only share a simple name.
     */
    private final Provider<ChatHistoryApi> feedServerApiProvider;

    public FeedServiceFactory(ApiServiceModule apiServiceModule, Provider<SafeApiCaller> provider,
                              Provider<ChatHistoryApi> provider2) {
        module = apiServiceModule;
        apiCallerProvider = provider;
        feedServerApiProvider = provider2;
    }

    public static FeedServiceFactory create(ApiServiceModule apiServiceModule,
                                            Provider<SafeApiCaller> provider,
                                            Provider<ChatHistoryApi> provider2) {
        return new FeedServiceFactory(apiServiceModule, provider, provider2);
    }

    public static com.renbetra.network.client.rest.repository.ChatHistoryApi provideFeedService(ApiServiceModule apiServiceModule,
                                                          SafeApiCaller safeApiCaller, ChatHistoryApi feedServerApi) {
        com.renbetra.network.client.rest.repository.ChatHistoryApi provideFeedService = apiServiceModule.provideFeedApi(safeApiCaller, feedServerApi);
        Preconditions.checkNotNull(provideFeedService, "Cannot return null from a non-@Nullable @Provides method");
        return provideFeedService;
    }

    @Override
    public com.renbetra.network.client.rest.repository.ChatHistoryApi get() {
        // Java evaluates these arguments left to right, so the SafeApiCaller is fetched before the
        // interface, and each get() wraps a new repository around whatever the providers return.
        return provideFeedService(module, apiCallerProvider.get(), feedServerApiProvider.get());
    }
}
