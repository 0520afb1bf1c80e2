/*
 * Builds the app's dependency-injection components on demand and caches each in a field that stays
 * null until its getter or create method first runs. The components form a tree. appComponent
 * feeds coreComponent, authenticateComponent, placeOrderComponent, linkedBrokerComponent,
 * pinComponent and the socket component from createSdkComponent. coreComponent feeds userComponent
 * and four fragment components, userComponent feeds three more, tradeItComponent feeds
 * transactions and orders, and the socket component feeds the six service injectors. A child keeps
 * the parent it was built with, so clearing a parent's field alone leaves older children bound to
 * the old parent; the release and reset methods only null fields, and nothing is rebuilt until the
 * next read.
 */
package com.renbetra

import com.renbetra.di.authenticate.AuthenticateInjector
import com.renbetra.di.authenticate.DaggerAuthenticateInjector
import com.renbetra.broker.ActivityComponent
import com.renbetra.broker.ApiModule
import com.renbetra.broker.AppComponent
import com.renbetra.broker.AppComponentImpl
import com.renbetra.broker.AppModule
import com.renbetra.broker.AppRootComponent
import com.renbetra.broker.BrokerComponent
import com.renbetra.broker.DashboardComponent
import com.renbetra.broker.ParserModule
import com.renbetra.broker.ServiceComponentImpl
import com.renbetra.broker.StreamComponent
import com.renbetra.api.provider.ApiServiceModule
import com.renbetra.api.provider.ClientModule
import com.renbetra.api.provider.UnsafeHttpClientFactory
import com.renbetra.injection.component.AppComponentImpl as DaggerTradeItComponent
import com.renbetra.injection.component.AppComponent as TradeItComponent
import com.renbetra.injection.provider.TradeItApiModule
import com.renbetra.injection.provider.TradeItConfigHolder
import com.renbetra.di.fragment.FragmentComponent
import com.renbetra.di.fragment.FragmentInjector
import com.renbetra.di.home.HomeFragmentComponent
import com.renbetra.di.home.HomeGainersInjector
import com.renbetra.di.instantaccess.InstantAccessComponent
import com.renbetra.di.instantaccess.InstantAccessInjector
import com.renbetra.di.linkedbroker.LinkedBrokerComponent
import com.renbetra.di.linkedbroker.LinkedBrokerInjector
import com.renbetra.di.login.LoginActivityInjector
import com.renbetra.di.login.LoginComponent
import com.renbetra.di.order.PlaceOrderComponent
import com.renbetra.di.order.PlaceOrderInjector
import com.renbetra.di.orders.OrdersFragmentComponent
import com.renbetra.di.orders.OrdersFragmentInjector
import com.renbetra.di.pin.PinFragmentComponent
import com.renbetra.di.pin.PinFragmentInjector
import com.renbetra.di.prefilter.PreFilterFragmentComponent
import com.renbetra.di.prefilter.PreFilterFragmentInjector
import com.renbetra.di.resetpwd.ResetPasswordComponent
import com.renbetra.di.resetpwd.ResetPasswordInjector
import com.renbetra.di.services.DashboardModule
import com.renbetra.di.services.FilterServiceComponent
import com.renbetra.di.services.FilterServiceInjector
import com.renbetra.di.services.LevelOneModule
import com.renbetra.di.services.LevelOneServiceComponent
import com.renbetra.di.services.LevelOneServiceInjector
import com.renbetra.di.services.LevelTwoModule
import com.renbetra.di.services.LevelTwoServiceComponent
import com.renbetra.di.services.LevelTwoServiceInjector
import com.renbetra.di.services.OracleModule
import com.renbetra.di.services.OracleServiceComponent
import com.renbetra.di.services.OracleServiceInjector
import com.renbetra.di.services.TechIndicatorModule
import com.renbetra.di.services.TechIndicatorServiceComponent
import com.renbetra.di.services.TechIndicatorServiceInjector
import com.renbetra.di.services.TipRanksModule
import com.renbetra.di.services.TipRanksServiceComponent
import com.renbetra.di.services.TipRanksServiceInjector
import com.renbetra.di.transactions.TransactionsComponent
import com.renbetra.di.transactions.TransactionsInjector
import com.renbetra.di.verifycode.VerifyCodeComponent
import com.renbetra.di.verifycode.VerifyCodeInjector
import com.renbetra.util.AlertContextWrapper
import it.trade.android.sdk.TradeItConfigurationBuilder

