/*
 * Supplies a com.renbetra.api.NewsApi service by calling ApiServiceModule.provideProxyXmlServerApi
 * with a provided OkHttpClient and AppConfig. OracleSessionFactory takes this same NewsApi type as
 * its service input and wraps it into the repository variant.
 */
package com.renbetra.api.provider;

import com.renbetra.api.NewsApi;
import com.renbetra.di.AppConfig;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OracleServiceFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public OracleServiceFactory(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static OracleServiceFactory create(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    return new OracleServiceFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException carrying the fixed message.
   */
  public static NewsApi provideOracleService(ApiServiceModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.provideProxyXmlServerApi(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Fetches the client and config from the providers on each call.
   */
  @Override
  public NewsApi get() {
    return provideOracleService(module, clientProvider.get(), appContainerProvider.get());
  }
}
