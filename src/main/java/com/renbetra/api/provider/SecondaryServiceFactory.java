/*
 * Supplies a WebSocketClient by passing the OkHttpClient and AppConfig from its providers to
 * ClientModule.createRankClient, and rejects a null result with a NullPointerException. It matches
 * PrimaryServiceFactory step for step except for the builder method, so both yield the same type
 * from different ClientModule calls.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class SecondaryServiceFactory implements Provider<WebSocketClient> {

    private final ClientModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<AppConfig> appContainerProvider;

    public SecondaryServiceFactory(ClientModule clientModule, Provider<OkHttpClient> provider,
                                   Provider<AppConfig> provider2) {
        module = clientModule;
        clientProvider = provider;
        appContainerProvider = provider2;
    }

    public static SecondaryServiceFactory create(ClientModule clientModule, Provider<OkHttpClient> provider,
                                                 Provider<AppConfig> provider2) {
        return new SecondaryServiceFactory(clientModule, provider, provider2);
    }

    public static WebSocketClient provideSecondaryService(ClientModule clientModule,
                                                          OkHttpClient client, AppConfig appContainer) {
        // createRankClient is the only point that differs from PrimaryServiceFactory, which calls
        // createTiClient with the same arguments.
        WebSocketClient provideSecondaryService = clientModule.createRankClient(client, appContainer);
        Preconditions.checkNotNull(provideSecondaryService, "Cannot return null from a non-@Nullable @Provides method");
        return provideSecondaryService;
    }

    @Override
    public WebSocketClient get() {
        // Nothing is stored between calls, so each get() asks both providers again and calls
        // createRankClient anew.
        return provideSecondaryService(module, clientProvider.get(), appContainerProvider.get());
    }
}
