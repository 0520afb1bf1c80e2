/*
 * Supplies a WebSocketClient by delegating to ClientModule.createWsBatsOracleClient, which picks
 * one of two endpoints depending on whether the app version is FREE. The version is read from the
 * AppConfig obtained at call time, so one factory can yield clients for different endpoints if the
 * provider returns different configs.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class WsBatsOracleClientFactory implements javax.inject.Provider {
  private final ClientModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public WsBatsOracleClientFactory(ClientModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static WsBatsOracleClientFactory create(ClientModule module,
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<AppConfig> appContainerProvider) {
    return new WsBatsOracleClientFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the fixed message.
   */
  public static WebSocketClient provideWsBatsOracleClient(ClientModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.createWsBatsOracleClient(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Draws a fresh client and config from the providers on each call.
   */
  @Override
  public WebSocketClient get() {
    return provideWsBatsOracleClient(module, clientProvider.get(), appContainerProvider.get());
  }
}
