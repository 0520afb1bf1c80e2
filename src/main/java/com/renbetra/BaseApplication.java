/*
 * Builds the app-wide dependency graph once per process in onCreate. After that it serves as a
 * registry of component and injector objects that other code stores and reads through paired
 * getters and setters. Six abstract create methods let a subclass build service injectors
 * alongside the graph. Seven release or clear methods null a field without shutting down the
 * object it held, so later readers must expect null. The current activity is held only weakly.
 */
package com.renbetra;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.renbetra.broker.ActivityComponent;
import com.renbetra.broker.AppComponent;
import com.renbetra.broker.AppModule;
import com.renbetra.broker.DashboardComponent;
import com.renbetra.broker.StreamComponent;
import com.renbetra.di.authenticate.AuthenticateInjector;
import com.renbetra.di.fragment.FragmentInjector;
import com.renbetra.di.home.HomeGainersInjector;
import com.renbetra.di.instantaccess.InstantAccessInjector;
import com.renbetra.di.linkedbroker.LinkedBrokerInjector;
import com.renbetra.di.login.LoginActivityInjector;
import com.renbetra.di.order.PlaceOrderInjector;
import com.renbetra.di.orders.OrdersFragmentInjector;
import com.renbetra.di.pin.PinFragmentInjector;
import com.renbetra.di.prefilter.PreFilterFragmentInjector;
import com.renbetra.di.resetpwd.ResetPasswordInjector;
import com.renbetra.di.services.FilterServiceInjector;
import com.renbetra.di.services.LevelOneServiceInjector;
import com.renbetra.di.services.LevelTwoServiceInjector;
import com.renbetra.di.services.OracleServiceInjector;
import com.renbetra.di.services.TechIndicatorServiceInjector;
import com.renbetra.di.services.TipRanksServiceInjector;
import com.renbetra.di.transactions.TransactionsInjector;
import com.renbetra.di.verifycode.VerifyCodeInjector;
import com.renbetra.tools.observers.AppLifeObserver;

import it.trade.android.sdk.TradeItConfigurationBuilder;
import it.trade.android.sdk.TradeItEnvironment;
import it.trade.android.sdk.TradeItSDK;

import java.lang.ref.WeakReference;

/**
 * Holds the app graph, the TradeIt configuration and the component fields MainApplication fills on
 * first use; a release hook empties its field so the next read builds a new component.
 */
public abstract class BaseApplication extends Application {
    /**
     * Created in onCreate with the application itself, then handed to buildAppComponent. It is
     * null before onCreate runs.
     */
    private AppModule appModule;
    /**
     * Carries the TradeIt API key and base URL read from string resources. The same builder
     * instance goes to TradeItSDK.configure and to buildAppComponent.
     */
    private TradeItConfigurationBuilder configurationBuilder;
    /**
     * Built once in onCreate and never released here, unlike several fields below.
     */
    private AppComponent appComponent;
    /**
     * A weak reference, so keeping it here does not stop a destroyed activity from being
     * collected.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Each field from here on stays null until its setter is called, and its getter returns
     * whatever was last set.
     */
    private AuthenticateInjector adapterStore;
    private ActivityComponent apiClient;
    private FragmentInjector streamingHelper;
    private InstantAccessInjector chartHolder;
    private TransactionsInjector listenerHolder;
    private HomeGainersInjector homeGainersInjector;
    private PlaceOrderInjector lookupCache;
    private DashboardComponent sessionHolder;
    private PreFilterFragmentInjector accountComponent;
    private VerifyCodeInjector watchlist;
    private LinkedBrokerInjector modelRecord;
    private LoginActivityInjector tradeHelper;
    /**
     * This AppComponent comes from the injection.component package and is a different type from
     * the broker AppComponent held in appComponent.
     */
    private com.renbetra.injection.component.AppComponent userSettings;
    private PinFragmentInjector alertHolder;
    private ResetPasswordInjector newsFeed;
    private OrdersFragmentInjector priceCache;
    /**
     * dataFeed and each service field below it has the type that one of the abstract create
     * methods returns.
     */
    private FilterServiceInjector dataFeed;
    private StreamComponent sdkComponent;
    /**
     * Unlike the service fields around it, accountHolder has no release method, so it stays until
     * its setter replaces it.
     */
    private TipRanksServiceInjector accountHolder;
    private LevelOneServiceInjector chartSource;
    private LevelTwoServiceInjector quoteSource;
    private OracleServiceInjector positionHolder;
    private TechIndicatorServiceInjector orderHolder;

