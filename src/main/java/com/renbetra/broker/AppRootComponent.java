/*
 * Builder.build checks the required modules, fills in defaults and calls the private constructor,
 * which runs initialize once to wire every provider field. Each provider is wrapped in
 * DoubleCheck, so its object is built on the first get and the same instance comes back on later
 * gets, whether through a getter, an inject method or another provider that depends on it. Objects
 * pass along these dependencies: the context feeds the API caller, the endpoints API and the
 * preferences; the database feeds both DAOs; the tab DAO feeds both tab repositories; and the
 * TradeIt configuration builder feeds the TradeIt API, which feeds the quote source.
 */
package com.renbetra.broker;

import android.content.Context;
import android.content.res.AssetManager;

import com.renbetra.api.TradeItApi;
import com.renbetra.api.provider.HttpClientFactory;
import com.renbetra.api.provider.UnsafeHttpClientFactory;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.di.AppConfig;
import com.renbetra.injection.provider.ConfigurationBuilderFactory;
import com.renbetra.injection.provider.LinkedBrokerManagerFactory;
import com.renbetra.injection.provider.ServiceClientFactory;
import com.renbetra.injection.provider.ServiceClientModule;
import com.renbetra.injection.provider.TradeItApiFactory;
import com.renbetra.injection.provider.TradeItApiModule;
import com.renbetra.injection.provider.TradeItConfigHolder;
import com.renbetra.mvp.data.db.AppDatabase;
import com.renbetra.mvp.data.db.NewsDao;
import com.renbetra.mvp.data.db.NewsRepository;
import com.renbetra.mvp.data.db.TabDao;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.mvp.ui.splash.SplashActivity;
import com.renbetra.mvp.ui.splash.SplashInjector;
import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;
import com.renbetra.services.FirebaseMessagingPushService;
import com.renbetra.tools.parser.MessageParser;
import com.renbetra.tools.parser.StockBox;
import com.renbetra.ui.screen.home.BottomBarActivityBase;
import com.renbetra.ui.screen.home.BottomBarActivityInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import it.trade.android.sdk.TradeItConfigurationBuilder;
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;
import javax.inject.Provider;

/**
 * The application graph. Every object is created on its first request and then shared by all
 * users of this component.
 */
@SuppressWarnings("unchecked")
public final class AppRootComponent implements AppComponent {
  /**
   * The application context from AppModule; the API caller, the endpoints API and the preferences
   * are built from it.
   */
  private Provider<Context> contextProvider;

  /**
   * One HTTP client, used both for the endpoints API and by getOkHttpClient.
   */
  private Provider<okhttp3.OkHttpClient> httpClientProvider;

  private Provider<SafeApiCaller> apiCallerProvider;

  private Provider<com.renbetra.network.api.endpoints.EndpointsApi> endpointsApiProvider;

  /**
   * Combines the API caller and the endpoints API providers.
   */
  private Provider<EndpointsApi> apiRepositoryProvider;

  private Provider<Preferences> authStoreProvider;

  private Provider<RemoteConfigManager> analyticsProvider;

  private Provider<AppConfig> userSessionProvider;

  private Provider<NewsletterCache> formatterProvider;

  /**
   * One database instance, so the news DAO and the tab DAO come from the same database.
   */
  private Provider<AppDatabase> databaseProvider;

  private Provider<NewsDao> newsDaoProvider;

  private Provider<NewsRepository> newsRepositoryProvider;

  /**
   * The same tab DAO backs both tabsStoreProvider and tabsRepositoryProvider.
   */
  private Provider<TabDao> tabDaoProvider;

  private Provider<TabRepository> tabsStoreProvider;

  private Provider<TabsRepository> tabsRepositoryProvider;

  private Provider<TradeItConfigurationBuilder> configurationBuilderProvider;

  /**
   * Built from the TradeIt configuration builder; the quote source wraps this API.
   */
  private Provider<TradeItApi> tradeItApiProvider;

  private Provider<QuoteRemoteSourceImpl> apiHelperProvider;

  private Provider<StockBox> stockBoxProvider;

  /**
   * Depends on the stock box, which is read from the app's assets.
   */
  private Provider<MessageParser> messageParserProvider;

  /**
   * Built from the configuration holder directly, not from configurationBuilderProvider.
   */
  private Provider<TradeItLinkedBrokerManager> linkedBrokerManagerProvider;

