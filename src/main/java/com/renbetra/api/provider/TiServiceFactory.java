/*
 * Supplies a FilteredSymbolsApi service by calling
 * ApiServiceModule.provideQueryBasedFilterServerApi with a provided OkHttpClient and AppConfig.
 * TiSessionFactory takes this FilteredSymbolsApi type and wraps it, together with a SafeApiCaller,
 * into a BullApi.
 */
package com.renbetra.api.provider;

import com.renbetra.api.FilteredSymbolsApi;
import com.renbetra.di.AppConfig;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class TiServiceFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public TiServiceFactory(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static TiServiceFactory create(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    return new TiServiceFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * A null from the module raises a NullPointerException with the fixed message instead of being
   * returned.
   */
  public static FilteredSymbolsApi provideTiService(ApiServiceModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.provideQueryBasedFilterServerApi(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Consults both providers on each call and invokes the module again.
   */
  @Override
  public FilteredSymbolsApi get() {
    return provideTiService(module, clientProvider.get(), appContainerProvider.get());
  }
}
