/*
 * Supplies Level1Service objects on demand. The factory holds a LevelOneModule and providers for
 * the socket client, preferences, app config and message parser. Each get() draws one value from
 * each provider and passes them to the module's provideLevelOneService. The static create method
 * is an alternative to the constructor, and the static provideLevelOneService can be called
 * directly with ready values.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.dashboard.Level1Service;
import com.renbetra.tools.parser.MessageParser;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LevelOneClientFactory implements Provider<Level1Service> {
  private final LevelOneModule module;

  private final Provider<WebSocketClient> wsClientProvider;

  private final Provider<Preferences> appCacheProvider;

  private final Provider<AppConfig> appContainerProvider;

  private final Provider<MessageParser> messageParserProvider;

  public LevelOneClientFactory(LevelOneModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<MessageParser> messageParserProvider) {
    this.module = module;
    this.wsClientProvider = wsClientProvider;
    this.appCacheProvider = appCacheProvider;
    this.appContainerProvider = appContainerProvider;
    this.messageParserProvider = messageParserProvider;
  }

  @Override
  public Level1Service get() {
    // All four providers are queried again on every call, so whether those values are shared
    // depends on their own scoping. The module constructs a new service each time.
    return provideLevelOneService(module, wsClientProvider.get(), appCacheProvider.get(), appContainerProvider.get(), messageParserProvider.get());
  }

  public static LevelOneClientFactory create(LevelOneModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<MessageParser> messageParserProvider) {
    return new LevelOneClientFactory(module, wsClientProvider, appCacheProvider, appContainerProvider, messageParserProvider);
  }

  public static Level1Service provideLevelOneService(LevelOneModule instance, WebSocketClient wsClient,
      Preferences appCache, AppConfig appContainer, MessageParser messageParser) {
    Level1Service level1Service = instance.provideLevelOneService(wsClient, appCache, appContainer, messageParser);
    // Turns a null from the module into an immediate NullPointerException with this message.
    return Preconditions.checkNotNull(level1Service, "Cannot return null from a non-@Nullable @Provides method");
  }
}
