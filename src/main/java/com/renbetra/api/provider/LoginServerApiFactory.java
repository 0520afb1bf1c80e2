/*
 * Supplies the PasswordApi Retrofit interface built on the proxy server address. get() takes a
 * client and an AppConfig from its providers and delegates to
 * ApiServiceModule.provideLoginServerApi. That method throws NullPointerException when the proxy
 * address is missing, so get() fails rather than returning an interface without a base URL.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.api.PasswordApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class LoginServerApiFactory implements Provider<PasswordApi> {

    private final ApiServiceModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<AppConfig> appContainerProvider;

    public LoginServerApiFactory(ApiServiceModule apiServiceModule, Provider<OkHttpClient> provider,
                                 Provider<AppConfig> provider2) {
        module = apiServiceModule;
        clientProvider = provider;
        appContainerProvider = provider2;
    }

    public static LoginServerApiFactory create(ApiServiceModule apiServiceModule, Provider<OkHttpClient> provider,
                                               Provider<AppConfig> provider2) {
        return new LoginServerApiFactory(apiServiceModule, provider, provider2);
    }

    public static PasswordApi provideLoginServerApi(ApiServiceModule apiServiceModule, OkHttpClient client,
                                                    AppConfig appContainer) {
        PasswordApi provideLoginServerApi = apiServiceModule.provideLoginServerApi(client, appContainer);
        // Also rejects a null return, so injected code never receives null.
        Preconditions.checkNotNull(provideLoginServerApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideLoginServerApi;
    }

    @Override
    public PasswordApi get() {
        // Each call re-reads the endpoints from whatever AppConfig the provider returns and builds
        // a new Retrofit.
        return provideLoginServerApi(module, clientProvider.get(), appContainerProvider.get());
    }
}