    /**
     * TradeIt is configured before the graph is built, since its linked broker manager comes from
     * the SDK. Only the app graph is built here; every other component waits for its first reader.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Screens subscribe their streams in onActivityCreated, and the fragments they replace unsubscribe in
        // onDestroyView (level 1 runs one mode at a time): a transaction's removals must run before its additions.
        androidx.fragment.app.FragmentManager.enableNewStateManager(false);
        // Both appModule and configurationBuilder must exist before buildAppComponent runs,
        // because it takes them as arguments.
        appModule = new AppModule(this);
        configurationBuilder = new TradeItConfigurationBuilder(this, getString(R.string.tradeItApiKey),
                new TradeItEnvironment(getString(R.string.tradeItBaseUrl)));
        // Sets up the SDK globally with this builder, which is also kept for
        // getConfigurationBuilder.
        TradeItSDK.configure(configurationBuilder);
        com.facebook.FacebookSdk.sdkInitialize(this);
        // A null result would make the getUserSession call below throw during startup.
        appComponent = buildAppComponent(appModule, configurationBuilder);
        // Registered on the application, so the tracker hears the lifecycle of every activity from
        // this point on.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
        // ProcessLifecycleOwner reports the app as a whole going to the foreground or background,
        // and delays its stop event so a rotation does not count. The observer reads the user
        // session from the graph built above, so this call has to come after buildAppComponent.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifeObserver(this, this, appComponent.getUserSession()));
    }

    /**
     * Receives the same module and builder instances that this class keeps in its fields.
     */
    public abstract AppComponent buildAppComponent(AppModule appModule, TradeItConfigurationBuilder configurationBuilder);

    /**
     * The result is not stored here. setDataFeed stores it, and releaseDataFeed clears it again.
     */
    public abstract FilterServiceInjector createDataFeed();

    public abstract TipRanksServiceInjector createAccountSource();

    public abstract LevelOneServiceInjector createChartSource();

    public abstract LevelTwoServiceInjector createQuoteSource();

    public abstract OracleServiceInjector createPositionSource();

    public abstract TechIndicatorServiceInjector createOrderSource();

    /**
     * Only drops the reference and does not shut the injector down. getDataFeed returns null until
     * a new one is set.
     */
    public void releaseDataFeed() {
        dataFeed = null;
    }

    public void releaseChartSource() {
        chartSource = null;
    }

    public void releaseQuoteSource() {
        quoteSource = null;
    }

    /**
     * Clears positionHolder, the field that holds the OracleServiceInjector.
     */
    public void releaseOracleComponent() {
        positionHolder = null;
    }

    /**
     * Clears orderHolder, which holds the TechIndicatorServiceInjector.
     */
    public void releaseTechIndicatorComponent() {
        orderHolder = null;
    }

    /**
     * Clears the PlaceOrderInjector held in lookupCache.
     */
    public void clearLookupCache() {
        lookupCache = null;
    }

    /**
     * Clears the LinkedBrokerInjector held in modelRecord.
     */
    public void clearModelRecord() {
        modelRecord = null;
    }

    public AppModule getAppModule() {
        return appModule;
    }

    public TradeItConfigurationBuilder getConfigurationBuilder() {
        return configurationBuilder;
    }

    /**
     * Null until onCreate has run. A ContentProvider's onCreate runs before the application's, so
     * reads from there get null.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * May return null before the first setCurrentActivity. Even when it does not, get() returns
     * null once the activity has been collected, so callers must check both.
     */
    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    /**
     * Replaces the whole reference rather than its target. Passing null makes getActivityRef
     * return null.
     */
    public void setCurrentActivity(WeakReference<Activity> activityRef) {
        this.activityRef = activityRef;
    }

    public AuthenticateInjector getAdapterStore() {
        return adapterStore;
    }

    public void setAdapterStore(AuthenticateInjector adapterStore) {
        this.adapterStore = adapterStore;
    }

    public ActivityComponent getApiClient() {
        return apiClient;
    }

