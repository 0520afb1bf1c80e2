/*
 * Supplies a RegistrationApi by taking an OkHttpClient from its provider and passing it to
 * CloudFunctionsApiProvider.buildApi, turning a null result into a NullPointerException with a
 * fixed message.
 */
package com.renbetra.api.provider;

import com.renbetra.api.RegistrationApi;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class CloudFunctionsApiFactory implements Provider<RegistrationApi> {

    private final CloudFunctionsApiProvider module;

    private final Provider<OkHttpClient> clientProvider;

    public CloudFunctionsApiFactory(CloudFunctionsApiProvider module, Provider<OkHttpClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static RegistrationApi provideCloudFunctionsApi(CloudFunctionsApiProvider module,
                                                           OkHttpClient client) {
        RegistrationApi provideCloudFunctionsApi = module.buildApi(client);
        // With this check in place, callers of get() never receive null.
        Preconditions.checkNotNull(provideCloudFunctionsApi, "Cannot return null from a non-@Nullable @Provides method");
        return provideCloudFunctionsApi;
    }

    @Override
    public RegistrationApi get() {
        // Nothing is cached, so each get() builds a new Retrofit-backed instance.
        return provideCloudFunctionsApi(module, clientProvider.get());
    }
}
