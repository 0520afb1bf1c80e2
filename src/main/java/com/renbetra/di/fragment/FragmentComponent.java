/*
 * Fills the fields of thirteen fragment types by passing objects to static setters on each
 * fragment's Injector class, and takes almost every object from a DashboardComponent.
 * FragmentComponentBuilder collects an optional ApiModule, which defaults to a new one, plus a
 * required AlertContextWrapper and DashboardComponent. The constructor stores the
 * DashboardComponent and then runs initialize to set up three providers. Most dependencies are
 * requested from the DashboardComponent again on every injection and null-checked. The
 * AlertContextWrapper and ChartController are cached, so one component hands the same instance of
 * each to every fragment it injects, while NewsRepository and NotificationHelper objects are built
 * new for each injection.
 */
package com.renbetra.di.fragment;

import android.content.Context;

import com.renbetra.data.repository.NewsRepository;
import com.renbetra.broker.ApiModule;
import com.renbetra.di.broker.ChartControllerModule;
import com.renbetra.broker.DashboardComponent;
import com.renbetra.mvp.ui.chart.basics.BasicsFragment;
import com.renbetra.mvp.ui.chart.basics.BasicsFragmentInjector;
import com.renbetra.mvp.ui.chart.buysell.BuySellFragment;
import com.renbetra.mvp.ui.chart.buysell.BuySellFragmentInjector;
import com.renbetra.mvp.ui.chart.companyprofile.CompanyProfileFragment;
import com.renbetra.mvp.ui.chart.companyprofile.CompanyProfileFragmentInjector;
import com.renbetra.mvp.ui.chart.news.NewsFragment;
import com.renbetra.mvp.ui.chart.news.NewsFragmentInjector;
import com.renbetra.mvp.ui.chart.news.newssymbol.NewsForSymbolFragment;
import com.renbetra.mvp.ui.chart.news.newssymbol.NewsForSymbolFragmentInjector;
import com.renbetra.ui.screen.home.bulloftheday.BullOfTheDayFragment;
import com.renbetra.ui.screen.home.bulloftheday.BullOfTheDayInjector;
import com.renbetra.ui.screen.home.feed.FeedChannelFragment;
import com.renbetra.ui.screen.home.feed.FeedChannelFragmentInjector;
import com.renbetra.ui.screen.home.feed.FeedFragment;
import com.renbetra.ui.screen.home.feed.FeedFragmentInjector;
import com.renbetra.ui.screen.home.newsletters.optin.NewsletterOptInFragment;
import com.renbetra.ui.screen.home.newsletters.optin.NewsletterOptInFragmentInjector;
import com.renbetra.ui.stock.info.StockDetailFragment;
import com.renbetra.ui.stock.info.StockDetailFragmentInjector;
import com.renbetra.ui.watchlist.WatchlistFragment;
import com.renbetra.ui.watchlist.WatchlistFragmentInjector;
import com.renbetra.ui.watchlist.singlewatchlist.SingleWatchlistFragment;
import com.renbetra.ui.watchlist.singlewatchlist.SingleWatchlistFragmentInjector;
import com.renbetra.ui.watchlist.singlewatchlist.WatchlistSettingsFragment;
import com.renbetra.ui.watchlist.singlewatchlist.WatchlistSettingsFragmentInjector;
import com.renbetra.util.AlertContextWrapper;
import com.renbetra.util.ContextWrapperFactory;
import com.renbetra.util.NotificationHelper;
import com.renbetra.chart.ChartController;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FragmentComponent implements FragmentInjector {
  /**
   * Cached through DoubleCheck in initialize, so the first BuySellFragment injection fixes the
   * AlertContextWrapper, and every later BuySellFragment from this component receives that same
   * object.
   */
  private Provider<AlertContextWrapper> modelProvider;

  /**
   * Cached like modelProvider: the first StockDetailFragment injection obtains the ChartController
   * from the provider built by ChartControllerModule, and later StockDetailFragments share it.
   */
  private Provider<ChartController> helperProvider;

  /**
   * Not cached, so each get() asks the DashboardComponent for its Context again; only the
   * ChartController provider is given it.
   */
  private Provider<Context> contextProvider;

  /**
   * Queried at injection time rather than at construction, so each fragment gets whatever the
   * DashboardComponent returns at that moment, and a null from any of its getters becomes a
   * NullPointerException.
   */
  private final DashboardComponent appComponent;

  /**
   * Reached only through FragmentComponentBuilder.build(), which ensures viewModuleParam and
   * dependenciesParam are non-null and supplies a new ApiModule when none was set.
   */
  private FragmentComponent(ApiModule fragmentModuleParam,
      AlertContextWrapper viewModuleParam, DashboardComponent dependenciesParam) {
    // Must be set here because createRepository, createContextHelper and the inject helpers read
    // the appComponent field, not the constructor parameter.
    this.appComponent = dependenciesParam;
    initialize(fragmentModuleParam, viewModuleParam, dependenciesParam);
  }

  /**
   * Each call returns a fresh builder with nothing set, so builders are not shared between
   * components.
   */
  public static FragmentComponentBuilder builder() {
    return new FragmentComponentBuilder();
  }

  /**
   * Returns a new NewsRepository on every call, so each NewsFragment gets its own wrapper around
   * the DashboardComponent's getNewsRepository().
   */
  private NewsRepository createRepository() {
    return new NewsRepository(Preconditions.checkNotNull(appComponent.getNewsRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a new NotificationHelper around the DashboardComponent's Context on each call; only
   * NewsletterOptInFragment injection uses it.
   */
  private NotificationHelper createContextHelper() {
    return new NotificationHelper(Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ApiModule fragmentModuleParam,
      final AlertContextWrapper viewModuleParam,
      final DashboardComponent dependenciesParam) {
    // DoubleCheck.provider computes the wrapped provider's get() result once and then returns that
    // same object on every later call for the lifetime of this component.
    this.modelProvider = DoubleCheck.provider(ContextWrapperFactory.create(viewModuleParam));
    // Must be assigned before the next line, which passes contextProvider into
    // ChartControllerModule; with the order swapped that call would receive null.
    this.contextProvider = new ContextProvider(dependenciesParam);
    this.helperProvider = DoubleCheck.provider(ChartControllerModule.provideChartController(fragmentModuleParam, contextProvider));
  }

  /**
   * Every public inject method forwards to the private helper for the same fragment type and
   * discards the returned instance, since the fragment passed in is filled in place.
   */
  @Override
  public void injectFeedChannel(FeedChannelFragment arg0) {
    injectFeedChannelFragment(arg0);
  }

  @Override
  public void injectBasics(BasicsFragment arg0) {
    injectBasicsFragment(arg0);
  }

  @Override
  public void injectSingleWatchlist(SingleWatchlistFragment arg0) {
    injectSingleWatchlistFragment(arg0);
  }

  @Override
  public void injectBullOfTheDay(BullOfTheDayFragment arg0) {
    injectBullOfTheDayFragment(arg0);
  }

  @Override
  public void injectNewsletterOptIn(NewsletterOptInFragment arg0) {
    injectNewsletterOptInFragment(arg0);
  }

  @Override
  public void injectNews(NewsFragment arg0) {
    injectNewsFragment(arg0);
  }

  @Override
  public void injectWatchlist(WatchlistFragment arg0) {
    injectWatchlistFragment(arg0);
  }

  @Override
  public void injectBuySell(BuySellFragment arg0) {
    injectBuySellFragment(arg0);
  }

  @Override
  public void injectStockDetail(StockDetailFragment arg0) {
    injectStockDetailFragment(arg0);
  }

  @Override
  public void injectFeed(FeedFragment arg0) {
    injectFeedFragment(arg0);
  }

  @Override
  public void injectWatchlistSettings(WatchlistSettingsFragment arg0) {
    injectWatchlistSettingsFragment(arg0);
  }

  @Override
  public void injectCompanyProfile(CompanyProfileFragment arg0) {
    injectCompanyProfileFragment(arg0);
  }

  @Override
  public void injectNewsForSymbol(NewsForSymbolFragment arg0) {
    injectNewsForSymbolFragment(arg0);
  }

  /**
   * Only the stock API from the DashboardComponent is injected, through the setter named
   * injectProxyServerRepository.
   */
  private BasicsFragment injectBasicsFragment(BasicsFragment instance) {
    BasicsFragmentInjector.injectProxyServerRepository(instance, Preconditions.checkNotNull(appComponent.getStockApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The AlertContextWrapper is set first, so if getApiHelper() then returns null, the
   * NullPointerException leaves the fragment with only that field injected.
   */
  private BuySellFragment injectBuySellFragment(BuySellFragment instance) {
    BuySellFragmentInjector.injectTradeItError(instance, modelProvider.get());
    BuySellFragmentInjector.injectTradeItClient(instance, Preconditions.checkNotNull(appComponent.getApiHelper(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CompanyProfileFragment injectCompanyProfileFragment(CompanyProfileFragment instance) {
    CompanyProfileFragmentInjector.injectProxyServerRepository(instance, Preconditions.checkNotNull(appComponent.getStockApi(), "Cannot return null from a non-@Nullable component method"));
    // The DashboardComponent's auth store goes to setters named AppCache here and for most other
    // fragments, and to one named Preferences for BullOfTheDayFragment.
    CompanyProfileFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FeedFragment injectFeedFragment(FeedFragment instance) {
    // The three getters are called once each, in this order, with nothing cached between
    // injections; a null from getFormatter() aborts after the analytics object is already set.
    FeedFragmentInjector.injectRemoteConfigManager(instance, Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
    FeedFragmentInjector.injectNewsletterCache(instance, Preconditions.checkNotNull(appComponent.getFormatter(), "Cannot return null from a non-@Nullable component method"));
    FeedFragmentInjector.injectChatHistoryApi(instance, Preconditions.checkNotNull(appComponent.getChatHistoryApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NewsForSymbolFragment injectNewsForSymbolFragment(NewsForSymbolFragment instance) {
    NewsForSymbolFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    // The news API is what the setter named injectProxyXmlServerRepository receives, both here and
    // in NewsFragment.
    NewsForSymbolFragmentInjector.injectProxyXmlServerRepository(instance, Preconditions.checkNotNull(appComponent.getNewsApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NewsFragment injectNewsFragment(NewsFragment instance) {
    // getNewsRepository() is requested twice for one NewsFragment: once inside createRepository and
    // once directly below. Whether both calls return the same object depends on the
    // DashboardComponent.
    NewsFragmentInjector.injectNewsRepository(instance, createRepository());
    NewsFragmentInjector.injectNewsLocalCache(instance, Preconditions.checkNotNull(appComponent.getNewsRepository(), "Cannot return null from a non-@Nullable component method"));
    NewsFragmentInjector.injectDatabase(instance, Preconditions.checkNotNull(appComponent.getDatabase(), "Cannot return null from a non-@Nullable component method"));
    NewsFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    NewsFragmentInjector.injectWatchlistLocalCache(instance, Preconditions.checkNotNull(appComponent.getTabsStore(), "Cannot return null from a non-@Nullable component method"));
    // The six setters run in the listed order, so a null from a late getter such as getNewsApi()
    // throws after the earlier five fields are already set.
    NewsFragmentInjector.injectProxyXmlServerRepository(instance, Preconditions.checkNotNull(appComponent.getNewsApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private NewsletterOptInFragment injectNewsletterOptInFragment(NewsletterOptInFragment instance) {
    NewsletterOptInFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    NewsletterOptInFragmentInjector.injectRemoteConfig(instance, Preconditions.checkNotNull(appComponent.getAnalytics(), "Cannot return null from a non-@Nullable component method"));
    NewsletterOptInFragmentInjector.injectFeedProvider(instance, Preconditions.checkNotNull(appComponent.getFormatter(), "Cannot return null from a non-@Nullable component method"));
    NewsletterOptInFragmentInjector.injectRepository(instance, Preconditions.checkNotNull(appComponent.getProductsApi(), "Cannot return null from a non-@Nullable component method"));
    // The only fragment that receives a NotificationHelper; it is newly built per injection, so
    // two NewsletterOptInFragments get separate helpers.
    NewsletterOptInFragmentInjector.injectNotificationUtils(instance, createContextHelper());
    return instance;
  }

  private SingleWatchlistFragment injectSingleWatchlistFragment(SingleWatchlistFragment instance) {
    SingleWatchlistFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    SingleWatchlistFragmentInjector.injectTabsRepository(instance, Preconditions.checkNotNull(appComponent.getTabsRepository(), "Cannot return null from a non-@Nullable component method"));
    SingleWatchlistFragmentInjector.injectProxyServerRepository(instance, Preconditions.checkNotNull(appComponent.getStockApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private WatchlistFragment injectWatchlistFragment(WatchlistFragment instance) {
    // The tabs repository is the sole dependency and goes through a setter named plainly inject.
    WatchlistFragmentInjector.inject(instance, Preconditions.checkNotNull(appComponent.getTabsRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private WatchlistSettingsFragment injectWatchlistSettingsFragment(
      WatchlistSettingsFragment instance) {
    WatchlistSettingsFragmentInjector.injectAppCache(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    WatchlistSettingsFragmentInjector.injectTabsRepository(instance, Preconditions.checkNotNull(appComponent.getTabsRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private FeedChannelFragment injectFeedChannelFragment(FeedChannelFragment instance) {
    // Needs only the formatter object, which goes to the setter named injectNewsletterCache, as it
    // does for FeedFragment.
    FeedChannelFragmentInjector.injectNewsletterCache(instance, Preconditions.checkNotNull(appComponent.getFormatter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BullOfTheDayFragment injectBullOfTheDayFragment(BullOfTheDayFragment instance) {
    BullOfTheDayInjector.injectTabsRepository(instance, Preconditions.checkNotNull(appComponent.getTabsRepository(), "Cannot return null from a non-@Nullable component method"));
    BullOfTheDayInjector.injectPreferences(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    // getBullApi() also feeds StockDetailFragment's setPredictionSource, and both fragments
    // receive the stock API as well.
    BullOfTheDayInjector.injectBullApi(instance, Preconditions.checkNotNull(appComponent.getBullApi(), "Cannot return null from a non-@Nullable component method"));
    BullOfTheDayInjector.injectStockApi(instance, Preconditions.checkNotNull(appComponent.getStockApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private StockDetailFragment injectStockDetailFragment(StockDetailFragment instance) {
    StockDetailFragmentInjector.setTabsRepository(instance, Preconditions.checkNotNull(appComponent.getTabsRepository(), "Cannot return null from a non-@Nullable component method"));
    // The first StockDetailFragment injected through this component triggers creation of the
    // ChartController, and every later one receives that same instance.
    StockDetailFragmentInjector.setChartManager(instance, helperProvider.get());
    StockDetailFragmentInjector.setAppCache(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    StockDetailFragmentInjector.setProxyServerRepository(instance, Preconditions.checkNotNull(appComponent.getStockApi(), "Cannot return null from a non-@Nullable component method"));
    // A null from getOracleLevelsApi() or getBullApi() throws after the tabs repository, chart
    // controller, auth store and stock API are already attached.
    StockDetailFragmentInjector.setOracleServerRepository(instance, Preconditions.checkNotNull(appComponent.getOracleLevelsApi(), "Cannot return null from a non-@Nullable component method"));
    StockDetailFragmentInjector.setPredictionSource(instance, Preconditions.checkNotNull(appComponent.getBullApi(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Setters may be called in any order and return the builder for chaining; each rejects null with
   * NullPointerException, and a repeated call overwrites the earlier value.
   */
  public static final class FragmentComponentBuilder {
    private ApiModule fragmentModule;

    private AlertContextWrapper viewModule;

    private DashboardComponent dependencies;

    private FragmentComponentBuilder() {
    }

    public FragmentComponentBuilder setFragmentModule(ApiModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public FragmentComponentBuilder setDependencies(DashboardComponent dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public FragmentComponentBuilder setViewModule(AlertContextWrapper viewModule) {
      this.viewModule = Preconditions.checkNotNull(viewModule);
      return this;
    }

    public FragmentInjector build() {
      // ApiModule is optional: for example, builder().setViewModule(w).setDependencies(d).build()
      // succeeds and uses a new ApiModule.
      if (fragmentModule == null) {
        this.fragmentModule = new ApiModule() ;
      }
      // Requirements are checked in this order, so when both are missing the IllegalStateException
      // names AlertContextWrapper, and when only the DashboardComponent is missing it names
      // DashboardComponent.
      Preconditions.checkBuilderRequirement(viewModule, AlertContextWrapper.class);
      Preconditions.checkBuilderRequirement(dependencies, DashboardComponent.class);
      // The builder keeps its fields, so calling build() again yields a second component with its
      // own cached AlertContextWrapper and ChartController.
      return new FragmentComponent(fragmentModule, viewModule, dependencies);
    }
  }

  /**
   * Calls DashboardComponent.getContext() on every get() and fails with NullPointerException when it
   * returns null.
   */
  private static class ContextProvider implements Provider<Context> {
    private final DashboardComponent component;

    /**
     * Receives the same DashboardComponent that the enclosing component stores in appComponent.
     */
    ContextProvider(DashboardComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
