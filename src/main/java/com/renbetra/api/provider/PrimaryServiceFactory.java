/*
 * Supplies a WebSocketClient by passing the OkHttpClient and AppConfig from its providers to
 * ClientModule.createTiClient, and rejects a null result with a NullPointerException. It matches
 * SecondaryServiceFactory step for step except for the ClientModule method it calls, so both
 * produce the same type from different builders.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class PrimaryServiceFactory implements Provider<WebSocketClient> {

    private final ClientModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<AppConfig> appContainerProvider;

    public PrimaryServiceFactory(ClientModule clientModule, Provider<OkHttpClient> provider,
                                 Provider<AppConfig> provider2) {
        module = clientModule;
        clientProvider = provider;
        appContainerProvider = provider2;
    }

    public static PrimaryServiceFactory create(ClientModule clientModule, Provider<OkHttpClient> provider,
                                               Provider<AppConfig> provider2) {
        return new PrimaryServiceFactory(clientModule, provider, provider2);
    }

    public static WebSocketClient providePrimaryService(ClientModule clientModule, OkHttpClient client,
                                                        AppConfig appContainer) {
        // createTiClient is the only point that differs from SecondaryServiceFactory, which calls
        // createRankClient with the same arguments.
        WebSocketClient providePrimaryService = clientModule.createTiClient(client, appContainer);
        Preconditions.checkNotNull(providePrimaryService, "Cannot return null from a non-@Nullable @Provides method");
        return providePrimaryService;
    }

    @Override
    public WebSocketClient get() {
        // This factory holds no client, so every get() calls createTiClient again with freshly
        // provided arguments.
        return providePrimaryService(module, clientProvider.get(), appContainerProvider.get());
    }
}