    public void setApiClient(ActivityComponent apiClient) {
        this.apiClient = apiClient;
    }

    public FragmentInjector getStreamingHelper() {
        return streamingHelper;
    }

    public void setStreamingHelper(FragmentInjector streamingHelper) {
        this.streamingHelper = streamingHelper;
    }

    public InstantAccessInjector getChartHolder() {
        return chartHolder;
    }

    public void setChartHolder(InstantAccessInjector chartHolder) {
        this.chartHolder = chartHolder;
    }

    public TransactionsInjector getListenerHolder() {
        return listenerHolder;
    }

    public void setListenerHolder(TransactionsInjector listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    public HomeGainersInjector getHomeGainersInjector() {
        return homeGainersInjector;
    }

    public void setHomeGainersInjector(HomeGainersInjector homeGainersInjector) {
        this.homeGainersInjector = homeGainersInjector;
    }

    public PlaceOrderInjector getLookupCache() {
        return lookupCache;
    }

    public void setLookupCache(PlaceOrderInjector lookupCache) {
        this.lookupCache = lookupCache;
    }

    public DashboardComponent getSessionHolder() {
        return sessionHolder;
    }

    public void setSessionHolder(DashboardComponent sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    public PreFilterFragmentInjector getAccountComponent() {
        return accountComponent;
    }

    public void setAccountComponent(PreFilterFragmentInjector accountComponent) {
        this.accountComponent = accountComponent;
    }

    public VerifyCodeInjector getWatchlist() {
        return watchlist;
    }

    public void setWatchlist(VerifyCodeInjector watchlist) {
        this.watchlist = watchlist;
    }

    public LinkedBrokerInjector getModelRecord() {
        return modelRecord;
    }

    public void setModelRecord(LinkedBrokerInjector modelRecord) {
        this.modelRecord = modelRecord;
    }

    public LoginActivityInjector getTradeHelper() {
        return tradeHelper;
    }

    public void setTradeHelper(LoginActivityInjector tradeHelper) {
        this.tradeHelper = tradeHelper;
    }

    public com.renbetra.injection.component.AppComponent getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(com.renbetra.injection.component.AppComponent userSettings) {
        this.userSettings = userSettings;
    }

    public PinFragmentInjector getAlertHolder() {
        return alertHolder;
    }

    public void setAlertHolder(PinFragmentInjector alertHolder) {
        this.alertHolder = alertHolder;
    }

    public ResetPasswordInjector getNewsFeed() {
        return newsFeed;
    }

    public void setNewsFeed(ResetPasswordInjector newsFeed) {
        this.newsFeed = newsFeed;
    }

    public OrdersFragmentInjector getPriceCache() {
        return priceCache;
    }

    public void setPriceCache(OrdersFragmentInjector priceCache) {
        this.priceCache = priceCache;
    }

    public FilterServiceInjector getDataFeed() {
        return dataFeed;
    }

    public void setDataFeed(FilterServiceInjector dataFeed) {
        this.dataFeed = dataFeed;
    }

    public StreamComponent getSdkComponent() {
        return sdkComponent;
    }

    public void setSdkComponent(StreamComponent sdkComponent) {
        this.sdkComponent = sdkComponent;
    }

    public TipRanksServiceInjector getAccountHolder() {
        return accountHolder;
    }

    public void setAccountHolder(TipRanksServiceInjector accountHolder) {
        this.accountHolder = accountHolder;
    }

    public LevelOneServiceInjector getChartSource() {
        return chartSource;
    }

    public void setChartSource(LevelOneServiceInjector chartSource) {
        this.chartSource = chartSource;
    }

    public LevelTwoServiceInjector getQuoteSource() {
        return quoteSource;
    }

    public void setQuoteSource(LevelTwoServiceInjector quoteSource) {
        this.quoteSource = quoteSource;
    }

    public OracleServiceInjector getPositionHolder() {
        return positionHolder;
    }

    public void setPositionHolder(OracleServiceInjector positionHolder) {
        this.positionHolder = positionHolder;
    }

    public TechIndicatorServiceInjector getOrderHolder() {
        return orderHolder;
    }

    public void setOrderHolder(TechIndicatorServiceInjector orderHolder) {
        this.orderHolder = orderHolder;
    }
}
