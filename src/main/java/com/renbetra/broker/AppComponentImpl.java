/*
 * Builds the dashboard's object graph on top of a parent AppComponent supplied through the
 * Builder. Most getters forward to the parent and throw a NullPointerException if it returns null.
 * The REST API getters and the inject methods instead draw on providers that initialize wires
 * once, from the constructor. Each API is built in two steps: first a raw service from an
 * ApiServiceModule factory fed with the parent's OkHttpClient and AppConfig, then a wrapping
 * repository fed with the parent's SafeApiCaller and that raw service. Every such provider is
 * wrapped in DoubleCheck, so within one component instance each object is created on first use and
 * then reused by all getters and injected fragments.
 */
package com.renbetra.broker;

import android.content.Context;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.api.provider.ApiServiceModule;
import com.renbetra.api.provider.BatsServiceFactory;
import com.renbetra.api.provider.BatsSessionFactory;
import com.renbetra.api.provider.FeedServerApiFactory;
import com.renbetra.api.provider.FeedServiceFactory;
import com.renbetra.api.provider.Level1ServiceFactory;
import com.renbetra.api.provider.Level1SessionFactory;
import com.renbetra.api.provider.LoginServerApiFactory;
import com.renbetra.api.provider.LoginServiceFactory;
import com.renbetra.api.provider.NewsletterServerApiFactory;
import com.renbetra.api.provider.NewsletterServiceFactory;
import com.renbetra.api.provider.OracleServiceFactory;
import com.renbetra.api.provider.OracleSessionFactory;
import com.renbetra.api.provider.RankServiceFactory;
import com.renbetra.api.provider.RankSessionFactory;
import com.renbetra.api.provider.TiServiceFactory;
import com.renbetra.api.provider.TiSessionFactory;
import com.renbetra.data.repository.TabsRepository;
import com.renbetra.di.AppConfig;
import com.renbetra.mvp.data.db.AppDatabase;
import com.renbetra.mvp.data.db.NewsRepository;
import com.renbetra.mvp.data.db.TabRepository;
import com.renbetra.mvp.ui.chart.news.NewsFragment;
import com.renbetra.mvp.ui.chart.news.NewsFragmentInjector;
import com.renbetra.mvp.ui.chart.news.newssymbol.NewsForSymbolFragment;
import com.renbetra.mvp.ui.chart.news.newssymbol.NewsForSymbolFragmentInjector;
import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.BullApi;
import com.renbetra.network.client.rest.repository.EmailApi;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.network.client.rest.repository.ProductsApi;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.network.client.rest.repository.SubscriptionApi;
import com.renbetra.network.remote.api.ChatHistoryApi;
import com.renbetra.api.FilteredSymbolsApi;
import com.renbetra.api.MarketDataApi;
import com.renbetra.api.NewsApi;
import com.renbetra.api.OracleLevelsApi;
import com.renbetra.api.PasswordApi;
import com.renbetra.api.PushNotificationApi;
import com.renbetra.api.SignInApi;
import com.renbetra.provider.NewsletterCache;
import com.renbetra.provider.RemoteConfigManager;
import com.renbetra.ui.dashboard.utils.SearchSymbolProvider;
import com.renbetra.ui.dashboard.utils.SearchSymbolProviderHelper;
import com.renbetra.ui.screen.home.newsletters.dashboard.NewsletterTopicFragment;
import com.renbetra.ui.screen.home.newsletters.dashboard.NewsletterTopicFragmentInjector;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockDialog;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockDialogBinder;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class AppComponentImpl implements DashboardComponent {
  /**
   * Parent graph read by every pass-through getter and by the three adapter providers. Each value
   * is fetched fresh from the parent and null-checked at the call site; nothing from the parent is
   * cached in this class.
   */
  private final AppComponent dependencies;

  /**
   * The adapter providers (serviceProvider, httpClientProvider, accountProvider) are not wrapped
   * in DoubleCheck, so each get() asks the parent again; the memoized providers below are the ones
   * that keep instances.
   */
  private Provider<SafeApiCaller> serviceProvider;

  private Provider<okhttp3.OkHttpClient> httpClientProvider;

  private Provider<AppConfig> accountProvider;

  /**
   * This field and the other raw-service fields (watchlistProvider, cacheProvider, tickerProvider,
   * sourceProvider, queryProvider, lookupProvider, storeProvider) are read in this class only as
   * inputs to the wrapping factory that follows them in initialize, and none has a getter.
   */
  private Provider<MarketDataApi> dataSourceProvider;

  private Provider<StockApi> searchProvider;

  private Provider<NewsApi> watchlistProvider;

  private Provider<com.renbetra.network.client.rest.repository.NewsApi> newsProvider;

  private Provider<ChatHistoryApi> cacheProvider;

  private Provider<com.renbetra.network.client.rest.repository.ChatHistoryApi> symbolProvider;

  private Provider<SignInApi> tickerProvider;

  private Provider<SubscriptionApi> topicProvider;

  private Provider<OracleLevelsApi> sourceProvider;

  private Provider<com.renbetra.network.client.rest.repository.OracleLevelsApi> listProvider;

  private Provider<FilteredSymbolsApi> queryProvider;

  private Provider<BullApi> detailProvider;

  private Provider<PushNotificationApi> lookupProvider;

  private Provider<ProductsApi> configProvider;

  private Provider<PasswordApi> storeProvider;

  private Provider<EmailApi> mapperProvider;

  /**
   * The constructor is private, so instances come from Builder.build, which has already ensured a
   * non-null parent and a module. The parent is stored before initialize runs.
   */
  private AppComponentImpl(ApiServiceModule apiServiceModuleParam,
      AppComponent appComponentParam) {
    this.dependencies = appComponentParam;
    initialize(apiServiceModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps the parent's local NewsRepository in a new data-layer NewsRepository on every call, with
   * no caching. A null from the parent throws before the wrapper is built.
   */
  @SuppressWarnings("unchecked")
  private com.renbetra.data.repository.NewsRepository createRepository() {
    return new com.renbetra.data.repository.NewsRepository(Preconditions.checkNotNull(dependencies.getNewsRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Order matters because each factory receives the current value of a field. The adapters and
   * each raw-service provider must be assigned before the wrapping factory that reads them; moving
   * the searchProvider line above dataSourceProvider, for example, would hand that factory null.
   * DoubleCheck.provider does not call get(), so the services themselves are built on first use
   * rather than here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ApiServiceModule apiServiceModuleParam,
      final AppComponent appComponentParam) {
    this.accountProvider = new PreferencesProvider(appComponentParam);
    this.httpClientProvider = new HttpClientProvider(appComponentParam);
    // Example of the two-step chain: searchProvider below wraps this MarketDataApi together with
    // the SafeApiCaller. The first getStockApi() therefore builds the MarketDataApi once and then
    // the StockApi, and later calls return that same StockApi without touching either factory
    // again.
    this.dataSourceProvider = DoubleCheck.provider(Level1ServiceFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.serviceProvider = new ServiceProvider(appComponentParam);
    this.searchProvider = DoubleCheck.provider(Level1SessionFactory.create(apiServiceModuleParam, serviceProvider, dataSourceProvider));
    this.watchlistProvider = DoubleCheck.provider(OracleServiceFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.newsProvider = DoubleCheck.provider(OracleSessionFactory.create(apiServiceModuleParam, serviceProvider, watchlistProvider));
    this.cacheProvider = DoubleCheck.provider(FeedServerApiFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.symbolProvider = DoubleCheck.provider(FeedServiceFactory.create(apiServiceModuleParam, serviceProvider, cacheProvider));
    this.tickerProvider = DoubleCheck.provider(RankServiceFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.topicProvider = DoubleCheck.provider(RankSessionFactory.create(apiServiceModuleParam, serviceProvider, tickerProvider));
    this.sourceProvider = DoubleCheck.provider(BatsServiceFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.listProvider = DoubleCheck.provider(BatsSessionFactory.create(apiServiceModuleParam, serviceProvider, sourceProvider));
    this.queryProvider = DoubleCheck.provider(TiServiceFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.detailProvider = DoubleCheck.provider(TiSessionFactory.create(apiServiceModuleParam, serviceProvider, queryProvider));
    this.lookupProvider = DoubleCheck.provider(NewsletterServerApiFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.configProvider = DoubleCheck.provider(NewsletterServiceFactory.create(apiServiceModuleParam, serviceProvider, lookupProvider));
    this.storeProvider = DoubleCheck.provider(LoginServerApiFactory.create(apiServiceModuleParam, httpClientProvider, accountProvider));
    this.mapperProvider = DoubleCheck.provider(LoginServiceFactory.create(apiServiceModuleParam, serviceProvider, storeProvider));
  }

  /**
   * Fills the fragment's fields through its static injector methods and returns the same instance.
   * The parent's Preferences is null-checked before the injector receives it.
   */
  @SuppressWarnings("unchecked")
  private NewsForSymbolFragment injectNewsForSymbol2(NewsForSymbolFragment instance) {
    // serviceProvider and the okhttp3.OkHttpClient client reach this fragment only indirectly, through the shared
    // newsProvider instance.
    NewsForSymbolFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(dependencies.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    NewsForSymbolFragmentInjector.injectProxyXmlServerRepository(instance, newsProvider.get());
    return instance;
  }

  /**
   * Sets six fields in a fixed order. If any parent getter returns null, the NullPointerException
   * stops injection part way through, and the fields set before that point stay set.
   */
  @SuppressWarnings("unchecked")
  private NewsFragment injectNewsFragment2(NewsFragment instance) {
    // createRepository() gives this fragment a fresh wrapper, while newsProvider.get() below
    // returns the instance shared with getNewsApi().
    NewsFragmentInjector.injectNewsRepository(instance, createRepository());
    NewsFragmentInjector.injectNewsLocalCache(instance, Preconditions.checkNotNull(dependencies.getNewsRepository(), "Cannot return null from a non-@Nullable component method"));
    NewsFragmentInjector.injectDatabase(instance, Preconditions.checkNotNull(dependencies.getDatabase(), "Cannot return null from a non-@Nullable component method"));
    NewsFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(dependencies.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    NewsFragmentInjector.injectWatchlistLocalCache(instance, Preconditions.checkNotNull(dependencies.getTabsStore(), "Cannot return null from a non-@Nullable component method"));
    NewsFragmentInjector.injectProxyXmlServerRepository(instance, newsProvider.get());
    return instance;
  }

  /**
   * The parent's RemoteConfigManager and NewsletterCache go into the remote-config and
   * feed-provider fields. The feed server repository is the memoized ChatHistoryApi that
   * getChatHistoryApi() also returns.
   */
  @SuppressWarnings("unchecked")
  private NewsletterTopicFragment injectNewsletterTopic(NewsletterTopicFragment instance) {
    NewsletterTopicFragmentInjector.injectRemoteConfig(instance, Preconditions.checkNotNull(dependencies.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
    NewsletterTopicFragmentInjector.injectFeedProvider(instance, Preconditions.checkNotNull(dependencies.getFormatter(), "Cannot return null from a non-@Nullable component method"));
    NewsletterTopicFragmentInjector.injectFeedServerRepository(instance, symbolProvider.get());
    return instance;
  }

  @SuppressWarnings("unchecked")
  private SearchStockDialog injectSearchStock2(SearchStockDialog instance) {
    // The dialog, SearchSymbolProvider and getStockApi() all receive the same StockApi
    // instance from searchProvider.
    SearchStockDialogBinder.setProxyServerRepository(instance, searchProvider.get());
    SearchStockDialogBinder.setTabsRepository(instance, Preconditions.checkNotNull(dependencies.getTabsRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @SuppressWarnings("unchecked")
  private SearchSymbolProvider injectSearchSymbol2(SearchSymbolProvider instance) {
    SearchSymbolProviderHelper.bindCallback(instance, searchProvider.get());
    return instance;
  }

  /**
   * From here on, the pass-through getters forward to the parent and wrap the result in
   * checkNotNull. A parent returning null therefore fails here with a NullPointerException instead
   * of passing null downstream.
   */
  @Override
  public AppConfig getUserSession() {
    return Preconditions.checkNotNull(dependencies.getUserSession(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Preferences getAuthStore() {
    return Preconditions.checkNotNull(dependencies.getAuthStore(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Context getContext() {
    return Preconditions.checkNotNull(dependencies.getContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public EndpointsApi getApiRepository() {
    return Preconditions.checkNotNull(dependencies.getApiRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TabsRepository getTabsRepository() {
    return Preconditions.checkNotNull(dependencies.getTabsRepository(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Inject methods required by DashboardComponent delegate to private helpers and discard the
   * returned instance, because injection changes the argument in place.
   */
  @Override
  public void injectNewsFragment(NewsFragment newsFragment) {
    injectNewsFragment2(newsFragment);
  }

  @Override
  public RemoteConfigManager getAnalytics() {
    return Preconditions.checkNotNull(dependencies.getAnalytics(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TabRepository getTabsStore() {
    return Preconditions.checkNotNull(dependencies.getTabsStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * API getters like this one read memoized providers instead of the parent, so repeated calls on
   * one component return one instance. A second component built from the same parent has its own
   * separate providers.
   */
  @Override
  public SubscriptionApi getSubscriptionApi() {
    return topicProvider.get();
  }

  @Override
  public okhttp3.OkHttpClient getOkHttpClient() {
    return Preconditions.checkNotNull(dependencies.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public QuoteRemoteSourceImpl getApiHelper() {
    return Preconditions.checkNotNull(dependencies.getApiHelper(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public NewsRepository getNewsRepository() {
    return Preconditions.checkNotNull(dependencies.getNewsRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public StockApi getStockApi() {
    return searchProvider.get();
  }

  @Override
  public NewsletterCache getFormatter() {
    return Preconditions.checkNotNull(dependencies.getFormatter(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppDatabase getDatabase() {
    return Preconditions.checkNotNull(dependencies.getDatabase(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void injectNewsForSymbol(NewsForSymbolFragment newsForSymbolFragment) {
    injectNewsForSymbol2(newsForSymbolFragment);
  }

  @Override
  public com.renbetra.network.client.rest.repository.OracleLevelsApi getOracleLevelsApi() {
    return listProvider.get();
  }

  @Override
  public ProductsApi getProductsApi() {
    return configProvider.get();
  }

  @Override
  public com.renbetra.network.client.rest.repository.ChatHistoryApi getChatHistoryApi() {
    return symbolProvider.get();
  }

  @Override
  public void injectSearchStock(SearchStockDialog searchStockDialog) {
    injectSearchStock2(searchStockDialog);
  }

  @Override
  public BullApi getBullApi() {
    return detailProvider.get();
  }

  @Override
  public com.renbetra.network.client.rest.repository.NewsApi getNewsApi() {
    return newsProvider.get();
  }

  @Override
  public EmailApi getEmailApi() {
    return mapperProvider.get();
  }

  @Override
  public void injectSearchSymbol(SearchSymbolProvider searchSymbolProvider) {
    injectSearchSymbol2(searchSymbolProvider);
  }

  @Override
  public void injectNewsletter(NewsletterTopicFragment newsletterTopicFragment) {
    injectNewsletterTopic(newsletterTopicFragment);
  }

  /**
   * Adapts the parent's getUserSession() into a Provider<AppConfig> for the factories; the field
   * that holds it is accountProvider. It is not memoized.
   */
  private static class PreferencesProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(appComponent.getUserSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the okhttp3.OkHttpClient client. The parent is queried on each get(), and null throws.
   */
  private static class HttpClientProvider implements Provider<okhttp3.OkHttpClient> {
    private final AppComponent appComponent;

    HttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public okhttp3.OkHttpClient get() {
      return Preconditions.checkNotNull(appComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the parent's SafeApiCaller to every wrapping factory in initialize, reading the
   * parent on each get() like the other adapters.
   */
  private static class ServiceProvider implements Provider<SafeApiCaller> {
    private final AppComponent appComponent;

    ServiceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SafeApiCaller get() {
      return Preconditions.checkNotNull(appComponent.getApiCaller(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the module and the parent before construction. build() works without
   * setApiServiceModule but not without setAppComponent.
   */
  public static final class Builder {
    private ApiServiceModule apiServiceModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A null argument is rejected at once with a NullPointerException rather than treated as
     * unset; to get the default module, skip this call.
     */
    public Builder setApiServiceModule(ApiServiceModule apiServiceModule) {
      this.apiServiceModule = Preconditions.checkNotNull(apiServiceModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DashboardComponent build() {
      // A missing module falls back to a new ApiServiceModule, so that module's defaults apply.
      if (apiServiceModule == null) {
        this.apiServiceModule = new ApiServiceModule();
      }
      // Throws IllegalStateException when setAppComponent was never called, before any provider is
      // wired.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AppComponentImpl(apiServiceModule, appComponent);
    }
  }
}