  /**
   * Private: only Builder.build creates a component, after it checks the required modules.
   */
  private AppRootComponent(TradeItConfigHolder tradeItConfigHolderParam,
      TradeItApiModule tradeItApiModuleParam, UnsafeHttpClientFactory unsafeHttpClientFactoryParam,
      AppModule appModuleParam, ParserModule parserModuleParam,
      ServiceClientModule serviceClientModuleParam) {
    initialize(tradeItConfigHolderParam, tradeItApiModuleParam, unsafeHttpClientFactoryParam,
        appModuleParam, parserModuleParam, serviceClientModuleParam);
  }

  /**
   * Entry point; call setTradeItConfigHolder and setAppModule before build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each factory receives providers assigned above it.
   */
  private void initialize(final TradeItConfigHolder tradeItConfigHolderParam,
      final TradeItApiModule tradeItApiModuleParam,
      final UnsafeHttpClientFactory unsafeHttpClientFactoryParam, final AppModule appModuleParam,
      final ParserModule parserModuleParam, final ServiceClientModule serviceClientModuleParam) {
    this.contextProvider = DoubleCheck.provider(ApplicationContextModule.create(appModuleParam));
    this.httpClientProvider = DoubleCheck.provider(HttpClientFactory.create(unsafeHttpClientFactoryParam));
    this.apiCallerProvider = DoubleCheck.provider(ApiCallerFactory.create(appModuleParam, contextProvider));
    // Needs both the context field and the HTTP client field. Moving this line above either one
    // would pass null into the factory.
    this.endpointsApiProvider = DoubleCheck.provider(EndpointsApiFactory.create(appModuleParam, contextProvider, httpClientProvider));
    this.apiRepositoryProvider = DoubleCheck.provider(ApiRepositoryFactory.create(appModuleParam, apiCallerProvider, endpointsApiProvider));
    this.authStoreProvider = DoubleCheck.provider(PreferencesModule.create(appModuleParam, contextProvider));
    // These three take only AppModule, so their position among these lines does not matter.
    this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create(appModuleParam));
    this.userSessionProvider = DoubleCheck.provider(UserSessionFactory.create(appModuleParam));
    this.formatterProvider = DoubleCheck.provider(FormatterFactory.create(appModuleParam));
    this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(appModuleParam));
    // The DAO lines must come after databaseProvider for the same reason.
    this.newsDaoProvider = DoubleCheck.provider(DaoProviderModule.create(appModuleParam, databaseProvider));
    this.newsRepositoryProvider = DoubleCheck.provider(DaoModule.create(appModuleParam, newsDaoProvider));
    this.tabDaoProvider = DoubleCheck.provider(PositionModule.create(appModuleParam, databaseProvider));
    this.tabsStoreProvider = DoubleCheck.provider(RepositoryModule.create(appModuleParam, tabDaoProvider));
    // Made by PresenterModule from the tab DAO, not from tabsStoreProvider, so both tab
    // repositories share one DAO instance.
    this.tabsRepositoryProvider = DoubleCheck.provider(PresenterModule.create(appModuleParam, tabDaoProvider));
    // TradeIt chain: configuration builder, then API, then quote source, each line using the one
    // above it.
    this.configurationBuilderProvider = DoubleCheck.provider(ConfigurationBuilderFactory.create(tradeItConfigHolderParam));
    this.tradeItApiProvider = DoubleCheck.provider(TradeItApiFactory.create(tradeItApiModuleParam, configurationBuilderProvider));
    this.apiHelperProvider = DoubleCheck.provider(ServiceClientFactory.create(serviceClientModuleParam, tradeItApiProvider));
    // The assets provider is created inline and is not memoized; each get on it calls
    // AppModule.provideAssets again.
    this.stockBoxProvider = DoubleCheck.provider(StockBoxFactory.create(parserModuleParam, new AssetsProvider(appModuleParam)));
    this.messageParserProvider = DoubleCheck.provider(MessageParserFactory.create(parserModuleParam, stockBoxProvider));
    this.linkedBrokerManagerProvider = DoubleCheck.provider(LinkedBrokerManagerFactory.create(tradeItConfigHolderParam));
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public TabRepository getTabsStore() {
    return tabsStoreProvider.get();
  }

  @Override
  public EndpointsApi getApiRepository() {
    return apiRepositoryProvider.get();
  }

  @Override
  public Preferences getAuthStore() {
    return authStoreProvider.get();
  }

  @Override
  public RemoteConfigManager getAnalytics() {
    return analyticsProvider.get();
  }

  @Override
  public NewsRepository getNewsRepository() {
    return newsRepositoryProvider.get();
  }

  @Override
  public AppConfig getUserSession() {
    return userSessionProvider.get();
  }

  @Override
  public QuoteRemoteSourceImpl getApiHelper() {
    return apiHelperProvider.get();
  }

  @Override
  public NewsletterCache getFormatter() {
    return formatterProvider.get();
  }

  @Override
  public SafeApiCaller getApiCaller() {
    return apiCallerProvider.get();
  }

  @Override
  public TabsRepository getTabsRepository() {
    return tabsRepositoryProvider.get();
  }

  @Override
  public void injectSplash(SplashActivity splash) {
    // Uses the same user session and endpoints repository instances that getUserSession and
    // getApiRepository return.
    SplashInjector.setAppContainer(splash, userSessionProvider.get());
    SplashInjector.setEndpointsRepository(splash, apiRepositoryProvider.get());
  }

  /**
   * The push service has no injected members.
   */
  @Override
  public void injectPushService(FirebaseMessagingPushService service) {
  }

  @Override
  public void injectBottomBar(BottomBarActivityBase activity) {
    // Passes the NewsletterCache from formatterProvider, the same instance that getFormatter
    // returns.
    BottomBarActivityInjector.injectBottomBarDependency(activity, formatterProvider.get());
  }

  @Override
  public okhttp3.OkHttpClient getOkHttpClient() {
    // Returns the client that was passed to the endpoints API factory in initialize.
    return httpClientProvider.get();
  }

  @Override
  public AppDatabase getDatabase() {
    return databaseProvider.get();
  }

  @Override
  public MessageParser getMessageParser() {
    return messageParserProvider.get();
  }

  @Override
  public TradeItLinkedBrokerManager getLinkedBrokerManager() {
    return linkedBrokerManagerProvider.get();
  }

  /**
   * Asks AppModule for the assets on every get.
   */
  private static class AssetsProvider implements Provider<AssetManager> {
    private final AppModule appModule;

    /**
     * Keeps only the module reference; no assets are read until get is called.
     */
    AssetsProvider(AppModule appModule) {
      this.appModule = appModule;
    }

    @Override
    public AssetManager get() {
      // A null from AppModule throws NullPointerException with this message instead of being
      // handed to StockBoxFactory.
      return Preconditions.checkNotNull(appModule.provideAssets(), "Cannot return null from a non-@Nullable @Provides method");
    }
  }

  /**
   * The TradeIt configuration holder and the AppModule are required; the other modules default to
   * new instances.
   */
  public static final class Builder {
    /**
     * Each field stays null until it is set; build() decides which missing ones are errors and
     * which get defaults.
     */
    private TradeItConfigHolder tradeItConfigHolder;

    private TradeItApiModule tradeItApiModule;

    private UnsafeHttpClientFactory unsafeHttpClientFactory;

    private AppModule appModule;

    private ParserModule parserModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with a NullPointerException, so build() reports a missing
     * module only when its setter was never called.
     */
    public Builder setTradeItConfigHolder(TradeItConfigHolder tradeItConfigHolder) {
      this.tradeItConfigHolder = Preconditions.checkNotNull(tradeItConfigHolder);
      return this;
    }

    public Builder setTradeItApiModule(TradeItApiModule tradeItApiModule) {
      this.tradeItApiModule = Preconditions.checkNotNull(tradeItApiModule);
      return this;
    }

    public Builder setUnsafeHttpClientFactory(UnsafeHttpClientFactory unsafeHttpClientFactory) {
      this.unsafeHttpClientFactory = Preconditions.checkNotNull(unsafeHttpClientFactory);
      return this;
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setParserModule(ParserModule parserModule) {
      this.parserModule = Preconditions.checkNotNull(parserModule);
      return this;
    }

    /**
     * Throws IllegalStateException if the configuration holder or the AppModule was never set,
     * before any default is created.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(tradeItConfigHolder, TradeItConfigHolder.class);
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Optional modules fall back to no-argument instances; for example, with no
      // setTradeItApiModule call, a new TradeItApiModule is created here.
      if (tradeItApiModule == null) {
        this.tradeItApiModule = new TradeItApiModule();
      }
      if (unsafeHttpClientFactory == null) {
        this.unsafeHttpClientFactory = new UnsafeHttpClientFactory();
      }
      if (parserModule == null) {
        this.parserModule = new ParserModule();
      }
      // ServiceClientModule has no setter, so each component gets a new one.
      return new AppRootComponent(tradeItConfigHolder, tradeItApiModule, unsafeHttpClientFactory,
          appModule, parserModule, new ServiceClientModule());
    }
  }
}
