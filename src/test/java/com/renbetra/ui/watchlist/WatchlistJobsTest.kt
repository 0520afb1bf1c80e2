/*
 * Drives the watchlist screen of ScreenHomeActivity end to end, against a backend and stream
 * server started once for the whole class. Each test seeds the watchlist database through tabs,
 * builds the activity, and taps its views. It then polls with await until the tabs, rows, dialogs
 * or stored lists reach the expected state. startApp and close bracket every test. Between them
 * they reset the event bus, drop the shared database instance so each test starts from an empty
 * store, point backend.ws at the stream server, and load the endpoints into the user session.
 * Small helpers find tabs, dialogs by tag, a tab's resumed page and its rows, so the tests can
 * speak in titles and symbols.
 */
package com.renbetra.ui.watchlist

import android.app.Service
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import backend.StreamServer
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.data.repository.TabsRepository
import com.renbetra.model.service.Endpoints
import com.renbetra.mvp.data.db.AppDatabase
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.ui.screen.home.HomeFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.stock.info.StockDetailFragment
import com.renbetra.ui.watchlist.singlewatchlist.SingleWatchlistFragment
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import java.net.URL

/** The watchlist jobs through ScreenHomeActivity's watchlist screen, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WatchlistJobsTest {
    /**
     * Both servers are shared by every test in the class and live until stop runs after the last
     * one.
     */
    companion object {
        private val backend = BackendServer.start(0)
        private val streams = StreamServer.start(backend, 0)

        @JvmStatic @AfterClass
        fun stop() {
            // The stream server was started on top of the backend, so it is stopped first.
            streams.stop()
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * Every test assigns this, either through openWatchlist or directly, because close tears it
     * down.
     */
    private lateinit var screen: org.robolectric.android.controller.ActivityController<ScreenHomeActivity>
    /**
     * This is a getter, so after screen.recreate() it returns the new activity instead of the
     * destroyed one.
     */
    private val activity get() = screen.get()
    /**
     * runScreens fills this with the services the screens start; close destroys each of them.
     */
    private val services = mutableMapOf<String, ServiceController<Service>>()
    /**
     * This is built on first use, which comes after startApp has reset the database singleton. It
     * therefore wraps this test's fresh database.
     */
    private val tabs by lazy { TabsRepository(AppDatabase.getInstance(app).getWatchlistDao()) }

    @Before
    fun startApp() {
        // Events left over from earlier tests would otherwise reach this test's screens.
        com.renbetra.forgetEventBus()
        // Clears any database a previous class left open before this test seeds its own.
        closeDatabase()
        System.setProperty("backend.ws", streams.url())
        // Robolectric starts manifest providers only when resolved; the device starts Picasso's at launch.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        // Fetches the backend's endpoints document, parses it with Gson, and stores it in the
        // session before any activity is built.
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
    }

    /** Opens the watchlist screen over the stored tabs (none: the first start seeds Favorites). */
    private fun openWatchlist(vararg stored: TabItem) {
        // The tabs are stored before the activity exists, so the watchlist screen finds them when
        // it first loads.
        runBlocking { stored.forEach { tabs.saveTab(it) } }
        screen = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup()
        activity.findViewById<View>(R.id.action_watchlist).performClick()
        // The expected titles are the stored names in their given order. When nothing was stored,
        // the only expected title is Favorites.
        await { tabTitles() == (stored.map { it.name }.ifEmpty { listOf("Favorites") }) }
    }

    @After
    fun close() {
        // The activity is taken down before the services and the database it uses.
        screen.pause().stop().destroy()
        services.values.forEach { it.destroy() }
        closeDatabase()
    }

    /** The database is a process-wide singleton: each test opens its own (the classes before may have left theirs open). */
    private fun closeDatabase() {
        AppDatabase.getInstance(app).close()
        // The static instance field is nulled through reflection, which is why set takes null as
        // its target, so the next getInstance call opens a new database.
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs the main looper and the services the screens start (as the system would), until the condition holds. */
        private fun await(condition: () -> Boolean) = com.renbetra.runScreens(app, services, 10, "", condition)

    private fun tabTitles(): List<String> {
        // Returns an empty list while no tab layout is on screen, so await conditions stay false
        // instead of throwing.
        val layout = activity.findViewById<TabLayout>(R.id.tab_layout) ?: return emptyList()
        return (0 until layout.tabCount).map { layout.getTabAt(it)!!.text.toString() }
    }

    /**
     * Looks only at the activity's fragments and their direct children. It returns null when no
     * fragment has the tag, and the cast throws if the match is not a DialogFragment.
     */
    private fun dialog(tag: String): DialogFragment? = activity.supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }
        .firstOrNull { it.tag == tag } as DialogFragment?

    private fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        // Depth first: the root is checked before its children, and the first match in child order
        // wins.
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun addedWatchlistBecomesATab() {
        openWatchlist()
        // The name is given with surrounding spaces; the tab and the stored name come out trimmed
        // as Tech.
        addWatchlist(" Tech ")
        await { tabTitles() == listOf("Favorites", "Tech") }
        assertEquals(listOf("Favorites", "Tech"), runBlocking { tabs.loadTabs() }.map { it.name })
        // Recreated by the system with the dialog open, the screen comes back on Home.
        activity.findViewById<View>(R.id.add_watchlist).performClick()
        await { dialog("watchlistDialog")?.dialog?.isShowing == true }
        recreateToHome()
    }

    private fun recreateToHome() {
        // recreate destroys the activity and builds a new one from its saved state.
        screen.recreate()
        await { activity.supportFragmentManager.findFragmentById(R.id.home_container) is HomeFragment }
    }

    private fun addWatchlist(name: String) {
        activity.findViewById<View>(R.id.add_watchlist).performClick()
        await { dialog("watchlistDialog")?.dialog?.isShowing == true }
        val alert = dialog("watchlistDialog")!!.dialog as AlertDialog
        // The name goes into the first EditText found in the dialog's window.
        find(alert.window!!.decorView, EditText::class.java)!!.setText(name)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waiting until the dialog fragment is gone lets the next addWatchlist call find a fresh
        // dialog instead of this one.
        await { dialog("watchlistDialog") == null }
    }

    @Test
    fun aBlankOrTakenNameAddsNoWatchlistAndATakenOneIsSelected() {
        openWatchlist(TabItem("Favorites", listOf(), true), TabItem("Tech", listOf(), false))
        addWatchlist("  ")
        // Tech already exists, so instead of a second Tech tab the existing one is expected to be
        // selected at position 1.
        addWatchlist("Tech")
        await { activity.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition == 1 }
        assertEquals(listOf("Favorites", "Tech"), tabTitles())
        assertEquals(listOf("Favorites", "Tech"), runBlocking { tabs.loadTabs() }.map { it.name })
    }

    /**
     * Only a resumed page with the matching arg_tab_title argument counts. When there is none, the
     * result is null and awaits keep polling.
     */
    private fun watchlistPage(title: String): SingleWatchlistFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<WatchlistFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<SingleWatchlistFragment>()
            ?.firstOrNull { it.arguments?.getString("arg_tab_title") == title && it.isResumed }

    @Test
    fun aListOnTheHomeWidgetOpensTheWatchlistAtItsTab() {
        // The tabs are seeded without openWatchlist, because this test starts from the home screen
        // rather than from the watchlist screen.
        runBlocking { listOf(TabItem("Favorites", listOf(), true), TabItem("Tech", listOf("BLUE"), false)).forEach { tabs.saveTab(it) } }
        screen = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup()
        val widget = activity.findViewById<RecyclerView>(R.id.rv_watchlist_home)
        // The home widget is expected to show a single row, for Tech.
        await { widget.childCount == 1 }
        widget.getChildAt(0).findViewById<TextView>(ViewIds.tv_tab_name).apply { assertEquals("Tech", text) }.performClick()
        await { tabTitles() == listOf("Favorites", "Tech") && watchlistPage("Tech") != null }
        assertEquals(1, activity.findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition)
    }

    @Test
    fun sortOrderIsStoredForItsTab() {
        openWatchlist()
        await { watchlistPage("Favorites") != null }
        val page = watchlistPage("Favorites")!!
        page.requireView().findViewById<View>(ViewIds.btnSortPrice).performClick()
        // The settings are read right after the click with no await, so the sort order must be
        // stored synchronously.
        val stored = page.appCache.getWatchlistSettings("Favorites").sortOrder
        assertTrue(stored.isPrice)
        assertEquals(page.requireView().findViewById<com.renbetra.ui.widgets.SortButton>(ViewIds.btnSortPrice).isAscending(), stored.isAsc)
        // Tech's settings are read to check that Favorites' sort choice did not leak into another
        // tab.
        assertEquals(false, page.appCache.getWatchlistSettings("Tech").sortOrder.isPrice)
    }

    @Test
    fun searchSuggestionsComeFromTheBackendAndAPickOpensTheSymbol() {
        openWatchlist()
        // Queries the search suggestion provider directly with the query text blue at the end of
        // the path.
        val rows = app.contentResolver.query(Uri.parse("content://com.renbetra.search.stock.provider/search_suggest_query/blue"), null, null, null, null)!!
        // Reads the intent data column of each row until moveToNext returns false. Each value is
        // expected in the form symbol:company name.
        val picks = generateSequence { if (rows.moveToNext()) rows.getString(rows.getColumnIndexOrThrow(android.app.SearchManager.SUGGEST_COLUMN_INTENT_DATA)) else null }.toList()
        assertEquals(listOf("BLUE:Bluefin Software Corp."), picks)
        assertEquals(0, app.contentResolver.query(Uri.parse("content://com.renbetra.search.stock.provider/search_suggest_query/zzzz"), null, null, null, null)!!.count)

        // The picked suggestion is delivered as an ACTION_VIEW intent to the running activity,
        // which is expected to show the stock detail screen.
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(picks[0])))
        await { activity.supportFragmentManager.findFragmentById(R.id.home_container) is StockDetailFragment }
    }

    private fun selectTab(title: String) {
        val layout = activity.findViewById<TabLayout>(R.id.tab_layout)
        (0 until layout.tabCount).map { layout.getTabAt(it)!! }.first { it.text == title }.select()
        await { watchlistPage(title) != null }
    }

    private fun settings() = activity.supportFragmentManager.findFragmentByTag("WatchlistSettingsFragment")

    /** The page's settings button; the settings screen opens over the watchlist. */
    private fun openSettings(title: String): View {
        // The page has to be selected and resumed before its settings button can be found.
        selectTab(title)
        watchlistPage(title)!!.requireView().findViewById<View>(ViewIds.btnSettings).performClick()
        await { settings()?.isResumed == true }
        return settings()!!.requireView()
    }

    private fun closeSettings() {
        // Closing settings with back is what applies the edits made on the settings screen, such
        // as a new name in the tests below.
        activity.onBackPressed()
        await { settings() == null }
    }

    private fun confirm() {
        await { dialog("ConfirmAlertDialog")?.dialog?.isShowing == true }
        (dialog("ConfirmAlertDialog")!!.dialog as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Returns null when no stored tab has that name.
     */
    private fun stored(name: String) = runBlocking { tabs.loadTabByName(name) }

    @Test
    fun renamingInSettingsRenamesTheTabAndMovesItsSettings() {
        openWatchlist(TabItem("Favorites", listOf(), true), TabItem("Tech", listOf("BLUE"), false))
        val settings = openSettings("Tech")
        // Sort by price is chosen before the rename so that the test can check the setting follows
        // the new name.
        settings.findViewById<View>(R.id.btn_settings_sort_price).performClick()
        settings.findViewById<EditText>(R.id.et_watchlist_name).setText("Growth")
        closeSettings()
        await { tabTitles() == listOf("Favorites", "Growth") && stored("Growth") != null }
        assertEquals(listOf("BLUE"), stored("Growth")!!.stocks)
        assertEquals(null, stored("Tech"))
        selectTab("Favorites")
        // The old tab's sort setting is now found under Growth.
        assertTrue(watchlistPage("Favorites")!!.appCache.getWatchlistSettings("Growth").sortOrder.isPrice)
    }

    @Test
    fun aBlankOrTakenNameKeepsTheTitle() {
        openWatchlist(TabItem("Favorites", listOf(), true), TabItem("Tech", listOf(), false))
        // A blank name and a name already used by another tab are both rejected, and each leaves
        // the title as Tech.
        for (name in listOf(" ", "Favorites")) {
            openSettings("Tech").findViewById<EditText>(R.id.et_watchlist_name).setText(name)
            closeSettings()
            await { watchlistPage("Tech") != null }
            assertEquals(listOf("Favorites", "Tech"), tabTitles())
            assertEquals(listOf("Favorites", "Tech"), runBlocking { tabs.loadTabs() }.map { it.name })
        }
    }

    @Test
    fun deletingAWatchlistRemovesItsTab() {
        openWatchlist(TabItem("Favorites", listOf(), true), TabItem("Tech", listOf("BLUE"), false))
        // an empty Favorites list has nothing to clear and cannot be deleted
        assertEquals(View.GONE, openSettings("Favorites").findViewById<View>(R.id.ll_btn_remove_watchlist).visibility)
        closeSettings()
        val settings = openSettings("Tech")
        // For any tab other than Favorites, the same button reads as delete instead of clear.
        assertEquals(app.getString(R.string.delete_list), settings.findViewById<TextView>(R.id.clear_button_text).text)
        settings.findViewById<View>(R.id.ll_btn_remove_watchlist).performClick()
        confirm()
        await { settings() == null && tabTitles() == listOf("Favorites") }
        assertEquals(null, stored("Tech"))
    }

    private fun rows(title: String): RecyclerView = watchlistPage(title)!!.requireView().findViewById(ViewIds.rvWatchlist)

    /** The stock rows on screen, by the symbol each shows. */
    private fun shown(title: String): List<String> = rows(title).let { list ->
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<View>(R.id.watchlist_widget)?.contentDescription?.toString() }
    }

    @Test
    fun rowsShowTheLevelOneQuotesOfTheListsSymbolsAndOpenTheStock() {
        openWatchlist(TabItem("Favorites", listOf("BLUE", "NRTH"), true))
        await { watchlistPage("Favorites") != null && shown("Favorites").size == 2 }
        // The rows appear in the reverse of the stored order: BLUE, NRTH is shown as NRTH, BLUE.
        assertEquals(listOf("NRTH", "BLUE"), shown("Favorites"))
        val list = rows("Favorites")
        for (i in 0..1) assertTrue(list.getChildAt(i).findViewById<TextView>(R.id.tv_last_price1).text.matches(Regex(".*\\d.*")))
        list.getChildAt(1).findViewById<View>(R.id.watchlist_widget).performClick()
        await { (activity.supportFragmentManager.findFragmentById(R.id.home_container) as? StockDetailFragment)?.isResumed == true }
        val detail = activity.supportFragmentManager.findFragmentById(R.id.home_container)!!.requireArguments()
        // The second row is BLUE, and the detail screen receives the symbol and the company name
        // in its arguments.
        assertEquals("BLUE" to "Bluefin Software Corp.", detail.getString("Extra_Symbol") to detail.getString("Extra_CompanyName"))
    }

    @Test
    fun clearingFavoritesEmptiesTheListButKeepsTheTab() {
        openWatchlist(TabItem("Favorites", listOf("BLUE", "NRTH"), true))
        await { watchlistPage("Favorites") != null && shown("Favorites").size == 2 }
        val settings = openSettings("Favorites")
        // On Favorites the button reads as clear, and clearing keeps the tab while emptying its
        // stored list.
        assertEquals(app.getString(R.string.clear_list), settings.findViewById<TextView>(R.id.clear_button_text).text)
        settings.findViewById<View>(R.id.ll_btn_remove_watchlist).performClick()
        confirm()
        await { settings() == null && stored("Favorites")!!.stocks.isEmpty() }
        // The empty-list notice on the page shows once the cleared list is reloaded.
        await { watchlistPage("Favorites")!!.requireView().findViewById<View>(ViewIds.tvNoWatchlistData).visibility == View.VISIBLE }
        assertEquals(listOf("Favorites"), tabTitles())
        // reopened, the emptied list has nothing left to clear
        assertEquals(View.GONE, openSettings("Favorites").findViewById<View>(R.id.ll_btn_remove_watchlist).visibility)
    }

    @Test
    fun priceDisplayAndDisplayOrderChosenInSettingsRedrawTheRowsWithWeekCharts() {
        openWatchlist(TabItem("Favorites", listOf("BLUE"), true))
        await { watchlistPage("Favorites") != null && shown("Favorites").size == 1 }
        // a row is briefly gone while the list redraws
        fun chartShown() = rows("Favorites").getChildAt(0)?.findViewById<View>(R.id.watchlist_container_with_chart)?.visibility == View.VISIBLE
        fun label() = rows("Favorites").getChildAt(0)?.findViewById<TextView>(R.id.tv_primary_label)?.text.toString()
        assertEquals(false, chartShown())
        // The default label puts the symbol first and the company name second, with no chart
        // shown.
        assertEquals("BLUE\nBluefin Software Corp.", label())
        val settings = openSettings("Favorites")
        for (item in listOf(R.id.setting_price_display, R.id.setting_display_order))
            // Picks the first option in the container of each of the two settings rows.
            settings.findViewById<ViewGroup>(item).findViewById<ViewGroup>(R.id.container).getChildAt(0).performClick()
        closeSettings()
        await { chartShown() && label() == "Bluefin Software Corp.\nBLUE" }
        // the rows with a chart ask the backend for the symbol's week of minute bars
        val parent = activity.supportFragmentManager.fragments.filterIsInstance<WatchlistFragment>().first()
        // chartDataMap fills only after the backend answers, so this waits for it.
        await { parent.chartDataMap["BLUE"].orEmpty().isNotEmpty() }
        assertTrue(parent.chartDataMap["BLUE"]!!.all { it.symbol == "BLUE" })
    }

    @Test
    fun searchDialogAddsASymbolAndRemovesItAgain() {
        openWatchlist(TabItem("Favorites", listOf(), true))
        await { watchlistPage("Favorites") != null }
        watchlistPage("Favorites")!!.requireView().findViewById<View>(ViewIds.btnSearchStock).performClick()
        await { dialog("search")?.dialog?.isShowing == true }
        val window = dialog("search")!!.dialog!!.window!!.decorView
        find(window, SearchView::class.java)!!.setQuery("blu", false)
        val results = find(window, RecyclerView::class.java)!!
        // Querying blu is expected to give exactly one result row, BLUE.
        await { results.childCount == 1 }
        // Each tap on the same result toggles the symbol in Favorites: added, removed, then added
        // again.
        results.getChildAt(0).performClick()
        await { stored("Favorites")!!.stocks == listOf("BLUE") }
        results.getChildAt(0).performClick()
        await { stored("Favorites")!!.stocks.isEmpty() }
        results.getChildAt(0).performClick()
        await { stored("Favorites")!!.stocks == listOf("BLUE") }
        window.findViewById<View>(R.id.btn_done_dialog).performClick()
        await { shown("Favorites") == listOf("BLUE") }
        watchlistPage("Favorites")!!.requireView().findViewById<View>(ViewIds.btnSearchStock).performClick()
        await { dialog("search")?.dialog?.isShowing == true }
        // Recreating while the search dialog is open should also land on Home.
        recreateToHome()
    }

    @Test
    fun swipingARowRemovesThatSymbol() {
        openWatchlist(TabItem("Favorites", listOf("BLUE", "CEDR", "NRTH"), true))
        await { watchlistPage("Favorites") != null && shown("Favorites").size == 3 }
        val list = rows("Favorites")
        val helper = list.getItemDecorationAt(0) as ItemTouchHelper
        // The swipe callback is read from ItemTouchHelper's private mCallback field, so that
        // onSwiped can be called without a touch gesture.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val middle = list.findViewHolderForAdapterPosition(1)!!
        // Three stored symbols are shown as NRTH, CEDR, BLUE, so position 1 is CEDR.
        assertEquals("CEDR", middle.itemView.findViewById<View>(R.id.watchlist_widget).contentDescription)
        swipe.onSwiped(middle, ItemTouchHelper.LEFT)
        // After the swipe, the stored list is rewritten in the shown order minus CEDR.
        await { stored("Favorites")!!.stocks == listOf("NRTH", "BLUE") }
        await { shown("Favorites") == listOf("NRTH", "BLUE") }
        // the spacer after the last row is not a stock and does not swipe
        val spacer = list.findViewHolderForAdapterPosition(2)!!
        // Movement flags of 0 mean the spacer row cannot be swiped or dragged.
        assertEquals(0, swipe.getMovementFlags(list, spacer))
    }

    @Test
    fun swipingARowKeepsTheSymbolsThatHaveNoQuotes() {
        openWatchlist(TabItem("Favorites", listOf("ZZZZ", "BLUE", "NRTH"), true))
        // Only two rows appear, because ZZZZ gets no quotes and has no row.
        await { watchlistPage("Favorites") != null && shown("Favorites").size == 2 }
        val list = rows("Favorites")
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(list.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        // Position 1 is BLUE, because the rows are shown as NRTH, BLUE.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        // ZZZZ gets no quotes, so it has no row, and stays in the list
        await { stored("Favorites")!!.stocks == listOf("NRTH", "ZZZZ") }
    }
}
