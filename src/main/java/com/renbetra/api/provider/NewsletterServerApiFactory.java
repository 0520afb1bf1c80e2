/*
 * Supplies the PushNotificationApi Retrofit interface for the newsletter distribution address.
 * get() takes a client and an AppConfig from its providers and delegates to
 * ApiServiceModule.provideNewsletterServerApi, which throws NullPointerException when that address
 * is missing. A null result is rejected here as well.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.api.PushNotificationApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class NewsletterServerApiFactory implements
        Provider<PushNotificationApi> {

    private final ApiServiceModule module;

    private final Provider<OkHttpClient> clientProvider;

    private final Provider<AppConfig> appContainerProvider;

    public NewsletterServerApiFactory(ApiServiceModule apiServiceModule,
                                      Provider<OkHttpClient> provider, Provider<AppConfig> provider2) {
        module = apiServiceModule;
        clientProvider = provider;
        appContainerProvider = provider2;
    }

    public static NewsletterServerApiFactory create(ApiServiceModule apiServiceModule,
                                                    Provider<OkHttpClient> provider, Provider<AppConfig> provider2) {
        return new NewsletterServerApiFactory(apiServiceModule, provider, provider2);
    }

    public static PushNotificationApi provideNewsletterServerApi(ApiServiceModule apiServiceModule,
                                                                 OkHttpClient client,
                                                                 AppConfig appContainer) {
        PushNotificationApi provideNewsletterServerApi = apiServiceModule.provideNewsletterServerApi(client, appContainer);
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so callers of get() never see null.
        Preconditions.checkNotNull(provideNewsletterServerApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideNewsletterServerApi;
    }

    @Override
    public PushNotificationApi get() {
        // Every call asks both providers again and builds a new Retrofit, so a different AppConfig
        // from the provider changes the base URL of the next instance.
        return provideNewsletterServerApi(module, clientProvider.get(), appContainerProvider.get());
    }
}
