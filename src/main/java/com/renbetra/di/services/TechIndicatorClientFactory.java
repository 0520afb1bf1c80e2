/*
 * Supplies TechService objects on demand. The factory holds a TechIndicatorModule and providers
 * for the socket client, preferences, app config and message parser. Each get() draws one value
 * from every provider and hands them to the module's provideTechService, which also registers the
 * service on the socket client. The static create method is equivalent to the constructor, and the
 * static provideTechService can be called with ready values.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.stream.tech.TechService;
import com.renbetra.tools.parser.MessageParser;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TechIndicatorClientFactory implements Provider<TechService> {
  private final TechIndicatorModule module;

  private final Provider<WebSocketClient> wsClientProvider;

  private final Provider<Preferences> appCacheProvider;

  private final Provider<AppConfig> appContainerProvider;

  private final Provider<MessageParser> messageParserProvider;

  public TechIndicatorClientFactory(TechIndicatorModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<MessageParser> messageParserProvider) {
    this.module = module;
    this.wsClientProvider = wsClientProvider;
    this.appCacheProvider = appCacheProvider;
    this.appContainerProvider = appContainerProvider;
    this.messageParserProvider = messageParserProvider;
  }

  @Override
  public TechService get() {
    // Every call asks all four providers again, and the module constructs and registers a fresh
    // TechService each time.
    return provideTechService(module, wsClientProvider.get(), appCacheProvider.get(), appContainerProvider.get(), messageParserProvider.get());
  }

  public static TechIndicatorClientFactory create(TechIndicatorModule module,
      Provider<WebSocketClient> wsClientProvider, Provider<Preferences> appCacheProvider,
      Provider<AppConfig> appContainerProvider, Provider<MessageParser> messageParserProvider) {
    return new TechIndicatorClientFactory(module, wsClientProvider, appCacheProvider, appContainerProvider, messageParserProvider);
  }

  public static TechService provideTechService(TechIndicatorModule instance, WebSocketClient wsClient,
      Preferences appCache, AppConfig appContainer, MessageParser messageParser) {
    TechService techService = instance.provideTechService(wsClient, appCache, appContainer, messageParser);
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(techService, "Cannot return null from a non-@Nullable @Provides method");
  }
}
