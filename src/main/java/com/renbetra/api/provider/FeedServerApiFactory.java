/*
 * Supplies the Retrofit chat-history interface. On each call, get() pulls an OkHttpClient and an
 * AppConfig from their providers and passes them, together with the held ApiServiceModule, to
 * provideFeedServerApi. The static methods build the factory, or the interface, without going
 * through get().
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.remote.api.ChatHistoryApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class FeedServerApiFactory implements Provider<ChatHistoryApi> {

    private final ApiServiceModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<AppConfig> appContainerProvider;

    public FeedServerApiFactory(ApiServiceModule apiServiceModule, Provider<OkHttpClient> provider,
                                Provider<AppConfig> provider2) {
        module = apiServiceModule;
        clientProvider = provider;
        appContainerProvider = provider2;
    }

    public static FeedServerApiFactory create(ApiServiceModule apiServiceModule, Provider<OkHttpClient> provider,
                                              Provider<AppConfig> provider2) {
        return new FeedServerApiFactory(apiServiceModule, provider, provider2);
    }

    public static ChatHistoryApi provideFeedServerApi(ApiServiceModule apiServiceModule, OkHttpClient client,
                                                      AppConfig appContainer) {
        ChatHistoryApi provideFeedServerApi = apiServiceModule.provideFeedServerApi(client, appContainer);
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so injected code never sees null.
        Preconditions.checkNotNull(provideFeedServerApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideFeedServerApi;
    }

    @Override
    public ChatHistoryApi get() {
        // Nothing is cached, so every get() re-reads the config and builds a new Retrofit and
        // interface.
        return provideFeedServerApi(module, clientProvider.get(), appContainerProvider.get());
    }
}
