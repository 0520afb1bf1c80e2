/*
 * Supplies Level2Service objects on demand. The factory keeps a LevelTwoModule plus providers for
 * the socket client, preferences, app config and message parser. On each get() it takes one value
 * from every provider and passes them to the module's provideLevelTwoService. The static create
 * method builds the same factory as the constructor, and the static provideLevelTwoService accepts
 * values that are already resolved.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.stream.level2.Level2Service;
import com.renbetra.tools.parser.MessageParser;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LevelTwoClientFactory implements Provider<Level2Service> {
  private final LevelTwoModule module;

  private final Provider<WebSocketClient> wsClientProvider;

  private final Provider<Preferences> appCacheProvider;

  private final Provider<AppConfig> appContainerProvider;

  private final Provider<MessageParser> messageParserProvider;

  public LevelTwoClientFactory(LevelTwoModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<MessageParser> messageParserProvider) {
    this.module = module;
    this.wsClientProvider = wsClientProvider;
    this.appCacheProvider = appCacheProvider;
    this.appContainerProvider = appContainerProvider;
    this.messageParserProvider = messageParserProvider;
  }

  @Override
  public Level2Service get() {
    // Each call re-queries all four providers, so their scoping decides whether values are shared.
    // The module returns a newly constructed service every time.
    return provideLevelTwoService(module, wsClientProvider.get(), appCacheProvider.get(), appContainerProvider.get(), messageParserProvider.get());
  }

  public static LevelTwoClientFactory create(LevelTwoModule module,
      Provider<WebSocketClient> wsClientProvider, Provider<Preferences> appCacheProvider,
      Provider<AppConfig> appContainerProvider, Provider<MessageParser> messageParserProvider) {
    return new LevelTwoClientFactory(module, wsClientProvider, appCacheProvider, appContainerProvider, messageParserProvider);
  }

  public static Level2Service provideLevelTwoService(LevelTwoModule instance, WebSocketClient wsClient,
      Preferences appCache, AppConfig appContainer, MessageParser messageParser) {
    Level2Service level2Service = instance.provideLevelTwoService(wsClient, appCache, appContainer, messageParser);
    // Rejects a null module result by throwing NullPointerException with this message.
    return Preconditions.checkNotNull(level2Service, "Cannot return null from a non-@Nullable @Provides method");
  }
}
