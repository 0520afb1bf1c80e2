/*
 * Supplies OracleService2 objects on demand. The factory keeps an OracleModule with providers for
 * the socket client, preferences, app config and message parser. Each get() takes one value from
 * every provider and forwards them to the module's provideOracleService, which also registers the
 * new service on the socket client. The static create method matches the constructor, and the
 * static provideOracleService works with values already in hand.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.stream.oracle.OracleService2;
import com.renbetra.tools.parser.MessageParser;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OracleClientFactory implements Provider<OracleService2> {
  private final OracleModule module;

  private final Provider<WebSocketClient> wsClientProvider;

  private final Provider<Preferences> appCacheProvider;

  private final Provider<AppConfig> appContainerProvider;

  private final Provider<MessageParser> messageParserProvider;

  public OracleClientFactory(OracleModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<MessageParser> messageParserProvider) {
    this.module = module;
    this.wsClientProvider = wsClientProvider;
    this.appCacheProvider = appCacheProvider;
    this.appContainerProvider = appContainerProvider;
    this.messageParserProvider = messageParserProvider;
  }

  @Override
  public OracleService2 get() {
    // All providers are queried again per call, and the module builds and registers a new service
    // each time.
    return provideOracleService(module, wsClientProvider.get(), appCacheProvider.get(), appContainerProvider.get(), messageParserProvider.get());
  }

  public static OracleClientFactory create(OracleModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<MessageParser> messageParserProvider) {
    return new OracleClientFactory(module, wsClientProvider, appCacheProvider, appContainerProvider, messageParserProvider);
  }

  public static OracleService2 provideOracleService(OracleModule instance, WebSocketClient wsClient,
      Preferences appCache, AppConfig appContainer, MessageParser messageParser) {
    OracleService2 oracleService = instance.provideOracleService(wsClient, appCache, appContainer, messageParser);
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(oracleService, "Cannot return null from a non-@Nullable @Provides method");
  }
}