/**
 * Every getter follows one pattern: if its field is null it builds the component from its parent
 * getter and stores it, then casts and returns the stored value. Reading a child therefore builds
 * every missing ancestor first.
 */
class MainApplication : BaseApplication() {

    val authenticateComponent: AuthenticateInjector
        get() {
            // The AlertContextWrapper around this application is created only when the component
            // is built, not on every read.
            if (adapterStore == null) {
                adapterStore = DaggerAuthenticateInjector.newBuilder()
                    .component(appComponent)
                    .module(AlertContextWrapper(this))
                    .build()
            }
            return adapterStore as AuthenticateInjector
        }

    val userComponent: ActivityComponent
        get() {
            // On a fresh start this read builds coreComponent first, which in turn reads
            // appComponent; later reads return the stored instance without touching any builder.
            if (apiClient == null) {
                apiClient = BrokerComponent.builder()
                    .setDependencies(coreComponent)
                    .build()
            }

            return apiClient as ActivityComponent
        }

    val settingsComponent: FragmentInjector
        get() {
            if (streamingHelper == null) {
                // Gets a new ApiModule and AlertContextWrapper each time the field has been
                // cleared, always on top of the current coreComponent.
                streamingHelper = FragmentComponent.builder()
                    .setDependencies(coreComponent)
                    .setFragmentModule(ApiModule())
                    .setViewModule(AlertContextWrapper(this))
                    .build()
            }

            return streamingHelper as FragmentInjector
        }

    val instantAccessComponent: InstantAccessInjector
        get() {
            // Depends on userComponent, so resetSession clears this field together with apiClient;
            // otherwise it would keep serving an instance wired to the previous userComponent.
            if (chartHolder == null) {
                chartHolder = InstantAccessComponent.builder()
                    .component(userComponent)
                    .build()
            }

            return chartHolder as InstantAccessInjector
        }

    val transactionsComponent: TransactionsInjector
        get() {
            if (listenerHolder == null) {
                // Built on the TradeIt graph, which the getter builds first if needed.
                listenerHolder = TransactionsComponent.builder()
                    .setComponent(tradeItComponent)
                    .build()
            }

            return listenerHolder as TransactionsInjector
        }

    val homeGainersComponent: HomeGainersInjector
        get() {
            // Like preFilterComponent and resetPasswordComponent, this is built on coreComponent
            // and is cleared by resetSession along with sessionHolder.
            if (homeGainersInjector == null) {
                homeGainersInjector = HomeFragmentComponent.builder()
                    .module(coreComponent)
                    .build()
            }

            return homeGainersInjector as HomeGainersInjector
        }

    val placeOrderComponent: PlaceOrderInjector
        get() {
            // Because it is built from appComponent directly, resetSession leaves it in place;
            // only releasePlaceOrderComponent or resetCache drops it.
            if (lookupCache == null) {
                lookupCache = PlaceOrderComponent.builder()
                    .setOrderPresenterModule(AlertContextWrapper(this))
                    .setAppComponent(appComponent)
                    .build()
            }

            return lookupCache as PlaceOrderInjector
        }

    val coreComponent: DashboardComponent
        get() {
            // Root of the session-bound subtree. releaseCoreComponent and resetSession both make
            // the next read build a new one with a fresh ApiServiceModule, but only resetSession
            // also clears its dependents.
            if (sessionHolder == null) {
                sessionHolder = AppComponentImpl.builder()
                    .setAppComponent(appComponent)
                    .setApiServiceModule(ApiServiceModule())
                    .build()
            }

            return sessionHolder as DashboardComponent
        }

    val preFilterComponent: PreFilterFragmentInjector
        get() {
            if (accountComponent == null) {
                accountComponent = PreFilterFragmentComponent.builder()
                    .module(coreComponent)
                    .build()
            }

            return accountComponent as PreFilterFragmentInjector
        }

    val verifyCodeComponent: VerifyCodeInjector
        get() {
            // verifyCodeComponent, loginComponent and instantAccessComponent all take
            // userComponent as their parent, so each of them indirectly reads coreComponent and
            // appComponent on first use.
            if (watchlist == null) {
                watchlist = VerifyCodeComponent.builder()
                    .setComponent(userComponent)
                    .build()
            }

            return watchlist as VerifyCodeInjector
        }

    val linkedBrokerComponent: LinkedBrokerInjector
        get() {
            if (modelRecord == null) {
                // Like placeOrderComponent, this hangs off appComponent alone and skips
                // coreComponent.
                modelRecord = LinkedBrokerComponent.builder()
                    .setComponent(appComponent)
                    .build()
            }

            return modelRecord as LinkedBrokerInjector
        }

