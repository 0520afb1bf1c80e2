/*
 * Supplies a WebSocketClient by delegating to ClientModule.createBatsLevel1Client, with an
 * OkHttpClient and an AppConfig drawn from two providers. Callers can hold a reusable factory made
 * by create, or call the static provide method directly once they already have the arguments.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class BatsLevel1ClientFactory implements javax.inject.Provider {
  private final ClientModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public BatsLevel1ClientFactory(ClientModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static BatsLevel1ClientFactory create(ClientModule module,
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<AppConfig> appContainerProvider) {
    return new BatsLevel1ClientFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * Rejects a null result from the module with a NullPointerException that carries the fixed
   * message, so callers never receive a null client.
   */
  public static WebSocketClient provideBatsLevel1Client(ClientModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.createBatsLevel1Client(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves both providers on every call and invokes the module again; nothing is cached in this
   * class, so any reuse depends on the providers or the caller.
   */
  @Override
  public WebSocketClient get() {
    return provideBatsLevel1Client(module, clientProvider.get(), appContainerProvider.get());
  }
}
