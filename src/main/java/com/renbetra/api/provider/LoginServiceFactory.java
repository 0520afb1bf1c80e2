/*
 * Supplies the login repository, typed as EmailApi, by passing a SafeApiCaller and the Retrofit
 * PasswordApi from their providers to ApiServiceModule.provideLoginApi. The PasswordApi is built
 * through the proxy address, so a missing address fails here before the repository is constructed.
 */
package com.renbetra.api.provider;

import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.EmailApi;
import com.renbetra.api.PasswordApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginServiceFactory implements
        Provider<EmailApi> {

    private final ApiServiceModule module;

    private final Provider<SafeApiCaller> apiCallerProvider;

    /**
     * Gives the Retrofit PasswordApi that provideLoginApi hands to LoginRepositoryImpl.
     */
    private final Provider<PasswordApi> loginApiProvider;

    public LoginServiceFactory(ApiServiceModule apiServiceModule,
                               Provider<SafeApiCaller> provider,
                               Provider<PasswordApi> provider2) {
        module = apiServiceModule;
        apiCallerProvider = provider;
        loginApiProvider = provider2;
    }

    public static LoginServiceFactory create(ApiServiceModule apiServiceModule,
                                             Provider<SafeApiCaller> provider,
                                             Provider<PasswordApi> provider2) {
        return new LoginServiceFactory(apiServiceModule, provider, provider2);
    }

    public static EmailApi provideLoginService(ApiServiceModule apiServiceModule,
                                               SafeApiCaller safeApiCaller,
                                               PasswordApi loginApi) {
        EmailApi provideLoginService = apiServiceModule.provideLoginApi(safeApiCaller, loginApi);
        // A null repository becomes a NullPointerException with the fixed message instead of a
        // null EmailApi.
        Preconditions.checkNotNull(provideLoginService, "Cannot return null from a non-@Nullable @Provides method");
        return provideLoginService;
    }

    @Override
    public EmailApi get() {
        // Arguments are evaluated left to right, and an exception from either provider stops the
        // call before provideLoginApi runs.
        return provideLoginService(module, apiCallerProvider.get(), loginApiProvider.get());
    }
}
