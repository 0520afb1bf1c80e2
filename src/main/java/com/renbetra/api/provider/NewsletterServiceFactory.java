/*
 * Supplies the newsletter repository, typed as ProductsApi, by passing a SafeApiCaller and the
 * Retrofit PushNotificationApi to ApiServiceModule.provideNewsletterApi, which wraps them in
 * NewsletterServerRepositoryImpl. The interface provider runs on every get(), so a missing
 * newsletter address surfaces here as a NullPointerException.
 */
package com.renbetra.api.provider;

import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.ProductsApi;
import com.renbetra.api.PushNotificationApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NewsletterServiceFactory implements
        Provider<ProductsApi> {

    private final ApiServiceModule module;

    private final Provider<SafeApiCaller> apiCallerProvider;

    /**
     * Supplies the Retrofit interface that becomes the repository's backing client; it is distinct
     * from the ProductsApi this factory returns.
     */
    private final Provider<PushNotificationApi> newsletterServerApiProvider;

    public NewsletterServiceFactory(ApiServiceModule apiServiceModule,
                                    Provider<SafeApiCaller> provider,
                                    Provider<PushNotificationApi> provider2) {
        module = apiServiceModule;
        apiCallerProvider = provider;
        newsletterServerApiProvider = provider2;
    }

    public static NewsletterServiceFactory create(ApiServiceModule apiServiceModule,
                                                  Provider<SafeApiCaller> provider,
                                                  Provider<PushNotificationApi> provider2) {
        return new NewsletterServiceFactory(apiServiceModule, provider, provider2);
    }

    public static ProductsApi provideNewsletterService(ApiServiceModule apiServiceModule,
                                                       SafeApiCaller safeApiCaller,
                                                       PushNotificationApi newsletterServerApi) {
        ProductsApi provideNewsletterService = apiServiceModule.provideNewsletterApi(safeApiCaller, newsletterServerApi);
        // A null repository from the module is turned into a NullPointerException with the fixed
        // message.
        Preconditions.checkNotNull(provideNewsletterService, "Cannot return null from a non-@Nullable @Provides method");
        return provideNewsletterService;
    }

    @Override
    public ProductsApi get() {
        // The SafeApiCaller is fetched before the interface because arguments are evaluated left
        // to right, and each call builds a new repository.
        return provideNewsletterService(module, apiCallerProvider.get(), newsletterServerApiProvider.get());
    }
}
