/*
 * Builds the repository-level EndpointsApi from client.rest.repository out of a SafeApiCaller and
 * the api.endpoints EndpointsApi. The two types share a simple name, so the return type is written
 * fully qualified. AppModule.provideApiRepository wraps both inputs in a new
 * EndpointsRepositoryImpl.
 */
package com.renbetra.broker;

import com.renbetra.network.api.endpoints.EndpointsApi;
import com.renbetra.network.client.rest.SafeApiCaller;

public final class ApiRepositoryFactory implements javax.inject.Provider {
    private final AppModule module;

    private final javax.inject.Provider<SafeApiCaller> apiCallerProvider;

    /**
     * This is the api.endpoints interface that AppModule.provideEndpointsApi builds with Retrofit,
     * not the repository type that get() returns.
     */
    private final javax.inject.Provider<EndpointsApi> endpointsApiProvider;

    public ApiRepositoryFactory(AppModule module,
                                javax.inject.Provider<SafeApiCaller> apiCallerProvider,
                                javax.inject.Provider<EndpointsApi> endpointsApiProvider) {
        this.module = module;
        this.apiCallerProvider = apiCallerProvider;
        this.endpointsApiProvider = endpointsApiProvider;
    }

    @Override
    public com.renbetra.network.client.rest.repository.EndpointsApi get() {
        // Both providers are called on every get(), the caller first. If either hands back null,
        // the module's own parameter checks throw.
        return provideApiRepository(module, apiCallerProvider.get(), endpointsApiProvider.get());
    }

    public static ApiRepositoryFactory create(AppModule module,
                                              javax.inject.Provider<SafeApiCaller> apiCallerProvider,
                                              javax.inject.Provider<EndpointsApi> endpointsApiProvider) {
        return new ApiRepositoryFactory(module, apiCallerProvider, endpointsApiProvider);
    }

    public static com.renbetra.network.client.rest.repository.EndpointsApi provideApiRepository(AppModule instance,
                                                           SafeApiCaller apiCaller,
                                                           EndpointsApi endpointsApi) {
        final com.renbetra.network.client.rest.repository.EndpointsApi newsRepository = instance.provideApiRepository(apiCaller, endpointsApi);
        // A null repository fails here with Dagger's message rather than reaching the injection
        // site.
        dagger.internal.Preconditions.checkNotNull(newsRepository, "Cannot return null from a non-@Nullable @Provides method");
        return newsRepository;

    }
}
