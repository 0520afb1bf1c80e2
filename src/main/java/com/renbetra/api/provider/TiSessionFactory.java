/*
 * Produces a BullApi by passing a SafeApiCaller and a FilteredSymbolsApi service to
 * ApiServiceModule.provideQueryBasedFilterApi. The factory stores only the module and two
 * providers, and resolves them lazily on each get(). The static provideTiSession lets callers skip
 * the providers when they already hold both values.
 */
package com.renbetra.api.provider;

import com.renbetra.api.FilteredSymbolsApi;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.BullApi;
import dagger.internal.Preconditions;

public final class TiSessionFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<SafeApiCaller> sessionConfigProvider;

  private final javax.inject.Provider<FilteredSymbolsApi> tiServiceProvider;

  public TiSessionFactory(ApiServiceModule module, javax.inject.Provider<SafeApiCaller> sessionConfigProvider,
      javax.inject.Provider<FilteredSymbolsApi> tiServiceProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
    this.tiServiceProvider = tiServiceProvider;
  }

  public static TiSessionFactory create(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider, javax.inject.Provider<FilteredSymbolsApi> tiServiceProvider) {
    return new TiSessionFactory(module, sessionConfigProvider, tiServiceProvider);
  }

  /**
   * Rejects a null BullApi from the module with a NullPointerException carrying the fixed message.
   */
  public static BullApi provideTiSession(ApiServiceModule instance, SafeApiCaller sessionConfig,
      FilteredSymbolsApi tiService) {
    return Preconditions.checkNotNull(instance.provideQueryBasedFilterApi(sessionConfig, tiService), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the caller first, then the service, and delegates.
   */
  @Override
  public BullApi get() {
    return provideTiSession(module, sessionConfigProvider.get(), tiServiceProvider.get());
  }
}
