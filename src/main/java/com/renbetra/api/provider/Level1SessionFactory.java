/*
 * Produces the repository-level StockApi by handing a SafeApiCaller and a MarketDataApi service to
 * ApiServiceModule.provideProxyApi. The service comes from its own provider, so each get() here
 * also calls get() on that provider, along with whatever construction that provider performs.
 */
package com.renbetra.api.provider;

import com.renbetra.api.MarketDataApi;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.StockApi;
import dagger.internal.Preconditions;

public final class Level1SessionFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<SafeApiCaller> sessionConfigProvider;

  private final javax.inject.Provider<MarketDataApi> level1ServiceProvider;

  public Level1SessionFactory(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider,
      javax.inject.Provider<MarketDataApi> level1ServiceProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
    this.level1ServiceProvider = level1ServiceProvider;
  }

  public static Level1SessionFactory create(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider, javax.inject.Provider<MarketDataApi> level1ServiceProvider) {
    return new Level1SessionFactory(module, sessionConfigProvider, level1ServiceProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the fixed message rather than a
   * null StockApi.
   */
  public static StockApi provideLevel1Session(ApiServiceModule instance,
      SafeApiCaller sessionConfig, MarketDataApi level1Service) {
    return Preconditions.checkNotNull(instance.provideProxyApi(sessionConfig, level1Service), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the caller before the service, following Java's left-to-right argument evaluation.
   */
  @Override
  public StockApi get() {
    return provideLevel1Session(module, sessionConfigProvider.get(), level1ServiceProvider.get());
  }
}
