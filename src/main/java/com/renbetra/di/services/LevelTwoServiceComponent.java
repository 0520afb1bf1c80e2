/*
 * Builds the Level2Service that is injected into a LevelTwoService through injectRepository. Four
 * pass-through providers read the trade feed, auth store, user session and message parser from a
 * StreamComponent parent on each get(). initialize gives them to a single factory whose product is
 * cached with DoubleCheck, so every service injected by one component shares that Level2Service.
 * The builder requires the parent and creates a default LevelTwoModule if none was set.
 */
package com.renbetra.di.services;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.broker.StreamComponent;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.services.LevelTwoService;
import com.renbetra.services.LevelTwoServiceMembersInjector;
import com.renbetra.stream.level2.Level2Service;
import com.renbetra.tools.parser.MessageParser;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LevelTwoServiceComponent implements LevelTwoServiceInjector {
  /**
   * The only cached binding here; the four providers below are uncached views of the parent.
   */
  private Provider<Level2Service> levelTwoProcessorProvider;

  private Provider<Preferences> accountManagerProvider;

  private Provider<AppConfig> userSessionProvider;

  private Provider<WebSocketClient> quoteRepositoryProvider;

  private Provider<MessageParser> messageParserProvider;

  public static LevelTwoServiceComponentBuilder builder() {
    return new LevelTwoServiceComponentBuilder();
  }

  private void initialize(final LevelTwoModule levelTwoServiceModuleParam,
      final StreamComponent parentComponentParam) {
    // Assigned before the factory call because the factory captures these field values; if the
    // order were reversed, the factory would receive null.
    this.quoteRepositoryProvider = new QuoteProvider(parentComponentParam);
    this.accountManagerProvider = new AccountProvider(parentComponentParam);
    this.userSessionProvider = new UserProvider(parentComponentParam);
    this.messageParserProvider = new ParserProvider(parentComponentParam);
    // DoubleCheck means the factory runs until its first successful get() and its result is then
    // reused for later injections.
    this.levelTwoProcessorProvider = DoubleCheck.provider(LevelTwoClientFactory.create(levelTwoServiceModuleParam, quoteRepositoryProvider, accountManagerProvider, userSessionProvider, messageParserProvider));
  }

  private LevelTwoService injectLevelTwoServiceFields(LevelTwoService instance) {
    // Calling this on several LevelTwoService instances hands each of them the same cached
    // Level2Service.
    LevelTwoServiceMembersInjector.injectRepository(instance, levelTwoProcessorProvider.get());
    return instance;
  }

  @Override
  public void injectLevelTwoService(LevelTwoService levelTwoService) {
    injectLevelTwoServiceFields(levelTwoService);
  }

  private LevelTwoServiceComponent(final LevelTwoModule levelTwoServiceModuleParam,
      final StreamComponent parentComponentParam) {
    initialize(levelTwoServiceModuleParam, parentComponentParam);
  }

  public static final class LevelTwoServiceComponentBuilder {
    private LevelTwoModule levelTwoServiceModule;

    private StreamComponent parentComponent;

    private LevelTwoServiceComponentBuilder() {
    }

    public LevelTwoServiceComponentBuilder setLevelTwoServiceModule(LevelTwoModule levelTwoServiceModule) {
      this.levelTwoServiceModule = Preconditions.checkNotNull(levelTwoServiceModule);
      return this;
    }

    public LevelTwoServiceComponentBuilder setParentComponent(StreamComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public LevelTwoServiceInjector build() {
      if (levelTwoServiceModule == null) {
        // A default module is created rather than failing; only a missing parent makes build throw
        // IllegalStateException.
        this.levelTwoServiceModule = new LevelTwoModule();
      }
      Preconditions.checkBuilderRequirement(parentComponent, StreamComponent.class);
      return new LevelTwoServiceComponent(levelTwoServiceModule, parentComponent);
    }
  }

  /**
   * Fetches getAuthStore on every get(), and a null result becomes a NullPointerException with the
   * message shown.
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
   * Reads getTradeFeed, not the feed used by the same-named class in the other service components.
   */
  private static class QuoteProvider implements Provider<WebSocketClient> {
    private final StreamComponent parentComponent;

    QuoteProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WebSocketClient get() {
      WebSocketClient provided = parentComponent.getTradeFeed();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to getMessageParser on each call without caching and rejects a null result.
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
