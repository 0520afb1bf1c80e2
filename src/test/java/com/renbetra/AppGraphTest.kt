package com.renbetra

import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.google.gson.Gson
import com.renbetra.model.service.Endpoints
import com.renbetra.mvp.ui.chart.news.NewsFragment
import com.renbetra.mvp.ui.instantaccess.InstantAccessActivity
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.mvp.ui.resetpwd.ResetPasswordActivity
import com.renbetra.mvp.ui.splash.SplashActivity
import com.renbetra.mvp.ui.verifycode.VerifyCodeActivity
import com.renbetra.pin.CreatePinFragment
import com.renbetra.services.FilterService
import com.renbetra.services.LevelOneService
import com.renbetra.services.LevelTwoService
import com.renbetra.services.OracleService
import com.renbetra.services.TechIndicatorService
import com.renbetra.services.TipRanksService
import com.renbetra.ui.authenticate.AuthenticateActivity
import com.renbetra.ui.orders.PlaceOrderActivity
import com.renbetra.ui.ordersManager.OrdersFragment
import com.renbetra.ui.screen.home.HomeFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.screen.home.feed.FeedFragment
import com.renbetra.ui.screen.home.newsletters.dashboard.NewsletterTopicFragment
import com.renbetra.ui.stock.info.StockDetailFragment
import com.renbetra.ui.transactions.TransactionsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Service
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.net.URL
import javax.inject.Inject

/** The application graph: the start builds only the app graph, and each component family fills its screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AppGraphTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /** Injected fields: those marked @Inject, the base screens' graph fields, and a service's public fields. */
    private fun isInjected(field: Field, target: Any): Boolean =
        field.isAnnotationPresent(Inject::class.java) ||
            (field.declaringClass.packageName == "com.renbetra.ui.base" && field.name in baseFields) ||
            (target is Service && Modifier.isPublic(field.modifiers) && !Modifier.isStatic(field.modifiers))

    private val baseFields = setOf("appContainer", "appCache", "linkedBrokerManager", "mTradeItLimitProcessor")

    private fun emptyInjectedFields(target: Any): List<String> {
        val empty = mutableListOf<String>()
        var type: Class<*>? = target.javaClass
        while (type != null && type.name.startsWith("com.renbetra.")) {
            for (field in type.declaredFields) {
                if (isInjected(field, target)) {
                    field.isAccessible = true
                    if (field.get(target) == null) empty += "${type.simpleName}.${field.name}"
                }
            }
            type = type.superclass
        }
        return empty
    }

    @Test
    fun startBuildsOnlyTheAppGraph() {
        assertNull(app.sessionHolder)
        assertNull(app.userSettings)
        assertNull(app.sdkComponent)
        assertNull(app.streamingHelper)
    }

    @Test
    fun everyComponentFamilyFillsItsScreens() {
        // The splash screen's job: the app's endpoints, which the REST APIs are built on.
        val server = BackendServer.start(0)
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(server.url() + "endpoints").readText(), Endpoints::class.java)
        val screens = listOf<Pair<Any, (Any) -> Unit>>(
            SplashActivity() to { s -> app.appComponent.injectSplash(s as SplashActivity) },
            AuthenticateActivity() to { s -> app.authenticateComponent.inject(s as AuthenticateActivity) },
            InstantAccessActivity() to { s -> app.instantAccessComponent.inject(s as InstantAccessActivity) },
            VerifyCodeActivity() to { s -> app.verifyCodeComponent.inject(s as VerifyCodeActivity) },
            LoginActivity() to { s -> app.loginComponent.inject(s as LoginActivity) },
            StockDetailFragment() to { s -> app.settingsComponent.injectStockDetail(s as StockDetailFragment) },
            FeedFragment() to { s -> app.settingsComponent.injectFeed(s as FeedFragment) },
            NewsFragment() to { s -> app.settingsComponent.injectNews(s as NewsFragment) },
            TransactionsFragment() to { s -> app.transactionsComponent.inject(s as TransactionsFragment) },
            HomeFragment() to { s -> app.homeGainersComponent.injectHomeFragment(s as HomeFragment) },
            PlaceOrderActivity() to { s -> app.placeOrderComponent.injectPlaceOrderActivity(s as PlaceOrderActivity) },
            NewsletterTopicFragment() to { s -> app.coreComponent.injectNewsletter(s as NewsletterTopicFragment) },
            CreatePinFragment() to { s -> app.pinComponent.injectCreatePinFragment(s as CreatePinFragment) },
            ResetPasswordActivity() to { s -> app.resetPasswordComponent.inject(s as ResetPasswordActivity) },
            OrdersFragment() to { s -> app.ordersComponent.inject(s as OrdersFragment) },
            ScreenHomeActivity() to { s -> app.tradeItComponent.injectScreenHomeActivity(s as ScreenHomeActivity) },
            FilterService() to { s -> app.createDataFeed().injectFilterRepository(s as FilterService) },
            LevelOneService() to { s -> app.createChartSource().injectQuoteRepository(s as LevelOneService) },
            LevelTwoService() to { s -> app.createQuoteSource().injectLevelTwoService(s as LevelTwoService) },
            OracleService() to { s -> app.createPositionSource().inject(s as OracleService) },
            TechIndicatorService() to { s -> app.createOrderSource().inject(s as TechIndicatorService) },
            TipRanksService() to { s -> app.createAccountSource().inject(s as TipRanksService) },
        )
        val empty = screens.flatMap { (screen, inject) -> inject(screen); emptyInjectedFields(screen) }
        server.stop()
        assertEquals(emptyList<String>(), empty)
    }
}
