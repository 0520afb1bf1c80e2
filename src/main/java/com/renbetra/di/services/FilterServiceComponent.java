/*
 * Assembles the FilterSubscription that is injected into a FilterService as its filter repository.
 * Three small providers read the auth store, user session and option feed from a StreamComponent
 * parent on each get(). initialize passes them, together with a cached notifier made from a
 * DashboardModule, into a factory whose result is also cached. injectFilterRepository hands that
 * one cached object to FilterServiceMembersInjector. The builder requires the parent but creates a
 * default DashboardModule when none is set.
 */
package com.renbetra.di.services;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.broker.StreamComponent;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.services.FilterService;
import com.renbetra.services.FilterServiceMembersInjector;
import com.renbetra.auth.filter.FilterSubscription;
import com.renbetra.ui.dashboard.utils.FilterResponseNotifier;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FilterServiceComponent implements FilterServiceInjector {
  /**
   * Wrapped in DoubleCheck, so the filter factory sees one notifier per component.
   */
  private Provider<FilterResponseNotifier> dashboardHelperProvider;

  private Provider<FilterSubscription> filterProcessorProvider;

  private Provider<Preferences> accountManagerProvider;

  private Provider<AppConfig> userSessionProvider;

  private Provider<WebSocketClient> quoteRepositoryProvider;

  public static FilterServiceComponentBuilder builder() {
    return new FilterServiceComponentBuilder();
  }

  private void initialize(final DashboardModule filterServiceModuleParam,
      final StreamComponent parentComponentParam) {
    // These three assignments must come before the factory call below, because the factory
    // receives the field values at call time and would otherwise get null.
    this.accountManagerProvider = new AccountProvider(parentComponentParam);
    this.userSessionProvider = new UserProvider(parentComponentParam);
    this.quoteRepositoryProvider = new QuoteProvider(parentComponentParam);
    this.dashboardHelperProvider = DoubleCheck.provider(DashboardHandlerFactory.create(filterServiceModuleParam));
    // Also DoubleCheck-wrapped, so several FilterService instances injected by one component share
    // a single FilterSubscription.
    this.filterProcessorProvider = DoubleCheck.provider(DashboardFiltersClientFactory.create(filterServiceModuleParam, accountManagerProvider, userSessionProvider, quoteRepositoryProvider, dashboardHelperProvider));
  }

  private FilterService injectFilterServiceMembers(FilterService instance) {
    // Only the first successful get() runs the factory; later injections reuse its result.
    FilterServiceMembersInjector.injectFilterRepository(instance, filterProcessorProvider.get());
    return instance;
  }

  @Override
  public void injectFilterRepository(FilterService filterService) {
    injectFilterServiceMembers(filterService);
  }

  private FilterServiceComponent(final DashboardModule filterServiceModuleParam,
      final StreamComponent parentComponentParam) {
    initialize(filterServiceModuleParam, parentComponentParam);
  }

  public static final class FilterServiceComponentBuilder {
    private DashboardModule filterServiceModule;

    private StreamComponent parentComponent;

    private FilterServiceComponentBuilder() {
    }

    public FilterServiceComponentBuilder setFilterServiceModule(DashboardModule filterServiceModule) {
      this.filterServiceModule = Preconditions.checkNotNull(filterServiceModule);
      return this;
    }

    public FilterServiceComponentBuilder setParentComponent(StreamComponent parentComponent) {
      this.parentComponent = Preconditions.checkNotNull(parentComponent);
      return this;
    }

    public FilterServiceInjector build() {
      if (filterServiceModule == null) {
        // A missing module is replaced with a fresh default instead of failing. Only the parent is
        // mandatory, and if it is absent build throws IllegalStateException.
        this.filterServiceModule = new DashboardModule();
      }
      Preconditions.checkBuilderRequirement(parentComponent, StreamComponent.class);
      return new FilterServiceComponent(filterServiceModule, parentComponent);
    }
  }

  /**
   * Delegates to the parent on every get() with no caching; a null from getAuthStore becomes a
   * NullPointerException carrying the message below.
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
   * Same pass-through pattern for the user session; it also fails fast on a null result.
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
   * Unlike the same-named classes in the other service components, this one reads getOptionFeed
   * from the parent.
   */
  private static class QuoteProvider implements Provider<WebSocketClient> {
    private final StreamComponent parentComponent;

    QuoteProvider(StreamComponent parentComponent) {
      this.parentComponent = parentComponent;
    }

    @Override
    public WebSocketClient get() {
      WebSocketClient provided = parentComponent.getOptionFeed();
      return Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable component method");
    }
  }
}
