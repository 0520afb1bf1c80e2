/*
 * Supplies AnalystConsensusSocket objects on demand. The factory keeps a TipRanksModule and
 * providers for the socket client, preferences and app config; no parser is involved. Each get()
 * takes one value from each provider and forwards them to the module's
 * provideAnalystConsensusSocket, which also registers the socket on the client. The static create
 * method matches the constructor.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.websocket.analyst.AnalystConsensusSocket;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TipRanksClientFactory implements Provider<AnalystConsensusSocket> {
  private final TipRanksModule module;

  private final Provider<WebSocketClient> wsClientProvider;

  private final Provider<Preferences> appCacheProvider;

  private final Provider<AppConfig> appContainerProvider;

  public TipRanksClientFactory(TipRanksModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.wsClientProvider = wsClientProvider;
    this.appCacheProvider = appCacheProvider;
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public AnalystConsensusSocket get() {
    // All three providers are queried again on each call, and the module builds and registers a
    // new socket object every time.
    return provideAnalystConsensusSocket(module, wsClientProvider.get(), appCacheProvider.get(), appContainerProvider.get());
  }

  public static TipRanksClientFactory create(TipRanksModule module,
      Provider<WebSocketClient> wsClientProvider, Provider<Preferences> appCacheProvider,
      Provider<AppConfig> appContainerProvider) {
    return new TipRanksClientFactory(module, wsClientProvider, appCacheProvider, appContainerProvider);
  }

  public static AnalystConsensusSocket provideAnalystConsensusSocket(TipRanksModule instance,
      WebSocketClient wsClient, Preferences appCache, AppConfig appContainer) {
    AnalystConsensusSocket analystConsensusSocket = instance.provideAnalystConsensusSocket(wsClient, appCache, appContainer);
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(analystConsensusSocket, "Cannot return null from a non-@Nullable @Provides method");
  }
}
