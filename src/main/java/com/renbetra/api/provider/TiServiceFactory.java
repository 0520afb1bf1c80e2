package com.renbetra.api.provider;

import com.renbetra.api.FilteredSymbolsApi;
import com.renbetra.di.AppConfig;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies a FilteredSymbolsApi from module.provideQueryBasedFilterServerApi. The client and
 * AppConfig come from their providers on each get(), and nothing is kept between calls.
 */
public final class TiServiceFactory implements l.a.a {
  private final ApiServiceModule module;

  private final l.a.a<OkHttpClient> clientProvider;

  private final l.a.a<AppConfig> appContainerProvider;

  public TiServiceFactory(ApiServiceModule module, l.a.a<OkHttpClient> clientProvider,
      l.a.a<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static TiServiceFactory create(ApiServiceModule module, l.a.a<OkHttpClient> clientProvider,
      l.a.a<AppConfig> appContainerProvider) {
    return new TiServiceFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * If the module returns null, NullPointerException is thrown with the message below.
   */
  public static FilteredSymbolsApi provideTiService(ApiServiceModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.provideQueryBasedFilterServerApi(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FilteredSymbolsApi get() {
    return provideTiService(module, clientProvider.get(), appContainerProvider.get());
  }
}