    val loginComponent: LoginActivityInjector
        get() {
            if (tradeHelper == null) {
                tradeHelper = LoginComponent.builder()
                    .component(userComponent)
                    .build()
            }

            return tradeHelper as LoginActivityInjector
        }

    val tradeItComponent: TradeItComponent
        get() {
            // Built through buildTradeItComponent from the appModule and configurationBuilder
            // properties, so this graph gets its own TradeItConfigHolder and
            // UnsafeHttpClientFactory, separate from the ones inside appComponent.
            if (userSettings == null) {
                userSettings = buildTradeItComponent(appModule, configurationBuilder)
            }

            return userSettings as TradeItComponent
        }

    val pinComponent: PinFragmentInjector
        get() {
            // Hangs off appComponent and survives resetSession; releasePinComponent and
            // resetAlerts are the only ways to clear it.
            if (alertHolder == null) {
                alertHolder = PinFragmentComponent.builder()
                    .setAppComponent(appComponent)
                    .build()
            }

            return alertHolder as PinFragmentInjector
        }

    val resetPasswordComponent: ResetPasswordInjector
        get() {
            if (newsFeed == null) {
                newsFeed = ResetPasswordComponent.builder()
                    .module(coreComponent)
                    .build()
            }

            return newsFeed as ResetPasswordInjector
        }

    val ordersComponent: OrdersFragmentInjector
        get() {
            if (priceCache == null) {
                // As in transactionsComponent, built on the TradeIt graph.
                priceCache = OrdersFragmentComponent.builder()
                    .component(tradeItComponent)
                    .build()
            }

            return priceCache as OrdersFragmentInjector
        }

    /**
     * Each call creates new module instances, including a TradeItConfigHolder that wraps the given
     * builder. Two calls yield two separate graphs that share only the appModule and
     * configurationBuilder objects passed in.
     */
    override fun buildAppComponent(
        appModule: AppModule,
        configurationBuilder: TradeItConfigurationBuilder
    ): AppComponent {
        return AppRootComponent.builder()
            .setTradeItConfigHolder(TradeItConfigHolder(configurationBuilder))
            .setTradeItApiModule(TradeItApiModule())
            .setUnsafeHttpClientFactory(UnsafeHttpClientFactory())
            .setAppModule(appModule)
            .setParserModule(ParserModule())
            .build()
    }

    /**
     * Builds a new graph on every call with no caching; the tradeItComponent getter is the cached
     * path.
     */
    fun buildTradeItComponent(
        appModule: AppModule,
        configurationBuilder: TradeItConfigurationBuilder
    ): TradeItComponent {
        return DaggerTradeItComponent.newBuilder()
            .setAppModule(appModule)
            .setLegacyModule(UnsafeHttpClientFactory())
            .setTradeItModule(TradeItConfigHolder(configurationBuilder))
            .build()
    }

    override fun createDataFeed(): FilterServiceInjector {
        // Reads createSdkComponent, so the first call to any of the six service creators also
        // builds the socket component. Services built while it stays stored all share that
        // instance.
        if (dataFeed == null) {
            dataFeed = FilterServiceComponent.builder()
                .setParentComponent(createSdkComponent())
                .setFilterServiceModule(DashboardModule())
                .build()
        }

        return dataFeed as FilterServiceInjector
    }

    fun createSdkComponent(): StreamComponent {
        // For example, after resetSockets, createDataFeed still returns its stored injector
        // because dataFeed is not null. A new socket component is therefore built only when some
        // creator whose field is null calls this method.
        if (sdkComponent == null) {
            sdkComponent = ServiceComponentImpl.builder()
                .setAppComponent(appComponent)
                .setClientModule(ClientModule())
                .build()
        }

        return sdkComponent as StreamComponent
    }

    override fun createAccountSource(): TipRanksServiceInjector {
        // Same pattern as createDataFeed, with a new TipRanksModule; the result is cleared only by
        // resetListeners.
        if (accountHolder == null) {
            accountHolder = TipRanksServiceComponent.builder()
                .setParentComponent(createSdkComponent())
                .setTipRanksServiceModule(TipRanksModule())
                .build()
        }

        return accountHolder as TipRanksServiceInjector
    }

