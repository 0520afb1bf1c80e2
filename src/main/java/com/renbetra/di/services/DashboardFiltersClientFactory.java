/*
 * Supplies FilterSubscription objects on demand. The factory keeps one DashboardModule and four
 * providers, and each get() pulls one value from each provider and hands them to the module's
 * createFilterSubscription. The static create method builds the same factory as the constructor.
 * The static provideFilterSubscription can also be called directly with values that are already
 * built. A null result from the module is rejected here rather than passed on to callers.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.auth.filter.FilterSubscription;
import com.renbetra.ui.dashboard.utils.FilterResponseNotifier;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DashboardFiltersClientFactory implements Provider<FilterSubscription> {
  private final DashboardModule module;

  private final Provider<Preferences> appCacheProvider;

  private final Provider<AppConfig> appContainerProvider;

  private final Provider<WebSocketClient> wsFiltersClientProvider;

  private final Provider<FilterResponseNotifier> handlerProvider;

  public DashboardFiltersClientFactory(DashboardModule module,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<WebSocketClient> wsFiltersClientProvider, Provider<FilterResponseNotifier> handlerProvider) {
    this.module = module;
    this.appCacheProvider = appCacheProvider;
    this.appContainerProvider = appContainerProvider;
    this.wsFiltersClientProvider = wsFiltersClientProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public FilterSubscription get() {
    // Every call asks all four providers again, so whether the preferences, config, socket client
    // and notifier are shared or fresh depends on how those providers are scoped. The module then
    // builds a new subscription each time.
    return provideFilterSubscription(module, appCacheProvider.get(), appContainerProvider.get(), wsFiltersClientProvider.get(), handlerProvider.get());
  }

  public static DashboardFiltersClientFactory create(DashboardModule module,
      Provider<Preferences> appCacheProvider, Provider<AppConfig> appContainerProvider,
      Provider<WebSocketClient> wsFiltersClientProvider, Provider<FilterResponseNotifier> handlerProvider) {
    return new DashboardFiltersClientFactory(module, appCacheProvider, appContainerProvider, wsFiltersClientProvider, handlerProvider);
  }

  public static FilterSubscription provideFilterSubscription(DashboardModule instance, Preferences appCache,
      AppConfig appContainer, WebSocketClient wsFiltersClient, FilterResponseNotifier handler) {
    FilterSubscription filterSubscription = instance.createFilterSubscription(appCache, appContainer, wsFiltersClient, handler);
    // If the module returns null, this throws NullPointerException carrying the given message.
    return Preconditions.checkNotNull(filterSubscription, "Cannot return null from a non-@Nullable @Provides method");
  }
}
