/*
 * Supplies a MarketDataApi by passing a provided OkHttpClient and AppConfig to
 * ApiServiceModule.provideProxyServerApi. MarketDataApi is the service type that
 * Level1SessionFactory takes, so this service step comes before the session step that wraps it for
 * repository use.
 */
package com.renbetra.api.provider;

import com.renbetra.api.MarketDataApi;
import com.renbetra.di.AppConfig;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class Level1ServiceFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public Level1ServiceFactory(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static Level1ServiceFactory create(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    return new Level1ServiceFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * Can be called without an instance; a null from the module raises a NullPointerException with
   * the fixed message.
   */
  public static MarketDataApi provideLevel1Service(ApiServiceModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.provideProxyServerApi(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Queries both providers on every call, so each call uses whatever AppConfig the provider
   * returns at that moment.
   */
  @Override
  public MarketDataApi get() {
    return provideLevel1Service(module, clientProvider.get(), appContainerProvider.get());
  }
}