    override fun createChartSource(): LevelOneServiceInjector {
        // Each of these service creators checks and fills its own field, so creating one does not
        // build the others.
        if (chartSource == null) {
            chartSource = LevelOneServiceComponent.builder()
                .setParentComponent(createSdkComponent())
                .setLevelOneServiceModule(LevelOneModule())
                .build()
        }

        return chartSource as LevelOneServiceInjector
    }

    override fun createQuoteSource(): LevelTwoServiceInjector {
        if (quoteSource == null) {
            quoteSource = LevelTwoServiceComponent.builder()
                .setParentComponent(createSdkComponent())
                .setLevelTwoServiceModule(LevelTwoModule())
                .build()
        }

        return quoteSource as LevelTwoServiceInjector
    }

    override fun createPositionSource(): OracleServiceInjector {
        if (positionHolder == null) {
            positionHolder = OracleServiceComponent.builder()
                .setParentComponent(createSdkComponent())
                .setOracleServiceModule(OracleModule())
                .build()
        }

        return positionHolder as OracleServiceInjector
    }

    override fun createOrderSource(): TechIndicatorServiceInjector {
        if (orderHolder == null) {
            orderHolder = TechIndicatorServiceComponent.builder()
                .setParentComponent(createSdkComponent())
                .setTechIndicatorServiceModule(TechIndicatorModule())
                .build()
        }

        return orderHolder as TechIndicatorServiceInjector
    }

    /**
     * Each release hook empties the field of the getter it names, so the next read builds a new
     * component.
     */
    fun releaseAuthenticateComponent() { adapterStore = null }

    fun releaseUserComponent() { apiClient = null }

    fun releaseSettingsComponent() { streamingHelper = null }

    fun releaseInstantAccessComponent() { chartHolder = null }

    fun releaseTransactionsComponent() { listenerHolder = null }

    fun releaseHomeGainersComponent() { homeGainersInjector = null }

    fun releasePlaceOrderComponent() { lookupCache = null }

    /**
     * Clears only sessionHolder. userComponent, settingsComponent and the other core-based getters
     * keep returning instances built on the previous core until their own fields are cleared.
     */
    fun releaseCoreComponent() { sessionHolder = null }

    fun releasePreFilterComponent() { accountComponent = null }

    fun releaseVerifyCodeComponent() { watchlist = null }

    fun releaseLinkedBrokerComponent() { modelRecord = null }

    fun releaseLoginComponent() { tradeHelper = null }

    /**
     * transactionsComponent and ordersComponent keep the old TradeIt graph after this; resetTimers
     * is what clears them.
     */
    fun releaseTradeItComponent() { userSettings = null }

    fun releasePinComponent() { alertHolder = null }

    fun releaseResetPasswordComponent() { newsFeed = null }

    fun releaseOrdersComponent() { priceCache = null }

    /**
     * Same field as resetSockets; the service injectors already built stay bound to the old socket
     * component.
     */
    fun releaseSdkComponent() { sdkComponent = null }

    /**
     * After a sign-in the graph parts built on the previous session are dropped: the REST APIs on
     * its endpoints, the socket clients picked by its app version and the stream processors that
     * subscribed with its e-mail, and the components holding per-session state.
     */
    fun resetSession() {
        // Clears sessionHolder and exactly the eight fields below it in the tree: the four
        // core-based ones and the three built on userComponent, plus userComponent itself.
        // appComponent-based components and the TradeIt graph stay as they are.
        sessionHolder = null
        apiClient = null
        streamingHelper = null
        homeGainersInjector = null
        accountComponent = null
        newsFeed = null
        chartHolder = null
        watchlist = null
        tradeHelper = null
    }

    /**
     * Pair this with resetListeners when the services must move to new sockets, since the six
     * service fields still hold injectors built on the old one.
     */
    fun resetSockets() { sdkComponent = null }

    fun resetListeners() {
        // Clears all six service fields but keeps sdkComponent unless resetSockets also runs.
        // Calling only this rebuilds the services on the existing socket component.
        dataFeed = null
        chartSource = null
        quoteSource = null
        positionHolder = null
        orderHolder = null
        accountHolder = null
    }

    /** The call throttles and their backoff live in the transactions and orders components. */
    fun resetTimers() {
        // tradeItComponent itself is not cleared, so the rebuilt transactions and orders
        // components reuse the same TradeIt graph.
        listenerHolder = null
        priceCache = null
    }

    /**
     * Has the same effect as releasePlaceOrderComponent.
     */
    fun resetCache() { lookupCache = null }

    /**
     * Has the same effect as releasePinComponent.
     */
    fun resetAlerts() { alertHolder = null }
}
