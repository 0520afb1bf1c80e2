/*
 * Supplies a WebSocketClient for the pre-programmed filters feed by passing a provided
 * OkHttpClient and AppConfig to ClientModule.createBatsPreProgrammedFiltersClient. The module
 * picks the endpoint from the app version, so the URL behind each client follows whatever
 * AppConfig the provider returns at call time.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class BatsPreProgrammedFiltersClientFactory implements javax.inject.Provider {
  private final ClientModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public BatsPreProgrammedFiltersClientFactory(ClientModule module,
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static BatsPreProgrammedFiltersClientFactory create(ClientModule module,
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<AppConfig> appContainerProvider) {
    return new BatsPreProgrammedFiltersClientFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * Static entry point that needs no factory instance; a null from the module becomes a
   * NullPointerException with the fixed message instead of a null client.
   */
  public static WebSocketClient provideBatsPreProgrammedFiltersClient(ClientModule instance,
      OkHttpClient client, AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.createBatsPreProgrammedFiltersClient(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call fetches fresh arguments from both providers in argument order, client first and then
   * config, and builds again.
   */
  @Override
  public WebSocketClient get() {
    return provideBatsPreProgrammedFiltersClient(module, clientProvider.get(), appContainerProvider.get());
  }
}
