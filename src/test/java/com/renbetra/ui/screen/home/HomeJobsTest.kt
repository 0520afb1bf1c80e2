/*
 * Runs the home screen (ScreenHomeActivity) end to end under Robolectric against a local backend
 * and stream server that start once for the whole class. The tests cover the gainers list, the
 * bull of the day, news, the dashboard's sorting and paging, the more menu, app info and push
 * notifications. Before each test, signIn fetches the endpoints from the backend and opens the
 * activity; after it, close tears the activity down and destroys any services it started. Tests
 * wait on the screen with until, which keeps the main looper and services running while it
 * re-checks a condition. Some tests call close and then build the activity again, against another
 * backend or other endpoints, so the screen is rebuilt from scratch.
 */
package com.renbetra.ui.screen.home

import android.app.Service
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import backend.StreamServer
import com.google.gson.Gson
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.model.service.Endpoints
import com.renbetra.mvp.data.db.NewsItemDb
import com.renbetra.mvp.ui.appinfo.AppInfoFragment
import com.renbetra.mvp.ui.login.LoginActivity
import com.renbetra.services.FirebaseMessagingPushService
import com.google.firebase.messaging.RemoteMessage
import com.renbetra.ui.accountManagement.linkedBrokersFragment.LinkedBrokersFragment
import com.renbetra.ui.open.positions.PositionsFragment
import com.renbetra.ui.ordersManager.OrdersFragment
import com.renbetra.ui.screen.home.newsletters.optin.NewsletterOptInFragment
import com.renbetra.ui.transactions.TransactionsFragment
import com.renbetra.ui.dashboard.WatchListViewHolder
import com.renbetra.ui.dashboard.topGainers.TopGainersFragment
import com.renbetra.mvp.ui.chart.news.NewsFragment
import com.renbetra.ui.webview.WebViewActivity
import com.renbetra.ui.screen.home.gainers.GainersAdapter
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.net.URL

