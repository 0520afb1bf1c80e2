/*
 * Supplies a com.renbetra.api.OracleLevelsApi service by calling
 * ApiServiceModule.provideOracleServerApi with an OkHttpClient and AppConfig from two providers.
 * This is the same service type that BatsSessionFactory takes as input and wraps into the
 * repository-level API.
 */
package com.renbetra.api.provider;

import com.renbetra.api.OracleLevelsApi;
import com.renbetra.di.AppConfig;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class BatsServiceFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public BatsServiceFactory(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static BatsServiceFactory create(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    return new BatsServiceFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * Turns a null from the module into a NullPointerException with the fixed message.
   */
  public static OracleLevelsApi provideBatsService(ApiServiceModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.provideOracleServerApi(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the client and config on every call; no caching is done here.
   */
  @Override
  public OracleLevelsApi get() {
    return provideBatsService(module, clientProvider.get(), appContainerProvider.get());
  }
}
