/*
 * Builds the TechService that is injected into a TechIndicatorService through inject. Four
 * pass-through providers read the index feed, auth store, user session and message parser from a
 * StreamComponent parent whenever their get() runs. initialize wires them into one factory whose
 * product DoubleCheck caches, so all services injected by one component share one TechService. The
 * builder needs the parent and creates a default TechIndicatorModule if none was supplied.
 */
package com.renbetra.di.services;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.broker.StreamComponent;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.services.TechIndicatorService;
import com.renbetra.services.TechIndicatorServiceMembersInjector;
import com.renbetra.stream.tech.TechService;
import com.renbetra.tools.parser.MessageParser;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TechIndicatorServiceComponent implements TechIndicatorServiceInjector {
  /**
   * The only cached binding; the other four providers call the parent on every get().
   */
  private Provider<TechService> techIndicatorProcessorProvider;

  private Provider<Preferences> accountManagerProvider;

  private Provider<AppConfig> userSessionProvider;

  private Provider<WebSocketClient> quoteRepositoryProvider;

  private Provider<MessageParser> messageParserProvider;

  public static TechIndicatorServiceComponentBuilder builder() {
    return new TechIndicatorServiceComponentBuilder();
  }

  private void initialize(final TechIndicatorModule techIndicatorServiceModuleParam,
      final StreamComponent parentComponentParam) {
    // Ordered before the factory call because the factory takes the field values as they are now;
    // creating the factory first would pass it null providers.
    this.quoteRepositoryProvider = new QuoteProvider(parentComponentParam);
    this.accountManagerProvider = new AccountProvider(parentComponentParam);
    this.userSessionProvider = new UserProvider(parentComponentParam);
    this.messageParserProvider = new ParserProvider(parentComponentParam);
    // DoubleCheck runs the factory until it first succeeds and then returns the stored result on
    // later calls.
    this.techIndicatorProcessorProvider = DoubleCheck.provider(TechIndicatorClientFactory.create(techIndicatorServiceModuleParam, quoteRepositoryProvider, accountManagerProvider, userSessionProvider, messageParserProvider));
  }

  private TechIndicatorService injectTechIndicatorServiceFields(TechIndicatorService instance) {
    // Repeated inject calls on different TechIndicatorService objects all receive this one cached
    // TechService.
    TechIndicatorServiceMembersInjector.injectRepository(instance, techIndicatorProcessorProvider.get());
    return instance;
  }

  @Override
  public void inject(TechIndicatorService techIndicatorService) {
    injectTechIndicatorServiceFields(techIndicatorService);
  }

  private TechIndicatorServiceComponent(final TechIndicatorModule techIndicatorServiceModuleParam,
      final StreamComponent parentComponentParam) {
    initialize(techIndicatorServiceModuleParam, parentComponentParam);
  }

  public static final class TechIndicatorServiceComponentBuilder {
    private TechIndicatorModule techIndicatorServiceModule;

    private StreamComponent parentComponent;

    private TechIndicatorServiceComponentBuilder() {
    }

    public TechIndicatorServiceComponentBuilder setTechIndicatorServiceModule(TechIndicatorModule techIndicatorServiceModule) {
      this.techIndicatorServiceModule = Preconditions.checkNotNull(techIndicatorServiceModule);
      return this;
    }

    public TechIndicatorServiceComponentBuilder setParentComponent(StreamComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public TechIndicatorServiceInjector build() {
      // A default module stands in when none was set; only a missing parent makes build throw
      // IllegalStateException.
      if (techIndicatorServiceModule == null) {
        this.techIndicatorServiceModule = new TechIndicatorModule();
      }
      Preconditions.checkBuilderRequirement(parentComponent, StreamComponent.class);
      return new TechIndicatorServiceComponent(techIndicatorServiceModule, parentComponent);
    }
  }

  /**
   * Fetches getAuthStore on each get(); a null result throws NullPointerException instead of being
   * passed to the factory.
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

  /**
   * Fetches getUserSession on each call, with the same null check.
   */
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
   * Reads getIndexFeed, which differs from the feed getter used by this class's namesakes in the
   * sibling components.
   */
  private static class QuoteProvider implements Provider<WebSocketClient> {
    private final StreamComponent parentComponent;

    QuoteProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WebSocketClient get() {
      WebSocketClient provided = parentComponent.getIndexFeed();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Delegates to getMessageParser without caching and rejects a null result.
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
