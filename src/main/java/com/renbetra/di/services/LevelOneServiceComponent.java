/*
 * Builds the two objects injected into a LevelOneService: a Level1Subscriber set through
 * injectChartRepository and a Level1Service set through injectQuoteRepository. Four pass-through
 * providers read the market feed, auth store, user session and message parser from a
 * StreamComponent parent. initialize hands the same four providers to two factories and caches
 * each factory's product with DoubleCheck. As a result, one component gives every LevelOneService
 * it injects the same pair of objects. The builder needs the parent and falls back to a new
 * LevelOneModule when no module is set.
 */
package com.renbetra.di.services;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.broker.StreamComponent;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.services.LevelOneService;
import com.renbetra.services.LevelOneServiceMembersInjector;
import com.renbetra.dashboard.Level1Service;
import com.renbetra.dashboard.Level1Subscriber;
import com.renbetra.tools.parser.MessageParser;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LevelOneServiceComponent implements LevelOneServiceInjector {
  /**
   * Holds the cached Level1Subscriber that ends up in the service's chart setter.
   */
  private Provider<Level1Subscriber> levelOneProcessorProvider;

  /**
   * Holds the cached Level1Service that ends up in the service's quote setter.
   */
  private Provider<Level1Service> levelOneDataSourceProvider;

  private Provider<Preferences> accountManagerProvider;

  private Provider<AppConfig> userSessionProvider;

  private Provider<WebSocketClient> quoteRepositoryProvider;

  private Provider<MessageParser> messageParserProvider;

  public static LevelOneServiceComponentBuilder builder() {
    return new LevelOneServiceComponentBuilder();
  }

  private void initialize(final LevelOneModule levelOneServiceModuleParam,
      final StreamComponent parentComponentParam) {
    // The four leaf providers are assigned first because both factory calls below capture the
    // current field values; moving the calls earlier would pass null into them.
    this.quoteRepositoryProvider = new QuoteProvider(parentComponentParam);
    this.accountManagerProvider = new AccountProvider(parentComponentParam);
    this.userSessionProvider = new UserProvider(parentComponentParam);
    this.messageParserProvider = new ParserProvider(parentComponentParam);
    // Both factories receive the same four leaf providers and the same module, so the subscriber
    // and the service are built from one set of parent sources.
    this.levelOneProcessorProvider = DoubleCheck.provider(LevelOneSecondaryClientFactory.create(levelOneServiceModuleParam, quoteRepositoryProvider, accountManagerProvider, userSessionProvider, messageParserProvider));
    this.levelOneDataSourceProvider = DoubleCheck.provider(LevelOneClientFactory.create(levelOneServiceModuleParam, quoteRepositoryProvider, accountManagerProvider, userSessionProvider, messageParserProvider));
  }

  private LevelOneService injectLevelOneServiceFields(LevelOneService instance) {
    // Each get() here builds its object only on the first successful call, so injecting a second
    // LevelOneService does not create new instances.
    LevelOneServiceMembersInjector.injectChartRepository(instance, levelOneProcessorProvider.get());
    LevelOneServiceMembersInjector.injectQuoteRepository(instance, levelOneDataSourceProvider.get());
    return instance;
  }

  @Override
  public void injectQuoteRepository(LevelOneService levelOneService) {
    injectLevelOneServiceFields(levelOneService);
  }

  private LevelOneServiceComponent(final LevelOneModule levelOneServiceModuleParam,
      final StreamComponent parentComponentParam) {
    initialize(levelOneServiceModuleParam, parentComponentParam);
  }

  public static final class LevelOneServiceComponentBuilder {
    private LevelOneModule levelOneServiceModule;

    private StreamComponent parentComponent;

    private LevelOneServiceComponentBuilder() {
    }

    public LevelOneServiceComponentBuilder setLevelOneServiceModule(LevelOneModule levelOneServiceModule) {
      this.levelOneServiceModule = Preconditions.checkNotNull(levelOneServiceModule);
      return this;
    }

    public LevelOneServiceComponentBuilder setParentComponent(StreamComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public LevelOneServiceInjector build() {
      // When no module was supplied, a default one is created instead of failing; a missing parent
      // still makes build throw IllegalStateException.
      if (levelOneServiceModule == null) {
        this.levelOneServiceModule = new LevelOneModule();
      }
      Preconditions.checkBuilderRequirement(parentComponent, StreamComponent.class);
      return new LevelOneServiceComponent(levelOneServiceModule, parentComponent);
    }
  }

  /**
   * Reads getAuthStore on every get() without caching and turns a null result into a
   * NullPointerException.
   */
  private static class AccountProvider implements Provider<Preferences> {
    private final StreamComponent parentComponent;

    AccountProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public Preferences get() {
      Preferences provided = parentComponent.getAuthStore();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserProvider implements Provider<AppConfig> {
    private final StreamComponent parentComponent;

    UserProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public AppConfig get() {
      AppConfig provided = parentComponent.getUserSession();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This variant reads getMarketFeed, which is a different parent getter from the one used by the
   * other service components' QuoteProvider.
   */
  private static class QuoteProvider implements Provider<WebSocketClient> {
    private final StreamComponent parentComponent;

    QuoteProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WebSocketClient get() {
      WebSocketClient provided = parentComponent.getMarketFeed();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls getMessageParser each time, so any caching depends on the parent; a null result is
   * rejected.
   */
  private static class ParserProvider implements Provider<MessageParser> {
    private final StreamComponent parentComponent;

    ParserProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public MessageParser get() {
      MessageParser provided = parentComponent.getMessageParser();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }
}
