/*
 * Supplies the Level2 WebSocketClient by delegating to ClientModule.createLevel2Client, which
 * reads a single endpoint whatever the app version. The OkHttpClient and AppConfig come from
 * providers held as fields, and they are resolved only when a client is requested.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class Level2ClientFactory implements javax.inject.Provider {
  private final ClientModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public Level2ClientFactory(ClientModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static Level2ClientFactory create(ClientModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    return new Level2ClientFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * Static path for callers that already hold the module and its arguments; it rejects a null
   * client with a NullPointerException.
   */
  public static WebSocketClient provideLevel2Client(ClientModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.createLevel2Client(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached: every call resolves both providers and creates a client through the module.
   */
  @Override
  public WebSocketClient get() {
    return provideLevel2Client(module, clientProvider.get(), appContainerProvider.get());
  }
}
