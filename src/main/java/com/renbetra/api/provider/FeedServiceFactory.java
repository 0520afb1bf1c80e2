package com.renbetra.api.provider;

import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.FeedServerRepository;
import com.renbetra.network.remote.api.ChatHistoryApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FeedServiceFactory implements
        Provider<FeedServerRepository> {

    private final ApiServiceModule module;

    private final Provider<SafeApiCaller> apiCallerProvider;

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

    public static FeedServerRepository provideFeedService(ApiServiceModule apiServiceModule,
                                                          SafeApiCaller safeApiCaller, ChatHistoryApi feedServerApi) {
        FeedServerRepository provideFeedService = apiServiceModule.provideFeedApi(safeApiCaller, feedServerApi);
        Preconditions.checkNotNull(provideFeedService, "Cannot return null from a non-@Nullable @Provides method");
        return provideFeedService;
    }

    @Override
    public FeedServerRepository get() {
        return provideFeedService(module, apiCallerProvider.get(), feedServerApiProvider.get());
    }
}
