package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies a WebSocketClient from ClientModule.createWsBatsOracleClient. FREE builds get the
 * getWsBatsOracle URL, and others get getWsOracleServer.
 */
public final class WsBatsOracleClientFactory implements l.a.a {
  private final ClientModule module;

  private final l.a.a<OkHttpClient> clientProvider;

  private final l.a.a<AppConfig> appContainerProvider;

  public WsBatsOracleClientFactory(ClientModule module, l.a.a<OkHttpClient> clientProvider,
      l.a.a<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static WsBatsOracleClientFactory create(ClientModule module,
      l.a.a<OkHttpClient> clientProvider, l.a.a<AppConfig> appContainerProvider) {
    return new WsBatsOracleClientFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * If the module returns null, this throws NullPointerException with the message below.
   */
  public static WebSocketClient provideWsBatsOracleClient(ClientModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.createWsBatsOracleClient(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WebSocketClient get() {
    return provideWsBatsOracleClient(module, clientProvider.get(), appContainerProvider.get());
  }
}
