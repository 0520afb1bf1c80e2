/*
 * Implements AppComponent by wiring the object graph by hand. The constructor calls initialize
 * once, which creates one provider per dependency. Each provider is wrapped in DoubleCheck, so its
 * first get() builds the object and later calls return that same instance for the component's
 * lifetime. Dependent providers receive upstream providers rather than values, so nothing is built
 * until a getter or inject method asks for it, and then the chain resolves on demand. Each public
 * inject method delegates to a private helper, which pushes cached objects into the target through
 * static injector classes. Builder collects the modules and fills in defaults.
 */
package com.renbetra.injection.component;

import android.content.Context;

import com.renbetra.data.repository.NewsRepository;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.di.AppConfig;
import com.renbetra.broker.AppModule;
import com.renbetra.broker.ApplicationContextModule;
import com.renbetra.broker.DaoModule;
import com.renbetra.broker.DaoProviderModule;
import com.renbetra.broker.DatabaseFactory;
import com.renbetra.broker.FormatterFactory;
import com.renbetra.broker.PositionModule;
import com.renbetra.broker.PreferencesModule;
import com.renbetra.broker.PresenterModule;
import com.renbetra.broker.RepositoryModule;
import com.renbetra.broker.UserSessionFactory;
import com.renbetra.api.provider.UnsafeHttpClientFactory;
import com.renbetra.injection.provider.ConfigurationBuilderFactory;
import com.renbetra.injection.provider.LinkedBrokerManagerFactory;
import com.renbetra.injection.provider.ServiceClientFactory;
import com.renbetra.injection.provider.ServiceClientModule;
import com.renbetra.injection.provider.SessionFactory;
import com.renbetra.injection.provider.SessionModule;
import com.renbetra.injection.provider.TradeItApiFactory;
import com.renbetra.injection.provider.TradeItApiModule;
import com.renbetra.injection.provider.TradeItConfigHolder;
import com.renbetra.mvp.data.db.AppDatabase;
import com.renbetra.mvp.data.db.NewsDao;
import com.renbetra.mvp.data.db.TabDao;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.api.TradeItApi;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.ui.accountManagement.AccountsManagerActivity;
import com.renbetra.ui.accountManagement.AccountsManagerInjector;
import com.renbetra.ui.accountManagement.linkedBrokersFragment.LinkedBrokersFragment;
import com.renbetra.ui.accountManagement.linkedBrokersFragment.LinkedBrokersFragmentInjector;
import com.renbetra.ui.base.AccountFragmentInjector;
import com.renbetra.ui.base.BaseTradeItActivity;
import com.renbetra.ui.base.TradeItActivityInjector;
import com.renbetra.ui.base.VersionCheckActivityInjector;
import com.renbetra.ui.open.positions.PositionsFragment;
import com.renbetra.ui.open.positions.PositionsSourceBinder;
import com.renbetra.ui.open.positions.SelectLinkedBrokersBinder;
import com.renbetra.ui.open.positions.SelectLinkedBrokersFragment;
import com.renbetra.ui.screen.home.BottomBarActivityInjector;
import com.renbetra.ui.screen.home.ScreenHomeActivity;
import com.renbetra.ui.screen.home.ScreenHomeActivityInjector;
import com.renbetra.ui.search.symbol.SearchSymbolActivity;
import com.renbetra.ui.search.symbol.SearchSymbolActivityInjector;
import com.renbetra.ui.select.place.order.detail.accounts.SelectAccountFragment;
import com.renbetra.ui.select.place.order.detail.accounts.SelectAccountFragmentInjector;
import com.renbetra.ui.selectBroker.SelectAvailableBrokerActivity;
import com.renbetra.ui.selectBroker.SelectAvailableBrokerFragment;
import com.renbetra.ui.selectBroker.SelectBrokerFragmentInjector;
import com.renbetra.util.AlertContextWrapper;
import com.renbetra.auth.storage.Preferences;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import it.trade.android.sdk.TradeItConfigurationBuilder;
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  /**
   * Cached per component. Every inject helper that needs the linked broker manager reads it from
   * here, so all screens share one object.
   */
  private Provider<TradeItLinkedBrokerManager> linkedBrokerManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<Preferences> preferencesProvider;

  private Provider<AlertContextWrapper> sessionProvider;

  /**
   * Supplies the AppConfig that version-check screens receive as their broker store.
   */
  private Provider<AppConfig> brokerHelperProvider;

  private Provider<TradeItConfigurationBuilder> configurationBuilderProvider;

  private Provider<TradeItApi> apiProvider;

  private Provider<QuoteRemoteSourceImpl> brokerServiceProvider;

  /**
   * Supplies the NewsletterCache given to the home screen's bottom bar.
   */
  private Provider<NewsletterCache> screenDataProvider;

  private Provider<AppDatabase> appDatabaseProvider;

  /**
   * Supplies the NewsDao built from the cached AppDatabase. It feeds the repository provider
   * below.
   */
  private Provider<NewsDao> tradeDaoProvider;

  /**
   * Supplies the com.renbetra.mvp.data.db NewsRepository, a different type from the imported
   * data.repository one. It is built from the NewsDao, and createHomeHandler wraps it.
   */
  private Provider<com.renbetra.mvp.data.db.NewsRepository> accountDaoProvider;

  /**
   * Supplies the TabDao built from the same cached AppDatabase. Both the TabRepository and
   * TabsRepository providers read it.
   */
  private Provider<TabDao> positionDaoProvider;

  private Provider<TabRepository> repositoryProvider;

  private Provider<TabsRepository> presenterProvider;

  /**
   * Private, so a component exists only through Builder.build, which has already checked the
   * required modules and created the defaults.
   */
  private AppComponentImpl(AppModule appModuleParam, TradeItConfigHolder tradeItModuleParam,
      TradeItApiModule networkModuleParam, ServiceClientModule serviceModuleParam,
      SessionModule sessionModuleParam) {
    initialize(appModuleParam, tradeItModuleParam, networkModuleParam, serviceModuleParam, sessionModuleParam);

  }

  /**
   * Start of construction. Call setAppModule and setTradeItModule before build, or build throws.
   */
  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Builds a new data.repository NewsRepository on every call, unlike the cached dependencies. The
   * mvp NewsRepository it wraps is still the shared cached one.
   */
  private NewsRepository createHomeHandler() {
    return new NewsRepository(accountDaoProvider.get());
  }

  /**
   * Order matters. Each factory captures the current value of the provider fields passed to it, so
   * a provider must be assigned before any later line uses it. For example, moving the
   * contextProvider line below the preferencesProvider line would hand PreferencesModule a null
   * provider.
   */
  private void initialize(final AppModule appModuleParam,
      final TradeItConfigHolder tradeItModuleParam, final TradeItApiModule networkModuleParam,
      final ServiceClientModule serviceModuleParam, final SessionModule sessionModuleParam) {
    // DoubleCheck turns each factory into a lazily built single instance. The first get() calls
    // the factory and later calls return the stored result.
    this.linkedBrokerManagerProvider = DoubleCheck.provider(LinkedBrokerManagerFactory.create(tradeItModuleParam));
    this.contextProvider = DoubleCheck.provider(ApplicationContextModule.create(appModuleParam));
    this.preferencesProvider = DoubleCheck.provider(PreferencesModule.create(appModuleParam, contextProvider));
    this.sessionProvider = DoubleCheck.provider(SessionFactory.create(sessionModuleParam, contextProvider));
    this.brokerHelperProvider = DoubleCheck.provider(UserSessionFactory.create(appModuleParam));
    this.configurationBuilderProvider = DoubleCheck.provider(ConfigurationBuilderFactory.create(tradeItModuleParam));
    // The API provider takes the configuration-builder provider, not a builder, so the Retrofit
    // client is built only when something first needs the API.
    this.apiProvider = DoubleCheck.provider(TradeItApiFactory.create(networkModuleParam, configurationBuilderProvider));
    this.brokerServiceProvider = DoubleCheck.provider(ServiceClientFactory.create(serviceModuleParam, apiProvider));
    this.screenDataProvider = DoubleCheck.provider(FormatterFactory.create(appModuleParam));
    this.appDatabaseProvider = DoubleCheck.provider(DatabaseFactory.create(appModuleParam));
    // The NewsDao and TabDao factories receive the same cached database provider, so both DAOs
    // draw on one AppDatabase instance.
    this.tradeDaoProvider = DoubleCheck.provider(DaoProviderModule.create(appModuleParam, appDatabaseProvider));
    this.accountDaoProvider = DoubleCheck.provider(DaoModule.create(appModuleParam, tradeDaoProvider));
    this.positionDaoProvider = DoubleCheck.provider(PositionModule.create(appModuleParam, appDatabaseProvider));
    this.repositoryProvider = DoubleCheck.provider(RepositoryModule.create(appModuleParam, positionDaoProvider));
    // RepositoryModule and PresenterModule receive the same cached TabDao provider.
    this.presenterProvider = DoubleCheck.provider(PresenterModule.create(appModuleParam, positionDaoProvider));
  }

  @Override
  public AlertContextWrapper getSession() {
    return sessionProvider.get();
  }

  @Override
  public SearchSymbolActivity injectSearchSymbolActivity(SearchSymbolActivity instance) {
    injectSearchSymbolActivity2(instance);
    return instance;
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public SelectAvailableBrokerActivity injectSelectAvailableBrokerActivity(
      SelectAvailableBrokerActivity instance) {
    return instance;
  }

  @Override
  public SelectAccountFragment injectSelectAccountFragment(SelectAccountFragment instance) {
    injectSelectAccountFragment2(instance);
    return instance;
  }

  @Override
  public BaseTradeItActivity injectBaseTradeItActivity(BaseTradeItActivity instance) {
    injectBaseTradeItActivity2(instance);
    return instance;
  }

  @Override
  public AccountsManagerActivity injectAccountsManagerActivity(AccountsManagerActivity instance) {
    injectAccountsManagerActivity2(instance);
    return instance;
  }

  @Override
  public ScreenHomeActivity injectScreenHomeActivity(ScreenHomeActivity instance) {
    injectScreenHomeActivity2(instance);
    return instance;
  }

  @Override
  public TradeItLinkedBrokerManager getLinkedBrokerManager() {
    return linkedBrokerManagerProvider.get();
  }

  @Override
  public PositionsFragment injectPositionsFragment(PositionsFragment instance) {
    injectPositionsFragment2(instance);
    return instance;
  }

  @Override
  public SelectAvailableBrokerFragment injectSelectAvailableBrokerFragment(
      SelectAvailableBrokerFragment instance) {
    injectSelectAvailableBrokerFragment2(instance);
    return instance;
  }

  @Override
  public LinkedBrokersFragment injectLinkedBrokersFragment(LinkedBrokersFragment instance) {
    injectLinkedBrokersFragment2(instance);
    return instance;
  }

  @Override
  public SelectLinkedBrokersFragment injectSelectLinkedBrokersFragment(
      SelectLinkedBrokersFragment instance) {
    injectSelectLinkedBrokersFragment2(instance);
    return instance;
  }

  private SearchSymbolActivity injectSearchSymbolActivity2(SearchSymbolActivity instance) {
    // The first injection here builds the configuration builder, then the TradeIt API, then the
    // QuoteRemoteSourceImpl. Later injections reuse all three.
    SearchSymbolActivityInjector.injectDependency(instance, brokerServiceProvider.get());
    return instance;
  }

  private SelectAccountFragment injectSelectAccountFragment2(SelectAccountFragment instance) {
    SelectAccountFragmentInjector.injectLinkedBrokerManager(instance, linkedBrokerManagerProvider.get());
    return instance;
  }

  /**
   * Version-check fields get AppConfig and Preferences. The TradeIt fields get the broker manager,
   * and the AlertContextWrapper serves as the error handler.
   */
  private BaseTradeItActivity injectBaseTradeItActivity2(BaseTradeItActivity instance) {
    VersionCheckActivityInjector.injectBrokerStore(instance, brokerHelperProvider.get());
    VersionCheckActivityInjector.injectVersionStore(instance, preferencesProvider.get());
    TradeItActivityInjector.injectManager(instance, linkedBrokerManagerProvider.get());
    TradeItActivityInjector.injectTradeItErrorHandler(instance, sessionProvider.get());
    return instance;
  }

  private AccountsManagerActivity injectAccountsManagerActivity2(AccountsManagerActivity instance) {
    AccountsManagerInjector.injectManager(instance, linkedBrokerManagerProvider.get());
    return instance;
  }

  /**
   * The home screen receives the same two version-check values as BaseTradeItActivity, plus the
   * bottom-bar cache and three data sources. Only the repository from createHomeHandler is new on
   * each injection. The TabRepository goes through injectAppDatabase.
   */
  private ScreenHomeActivity injectScreenHomeActivity2(ScreenHomeActivity instance) {
    VersionCheckActivityInjector.injectBrokerStore(instance, brokerHelperProvider.get());
    VersionCheckActivityInjector.injectVersionStore(instance, preferencesProvider.get());
    BottomBarActivityInjector.injectBottomBarDependency(instance, screenDataProvider.get());
    ScreenHomeActivityInjector.injectDataRepository(instance, createHomeHandler());
    ScreenHomeActivityInjector.injectAppDatabase(instance, repositoryProvider.get());
    ScreenHomeActivityInjector.injectTabsRepository(instance, presenterProvider.get());
    return instance;
  }

  private PositionsFragment injectPositionsFragment2(PositionsFragment instance) {
    AccountFragmentInjector.injectBrokerManager(instance, linkedBrokerManagerProvider.get());
    // The error handler is the same AlertContextWrapper that getSession returns.
    PositionsSourceBinder.setErrorHandler(instance, sessionProvider.get());
    return instance;
  }

  private SelectAvailableBrokerFragment injectSelectAvailableBrokerFragment2(
      SelectAvailableBrokerFragment instance) {
    SelectBrokerFragmentInjector.setLinkedBrokerManager(instance, linkedBrokerManagerProvider.get());
    SelectBrokerFragmentInjector.setTradeItErrorHandler(instance, sessionProvider.get());
    return instance;
  }

  private LinkedBrokersFragment injectLinkedBrokersFragment2(LinkedBrokersFragment instance) {
    LinkedBrokersFragmentInjector.injectLinkedBrokerManager(instance, linkedBrokerManagerProvider.get());
    // The Preferences object passed as the app cache is the one version-check screens also
    // receive.
    LinkedBrokersFragmentInjector.injectAppCache(instance, preferencesProvider.get());
    LinkedBrokersFragmentInjector.injectTradeItErrorHandler(instance, sessionProvider.get());
    return instance;
  }

  private SelectLinkedBrokersFragment injectSelectLinkedBrokersFragment2(
      SelectLinkedBrokersFragment instance) {
    SelectLinkedBrokersBinder.setBrokerManager(instance, linkedBrokerManagerProvider.get());
    return instance;
  }

  /**
   * Collects modules for build. Setters reject null at once through Preconditions.checkNotNull.
   * Only appModule and tradeItModule can be stored, so the other three modules always come from
   * their no-argument constructors in build.
   */
  public static final class Builder {
    private AppModule appModule;

    private TradeItConfigHolder tradeItModule;

    private TradeItApiModule networkModule;

    private ServiceClientModule serviceModule;

    private SessionModule sessionModule;

    private Builder() {
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Throws IllegalStateException when a required module is missing. For example,
     * newBuilder().setAppModule(m).build() fails on TradeItConfigHolder.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      Preconditions.checkBuilderRequirement(tradeItModule, TradeItConfigHolder.class);
      if (networkModule == null) {
        this.networkModule = new TradeItApiModule();
      }
      if (serviceModule == null) {
        this.serviceModule = new ServiceClientModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new SessionModule();
      }
      return new AppComponentImpl(appModule, tradeItModule, networkModule, serviceModule, sessionModule);
    }

    @Deprecated
    public Builder setLegacyModule(UnsafeHttpClientFactory legacyModule) {
      Preconditions.checkNotNull(legacyModule);
      return this;
    }

    public Builder setTradeItModule(TradeItConfigHolder tradeItModule) {
      this.tradeItModule = Preconditions.checkNotNull(tradeItModule);
      return this;
    }
  }
}