/** The home screen's jobs, from ScreenHomeActivity, against the stand-in backend and stream server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class HomeJobsTest {
    companion object {
        private val backend = BackendServer.start(0).apply {
            // The app clears stories of an earlier New York day: keep every story within today, whatever the hour.
            val sinceMidnight = java.time.LocalTime.now(java.time.ZoneId.of("America/New_York")).toSecondOfDay() / 60L
            // Each story's minutesAgo is capped at the minutes elapsed since New York midnight,
            // rounded down. At 08:30 there, sinceMidnight is 510, so a story 900 minutes old
            // becomes 510 and one 30 minutes old stays at 30.
            data.getAsJsonArray("news").map { it.asJsonObject }.forEach { it.addProperty("minutesAgo", minOf(it["minutesAgo"].asLong, sinceMidnight)) }
        }
        /**
         * Built from the backend instance after its news has been adjusted, so both servers start
         * once and serve every test in the class.
         */
        private val streams = StreamServer.start(backend, 0)
        /**
         * Every gainers list checked below must be a subset of these symbols; a list may show
         * fewer.
         */
        private val symbols = setOf("NRTH", "BLUE", "CEDR", "HARB", "SOLA")

        // The gainers' volume and trades pass the app's filter from about 9:36 on: replay 10:30, whatever the hour.
        init { System.setProperty("stream.second", "3600") }

        /**
         * Runs once after all the tests. The property is cleared so that later test classes do not
         * inherit the replay time, and the servers are stopped in the reverse of their start
         * order.
         */
        @JvmStatic @AfterClass
        fun stop() {
            System.clearProperty("stream.second")
            streams.stop()
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Handed to runScreens on every wait; close destroys every controller held here.
     */
    private val services = mutableMapOf<String, ServiceController<Service>>()
    private lateinit var home: ActivityController<ScreenHomeActivity>

    @Before
    fun signIn() {
        com.renbetra.forgetEventBus()
        // What Android does from the manifest before the application starts (Robolectric installs no providers).
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.renbetra.com.squareup.picasso")
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java, "com.renbetra.lifecycle-process")
        open(backend, streams)
    }

    /**
     * Order matters here. The stream URL and the endpoints must be in place before setup() drives
     * the activity through create, start and resume, so that its first requests go to these
     * servers.
     */
    private fun open(backend: BackendServer, streams: StreamServer) {
        System.setProperty("backend.ws", streams.url())
        // The path is appended straight to url(), which therefore has to end with a slash. The
        // fetch is a blocking HTTP read on the test thread.
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
        home = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup()
    }

    @After
    fun close() {
        // Work posted while pausing is run before stop and destroy, so it does not land on a
        // destroyed activity.
        home.pause()
        shadowOf(Looper.getMainLooper()).idle()
        home.stop().destroy()
        services.values.forEach { it.destroy() }
    }

    /** Runs the main looper and the services the screens start (as the system would), until the condition holds. */
        private fun until(seconds: Int = 10, condition: () -> Boolean) = com.renbetra.runScreens(app, services, seconds, "", condition)

    /**
     * Searches the activity's whole view hierarchy, so views inside attached fragments are found
     * too; the cast to T is unchecked.
     */
    private fun <T : View> view(id: Int): T = home.get().findViewById(id)

    @Test
    fun gainersTabShowsTheFilterStreamsSymbols() {
        val list = view<RecyclerView>(R.id.symbols_list)
        // Both conditions are needed: the adapter can hold symbols before the list is made
        // visible.
        until { (list.adapter as GainersAdapter).symbols.isNotEmpty() && list.visibility == View.VISIBLE }
        assertTrue(symbols.containsAll((list.adapter as GainersAdapter).symbols))
        assertEquals(View.GONE, view<View>(R.id.empty_view).visibility)
    }

    @Test
    fun bullOfTheDayShowsTheTopSymbolWithQuotesAndTogglesFavourite() {
        val label = view<TextView>(R.id.tv_primary_label)
        val price = view<TextView>(R.id.tv_last_price)
        // BLUE gained most on the stand-in's last day; its quote comes from the level 1 stream.
        until { label.text.startsWith("BLUE") && price.text.isNotEmpty() }
        val top = "BLUE"
        val favourite = view<TextView>(R.id.tv_add_bull_favorites)
        // The favourite label starts as add only after the app has read the existing tabs, so the
        // test waits for it before clicking.
        until { favourite.text == app.getString(R.string.add_to_favorites) }
        favourite.performClick()
        until { favourite.text == app.getString(R.string.remove_from_favorites) }
        // Polls the repository itself: each check blocks the test thread on loadFirstTab until the
        // first tab's stocks include the symbol, which shows the toggle was stored and not only
        // displayed.
        until { kotlinx.coroutines.runBlocking { home.get().tabsRepository.loadFirstTab() }?.stocks?.contains(top) == true }
    }

    private fun openNews(): NewsFragment {
        view<View>(R.id.recent_news_container).performClick()
        // The fragment is looked up by its simple class name as the tag, and only a resumed
        // instance counts.
        until { home.get().supportFragmentManager.findFragmentByTag(NewsFragment::class.java.simpleName)?.isResumed == true }
        return home.get().supportFragmentManager.findFragmentByTag(NewsFragment::class.java.simpleName) as NewsFragment
    }

    @Test
    fun recentNewsListsTheCachedHeadlinesAndOpensOne() {
        val news = openNews()
        // The stand-in's nine headlines, newest first, come through the Room cache into the paged list.
        until { news.rvStockNews.adapter!!.itemCount == 9 && news.rvStockNews.findViewHolderForAdapterPosition(0) != null }
        assertEquals(View.VISIBLE, news.rvStockNews.visibility)
        assertEquals(View.GONE, news.tvNoNews.visibility)
        // The newest cached id is 109, the same id that ends the URL opened below.
        assertEquals(109, app.appComponent.newsRepository.getLatestNews()!!.sttNewsId)
        news.rvStockNews.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // No browser offers Custom Tabs here, so the item opens in the app's web view.
        val opened = shadowOf(home.get()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        // The URL is new_tool_url followed by the symbol and the news id joined by a hyphen.
        assertEquals(app.getString(R.string.new_tool_url) + "NRTH-109", opened.getStringExtra(WebViewActivity.getUrlKey()))
    }

    @Test
    fun homeListsTheRecentHeadlinesUnderRecentNewsAndOpensOne() {
        // On the home screen itself, without tapping the heading: the stand-in's nine headlines, newest first.
        val list = view<View>(R.id.container_news_home).findViewById<RecyclerView>(R.id.stock_news_rcv)
        until { list.adapter?.itemCount == 9 && list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Northwind sets date for quarterly results", first.findViewById<TextView>(R.id.tv_news_headline).text.toString())
        first.performClick()
        val opened = shadowOf(home.get()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(app.getString(R.string.new_tool_url) + "NRTH-109", opened.getStringExtra(WebViewActivity.getUrlKey()))
    }

    @Test
    fun newsFromAnEarlierDayIsClearedAndNoNewsIsShownWhenTheServerFails() {
        // The home screen fetches the news as it opens: open it again, on a new graph, with the server gone and only an earlier day's story.
        close()
        // Only the single old story is left in the cache before the screen opens.
        app.appComponent.newsRepository.clearNews()
        app.appComponent.newsRepository.insertNews(listOf(NewsItemDb("OLD-1", "2020-01-02T10:00:00", "Daily Ledger", 1, "Old story"))) {}
        val endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), com.google.gson.JsonObject::class.java)
        // Points the proxy address at a path the backend does not serve, so the news fetch fails
        // while everything else keeps the fetched values.
        endpoints.addProperty("proxyServerAddress", backend.url() + "gone/")
        app.appComponent.userSession.endpoints = Gson().fromJson(endpoints, Endpoints::class.java)
        app.releaseCoreComponent()
        // Built directly rather than through open: open would reload the unchanged endpoints,
        // while the stream URL property is still set from signIn.
        home = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup()
        val news = openNews()
        // Both the emptied cache and the no-news view are awaited, because the old story is
        // cleared even though the fetch failed.
        until { app.appComponent.newsRepository.getLatestNews() == null && news.tvNoNews.visibility == View.VISIBLE }
        assertEquals(View.GONE, news.rvStockNews.visibility)
        assertEquals(0, news.rvStockNews.adapter!!.itemCount)
    }

    @Test
    fun gainersTabOpensTheDashboardWhoseSortColumnSwitchesTheOrder() {
        val tabs = view<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_home)
        tabs.getTabAt(0)!!.view.performClick()
        var page: TopGainersFragment? = null
        // The gainers page is a child of the dashboard fragment, so the lookup goes through that
        // fragment's child manager. The assignment inside the lambda stores the page for use after
        // the wait.
        until { page = home.get().supportFragmentManager.findFragmentByTag(DashboardFragment::class.java.simpleName)
            ?.childFragmentManager?.fragments?.filterIsInstance<TopGainersFragment>()?.firstOrNull { it.isResumed }; page != null }
        val list = page!!.mWatchListRcv
        // Each row bound as the list would bind it, also the rows below the list's visible height.
        val names = { val rows = list.adapter as com.renbetra.ui.dashboard.WatchListAdapter
            (0 until rows.itemCount).map { rows.createViewHolder(list, rows.getItemViewType(it)).also { h -> rows.bindViewHolder(h, it) }.nameView.text.toString() } }
        // Allows up to 30 seconds because the gainers arrive from the stream; an empty name means
        // a row is still unbound.
        until(30) { names().isNotEmpty() && names().none { it.isEmpty() } }
        assertTrue(symbols.containsAll(names()))
        // All of the stand-in's gainers fit one page of ten: no way forward.
        assertEquals("1 of 1", page!!.pageTv.text.toString())
        assertTrue(page!!.nextNavigatorViews.none { it.isEnabled })
        // Symbol column: descending first, then the filter's own order, then ascending.
        val sort = page!!.requireView().findViewById<View>(R.id.watchlist_column_symbol)
        sort.performClick()
        until { names().isNotEmpty() && names() == names().sortedDescending() && names().none { it.isEmpty() } }
        val all = names()
        sort.performClick()
        // Only the size is compared, because the filter's own order is not checked against
        // anything.
        until { names().size == all.size && names().none { it.isEmpty() } }
        sort.performClick()
        until { names().isNotEmpty() && names() == names().sorted() && names().none { it.isEmpty() } } // the gainers may change meanwhile
        assertEquals(View.VISIBLE, page!!.sortSymbolIv.visibility)
        // The shown page takes stream updates while the screen is resumed, and none once it is paused.
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        // Registration follows the activity's pause and resume, which the next lines check in both
        // directions.
        assertTrue(bus.isRegistered(page))
        home.pause()
        // The looper is idled so that unregistering, if it is posted during pause, has run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bus.isRegistered(page))
        home.resume()
        until { bus.isRegistered(page) }
        // A stock update that arrives as the user goes home is shown after the page is gone, without a crash.
        home.get().showHome()
        // Delivers the update from a background thread after the page has left the screen. The
        // idle that follows runs anything the update posted to the main looper on the test thread,
        // so a crash there would fail the test.
        Thread { page!!.onReceiveStockUpdate(com.renbetra.event.StockSetHolder(mutableSetOf())) }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dashboardPagesThroughMoreThanTenGainers() {
        // A second stand-in pair whose market also holds ten copies of NRTH (a gainer all day), ZN0 to ZN9.
        val source = java.io.File("stubs/backend")
        // Written under target each time this test runs, overwriting any previous copy.
        val dir = java.io.File("target/paged-market").apply { mkdirs() }
        val market = com.google.gson.JsonParser.parseString(source.resolve("market.json").readText()).asJsonObject
        val clones = (0..9).map { "ZN$it" }
        val listed = market.getAsJsonArray("symbols")
        // Each added symbol is a deep copy of the first listed entry with only its symbol changed,
        // so the original entry stays unchanged.
        clones.forEach { s -> listed.add(listed[0].deepCopy().asJsonObject.apply { addProperty("symbol", s) }) }
        dir.resolve("market.json").writeText(market.toString())
        for (file in listOf("daily.csv", "intraday.csv")) {
            val lines = source.resolve(file).readLines()
            // Each line that starts with "NRTH," is repeated once per added symbol with the prefix
            // swapped, so "NRTH,..." becomes "ZN3,...". The original lines are kept ahead of the
            // copies.
            dir.resolve(file).writeText((lines + clones.flatMap { s -> lines.filter { it.startsWith("NRTH,") }.map { s + it.removePrefix("NRTH") } }).joinToString("\n"))
        }
        val pagedBackend = BackendServer.start(0, dir.toPath())
        val pagedStreams = StreamServer.start(pagedBackend, 0)
        // The finally block stops these servers even if an assertion fails.
        try {
            close()
            open(pagedBackend, pagedStreams)
            view<com.google.android.material.tabs.TabLayout>(R.id.tab_layout_home).getTabAt(0)!!.view.performClick()
            var page: TopGainersFragment? = null
            until { page = home.get().supportFragmentManager.findFragmentByTag(DashboardFragment::class.java.simpleName)
                ?.childFragmentManager?.fragments?.filterIsInstance<TopGainersFragment>()?.firstOrNull { it.isResumed }; page != null }
            val list = page!!.mWatchListRcv
            val names = { val rows = list.adapter as com.renbetra.ui.dashboard.WatchListAdapter
                (0 until rows.itemCount).map { rows.createViewHolder(list, rows.getItemViewType(it)).also { h -> rows.bindViewHolder(h, it) }.nameView.text.toString() } }
            // Symbols descending: the ten copies fill page 1, the stand-in's own gainers (NRTH at least: it gains all day) page 2.
            until(30) { names().isNotEmpty() && names().none { it.isEmpty() } }
            page!!.requireView().findViewById<View>(R.id.watchlist_column_symbol).performClick()
            // Sorted descending, ZN9 down to ZN0 sort above every original symbol and exactly fill
            // the first page of ten.
            until { names() == clones.reversed() }
            assertEquals("1 of 2", page!!.pageTv.text.toString())
            assertTrue(page!!.previousNavigatorViews.none { it.isEnabled })
            page!!.nextNavigatorViews[0].performClick()
            until { page!!.pageTv.text.toString() == "2 of 2" && names().none { it.isEmpty() } && names().contains("NRTH") }
            assertTrue(symbols.containsAll(names()))
            // Page 2 keeps the descending order, and its names all come from the original gainers.
            assertEquals(names().sortedDescending(), names())
            assertTrue(page!!.nextNavigatorViews.none { it.isEnabled })
            assertTrue(page!!.previousNavigatorViews.all { it.isEnabled })
            // Stepping back with one of the previous controls must restore the same first page.
            page!!.previousNavigatorViews[1].performClick()
            until { page!!.pageTv.text.toString() == "1 of 2" && names() == clones.reversed() }
        } finally {
            pagedStreams.stop()
            pagedBackend.stop()
        }
    }

    /**
     * Returns whether the more menu handled the item; the tests assert that it did.
     */
    private fun more(item: Int) = com.renbetra.tapMore(home.get(), item)

    @Test
    fun moreMenuEntriesOpenTheirScreens() {
        val screens = mapOf(R.id.action_accounts to LinkedBrokersFragment::class.java, R.id.action_orders to OrdersFragment::class.java,
            R.id.action_positions to PositionsFragment::class.java, R.id.action_transaction to TransactionsFragment::class.java,
            R.id.nav_newsletters to NewsletterOptInFragment::class.java, R.id.app_info to AppInfoFragment::class.java)
        // mapOf keeps its insertion order, so the entries are opened in sequence. Each one is
        // opened from the screen the previous entry left showing.
        for ((item, screen) in screens) {
            assertTrue(more(item))
            until { home.get().supportFragmentManager.findFragmentById(R.id.home_container)?.javaClass == screen }
        }
        // PIN and sign out: SessionJobsTest
    }

    @Test
    fun linkBrokerButtonAndViewAccountsOpenTheAccountsScreen() {
        for (control in listOf(R.id.btn_open_account, R.id.tv_open_account)) {
            // Returns to the home screen first, because the previous pass of the loop left the
            // accounts screen showing.
            home.get().showHome()
            until { home.get().supportFragmentManager.findFragmentById(R.id.home_container) is HomeFragment }
            view<View>(control).performClick()
            until { home.get().supportFragmentManager.findFragmentById(R.id.home_container) is LinkedBrokersFragment }
        }
    }

    @Test
    fun appInfoShowsTheVersionAndOpensSupport() {
        assertTrue(more(R.id.app_info))
        until { home.get().supportFragmentManager.findFragmentById(R.id.home_container) is AppInfoFragment }
        assertTrue(view<TextView>(R.id.version).text.endsWith("1.4(80)"))
        view<View>(R.id.support_layout).performClick()
        // Only the data string of the started intent is checked, not its action or target.
        assertEquals(app.getString(R.string.support_url), shadowOf(home.get()).nextStartedActivity.dataString)
        // The remote latest version (80) is not newer than this build: no update prompt, 80 remembered.
        assertEquals(null, home.get().supportFragmentManager.findFragmentByTag("ConfirmAlertDialog"))
        // A delta of 0.0 requires the stored value to be exactly 80.
        assertEquals(80.0, app.appComponent.authStore.checkedVersionWhenOpenApp, 0.0)
    }

    @Test
    fun pushMessageShowsTheNotificationThatOpensLogin() {
        // Created alone, without an activity, and called directly in place of a delivery from
        // Firebase.
        val push = Robolectric.buildService(FirebaseMessagingPushService::class.java).create().get()
        push.onMessageReceived(RemoteMessage(android.os.Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Morning brief"); putString("gcm.n.body", "Markets open higher")
        }))
        // single() fails if the message produced no notification or more than one.
        val shown = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        assertEquals("Morning brief", shown.extras.getString(android.app.Notification.EXTRA_TITLE))
        assertEquals("Markets open higher", shown.extras.getString(android.app.Notification.EXTRA_TEXT))
        // The shadow exposes the intent saved in the pending intent, whose component must be the
        // login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component!!.className)
    }
}
