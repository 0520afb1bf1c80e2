/*
 * Builds the AnalystConsensusSocket that is injected into a TipRanksService through inject. Three
 * pass-through providers read the quote feed, auth store and user session from a StreamComponent
 * parent on each get(); unlike the sibling components, no message parser is wired in. initialize
 * passes the three providers to one factory whose product DoubleCheck caches, so each service
 * injected by one component gets the same socket. The builder requires the parent and creates a
 * default TipRanksModule when none is set.
 */
package com.renbetra.di.services;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.broker.StreamComponent;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.services.TipRanksService;
import com.renbetra.services.TipRanksServiceMembersInjector;
import com.renbetra.websocket.analyst.AnalystConsensusSocket;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TipRanksServiceComponent implements TipRanksServiceInjector {
  /**
   * Cached binding; the three providers below stay uncached and read the parent each time.
   */
  private Provider<AnalystConsensusSocket> tipRanksProcessorProvider;

  private Provider<Preferences> accountManagerProvider;

  private Provider<AppConfig> userSessionProvider;

  private Provider<WebSocketClient> quoteRepositoryProvider;

  public static TipRanksServiceComponentBuilder builder() {
    return new TipRanksServiceComponentBuilder();
  }

  private void initialize(final TipRanksModule tipRanksServiceModuleParam,
      final StreamComponent parentComponentParam) {
    // Assigned before the factory call, since the factory captures these field values and would
    // otherwise be handed null.
    this.quoteRepositoryProvider = new QuoteProvider(parentComponentParam);
    this.accountManagerProvider = new AccountProvider(parentComponentParam);
    this.userSessionProvider = new UserProvider(parentComponentParam);
    // The factory takes only the module and three providers, and DoubleCheck reuses its result
    // after the first successful get().
    this.tipRanksProcessorProvider = DoubleCheck.provider(TipRanksClientFactory.create(tipRanksServiceModuleParam, quoteRepositoryProvider, accountManagerProvider, userSessionProvider));
  }

  private TipRanksService injectTipRanksServiceFields(TipRanksService instance) {
    // Every TipRanksService injected by this component receives the same cached
    // AnalystConsensusSocket.
    TipRanksServiceMembersInjector.injectRepository(instance, tipRanksProcessorProvider.get());
    return instance;
  }

  @Override
  public void inject(TipRanksService tipRanksService) {
    injectTipRanksServiceFields(tipRanksService);
  }

  private TipRanksServiceComponent(final TipRanksModule tipRanksServiceModuleParam,
      final StreamComponent parentComponentParam) {
    initialize(tipRanksServiceModuleParam, parentComponentParam);
  }

  public static final class TipRanksServiceComponentBuilder {
    private TipRanksModule tipRanksServiceModule;

    private StreamComponent parentComponent;

    private TipRanksServiceComponentBuilder() {
    }

    public TipRanksServiceComponentBuilder setTipRanksServiceModule(TipRanksModule tipRanksServiceModule) {
      this.tipRanksServiceModule = Preconditions.checkNotNull(tipRanksServiceModule);
      return this;
    }

    public TipRanksServiceComponentBuilder setParentComponent(StreamComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public TipRanksServiceInjector build() {
      if (tipRanksServiceModule == null) {
        // A missing module becomes a default instance; a missing parent makes build throw
        // IllegalStateException.
        this.tipRanksServiceModule = new TipRanksModule();
      }
      Preconditions.checkBuilderRequirement(parentComponent, StreamComponent.class);
      return new TipRanksServiceComponent(tipRanksServiceModule, parentComponent);
    }
  }

  /**
   * Reads getAuthStore on each get() and turns a null result into a NullPointerException with the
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

  /**
   * Reads getUserSession on each call, with the same null check.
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
   * Reads getQuoteFeed, a different parent getter from the one used by the other service
   * components' QuoteProvider.
   */
  private static class QuoteProvider implements Provider<WebSocketClient> {
    private final StreamComponent parentComponent;

    QuoteProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WebSocketClient get() {
      WebSocketClient provided = parentComponent.getQuoteFeed();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }
}
