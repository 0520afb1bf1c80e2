/*
 * Supplies Level1Subscriber objects on demand. The factory holds a LevelOneModule and providers
 * for the socket client, preferences, app config and message parser. Each get() draws one value
 * from each provider and passes them to the module's provideLevelOneSubscriber. It uses the same
 * module type as LevelOneClientFactory but builds the subscriber rather than the service. The
 * static create method mirrors the constructor, and the static provideLevelOneSubscriber can be
 * called directly.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.dashboard.Level1Subscriber;
import com.renbetra.tools.parser.MessageParser;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LevelOneSecondaryClientFactory implements Provider<Level1Subscriber> {
  private final LevelOneModule module;

  private final Provider<WebSocketClient> wsClientProvider;

  private final Provider<Preferences> appCacheProvider;

  private final Provider<AppConfig> appContainerProvider;

  private final Provider<MessageParser> messageParserProvider;

  public LevelOneSecondaryClientFactory(LevelOneModule module, Provider<WebSocketClient> wsClientProvider,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<MessageParser> messageParserProvider) {
    this.module = module;
    this.wsClientProvider = wsClientProvider;
    this.appCacheProvider = appCacheProvider;
    this.appContainerProvider = appContainerProvider;
    this.messageParserProvider = messageParserProvider;
  }

  @Override
  public Level1Subscriber get() {
    // Every provider is asked again on each call, and the module constructs a new subscriber every
    // time, so two get() calls return two distinct subscribers.
    return provideLevelOneSubscriber(module, wsClientProvider.get(), appCacheProvider.get(), appContainerProvider.get(), messageParserProvider.get());
  }

  public static LevelOneSecondaryClientFactory create(LevelOneModule module,
      Provider<WebSocketClient> wsClientProvider, Provider<Preferences> appCacheProvider,
      Provider<AppConfig> appContainerProvider, Provider<MessageParser> messageParserProvider) {
    return new LevelOneSecondaryClientFactory(module, wsClientProvider, appCacheProvider, appContainerProvider, messageParserProvider);
  }

  public static Level1Subscriber provideLevelOneSubscriber(LevelOneModule instance, WebSocketClient wsClient,
      Preferences appCache, AppConfig appContainer, MessageParser messageParser) {
    Level1Subscriber level1Subscriber = instance.provideLevelOneSubscriber(wsClient, appCache, appContainer, messageParser);
    // A null from the module becomes a NullPointerException with this message at this point.
    return Preconditions.checkNotNull(level1Subscriber, "Cannot return null from a non-@Nullable @Provides method");
  }
}
