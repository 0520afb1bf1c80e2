/*
 * Builds the OracleService2 that is injected into an OracleService through inject. Four
 * pass-through providers read the news feed, auth store, user session and message parser from a
 * StreamComponent parent on each get(). initialize hands them to one factory, and its result is
 * cached with DoubleCheck, so each OracleService injected by one component gets the same
 * OracleService2. The builder requires the parent and substitutes a default OracleModule when none
 * is set.
 */
package com.renbetra.di.services;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.broker.StreamComponent;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.services.OracleService;
import com.renbetra.services.OracleServiceMembersInjector;
import com.renbetra.stream.oracle.OracleService2;
import com.renbetra.tools.parser.MessageParser;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OracleServiceComponent implements OracleServiceInjector {
  /**
   * Cached binding produced from the module and the four parent-backed providers below.
   */
  private Provider<OracleService2> oracleProcessorProvider;

  private Provider<Preferences> accountManagerProvider;

  private Provider<AppConfig> userSessionProvider;

  private Provider<WebSocketClient> quoteRepositoryProvider;

  private Provider<MessageParser> messageParserProvider;

  public static OracleServiceComponentBuilder builder() {
    return new OracleServiceComponentBuilder();
  }

  private void initialize(final OracleModule oracleServiceModuleParam,
      final StreamComponent parentComponentParam) {
    // The leaf providers must be assigned before the factory call, because the factory is given
    // the current field values and would otherwise receive null.
    this.quoteRepositoryProvider = new QuoteProvider(parentComponentParam);
    this.accountManagerProvider = new AccountProvider(parentComponentParam);
    this.userSessionProvider = new UserProvider(parentComponentParam);
    this.messageParserProvider = new ParserProvider(parentComponentParam);
    // Wrapped in DoubleCheck, so the factory's product is created until the first get() succeeds
    // and is shared from then on.
    this.oracleProcessorProvider = DoubleCheck.provider(OracleClientFactory.create(oracleServiceModuleParam, quoteRepositoryProvider, accountManagerProvider, userSessionProvider, messageParserProvider));
  }

  private OracleService injectOracleServiceFields(OracleService instance) {
    // Reuses the cached OracleService2 on every injection rather than building a new one.
    OracleServiceMembersInjector.injectRepository(instance, oracleProcessorProvider.get());
    return instance;
  }

  @Override
  public void inject(OracleService oracleService) {
    injectOracleServiceFields(oracleService);
  }

  private OracleServiceComponent(final OracleModule oracleServiceModuleParam,
      final StreamComponent parentComponentParam) {
    initialize(oracleServiceModuleParam, parentComponentParam);
  }

  public static final class OracleServiceComponentBuilder {
    private OracleModule oracleServiceModule;

    private StreamComponent parentComponent;

    private OracleServiceComponentBuilder() {
    }

    public OracleServiceComponentBuilder setOracleServiceModule(OracleModule oracleServiceModule) {
      this.oracleServiceModule = Preconditions.checkNotNull(oracleServiceModule);
      return this;
    }

    public OracleServiceComponentBuilder setParentComponent(StreamComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public OracleServiceInjector build() {
      if (oracleServiceModule == null) {
        // A missing module is filled with a default instead of causing an error; a missing parent
        // makes build throw IllegalStateException.
        this.oracleServiceModule = new OracleModule();
      }
      Preconditions.checkBuilderRequirement(parentComponent, StreamComponent.class);
      return new OracleServiceComponent(oracleServiceModule, parentComponent);
    }
  }

  /**
   * Reads getAuthStore anew on every get() and turns null into a NullPointerException carrying the
   * message below.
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
   * This variant reads getNewsFeed, so the same-named class differs between the service components
   * only in the parent getter it calls.
   */
  private static class QuoteProvider implements Provider<WebSocketClient> {
    private final StreamComponent parentComponent;

    QuoteProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WebSocketClient get() {
      WebSocketClient provided = parentComponent.getNewsFeed();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Calls getMessageParser every time with no caching of its own; a null result is rejected.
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
