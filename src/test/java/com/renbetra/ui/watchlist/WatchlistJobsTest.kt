package com.renbetra.ui.watchlist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import backend.StreamServer
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.data.repository.TabsRepository
import com.renbetra.model.service.Endpoints
import com.renbetra.mvp.data.db.AppDatabase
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
import org.robolectric.annotation.Config
import java.net.URL

/** The watchlist jobs through ScreenHomeActivity's watchlist screen, against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WatchlistJobsTest {
    companion object {
        private val backend = BackendServer.start(0)
        private val streams = StreamServer.start(backend, 0)

        @JvmStatic @AfterClass
        fun stop() {
            streams.stop()
            backend.stop()
        }
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private lateinit var screen: org.robolectric.android.controller.ActivityController<ScreenHomeActivity>
    private val activity get() = screen.get()
    private val tabs by lazy { TabsRepository(AppDatabase.getInstance(app).getWatchlistDao()) }

    @Before
    fun openWatchlist() {
        System.setProperty("backend.ws", streams.url())
        // Robolectric starts manifest providers only when resolved; the device starts Picasso's at launch.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
        screen = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup()
        activity.findViewById<View>(R.id.action_watchlist).performClick()
        await { tabTitles() == listOf("Favorites") }
    }

    @After
    fun close() {
        AppDatabase.getInstance(app).close()
        AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun tabTitles(): List<String> {
        val layout = activity.findViewById<TabLayout>(R.id.tab_layout) ?: return emptyList()
        return (0 until layout.tabCount).map { layout.getTabAt(it)!!.text.toString() }
    }

    private fun dialog(tag: String): DialogFragment? = activity.supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }
        .firstOrNull { it.tag == tag } as DialogFragment?

    private fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun addedWatchlistBecomesATab() {
        activity.findViewById<View>(R.id.add_watchlist).performClick()
        await { dialog("watchlistDialog")?.dialog?.isShowing == true }
        val alert = dialog("watchlistDialog")!!.dialog as AlertDialog
        find(alert.window!!.decorView, EditText::class.java)!!.setText(" Tech ")
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { tabTitles() == listOf("Favorites", "Tech") }
        assertEquals(listOf("Favorites", "Tech"), runBlocking { tabs.loadTabs() }.map { it.name })
    }

    private fun watchlistPage(title: String): SingleWatchlistFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance<WatchlistFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.filterIsInstance<SingleWatchlistFragment>()
            ?.firstOrNull { it.arguments?.getString("arg_tab_title") == title && it.isResumed }

    @Test
    fun sortOrderIsStoredForItsTab() {
        await { watchlistPage("Favorites") != null }
        val page = watchlistPage("Favorites")!!
        page.requireView().findViewById<View>(com.renbetra.ViewIds.btnSortPrice).performClick()
        val stored = page.appCache.getWatchlistSettings("Favorites").sortOrder
        assertTrue(stored.isPrice)
        assertEquals(page.requireView().findViewById<com.renbetra.ui.widgets.SortButton>(com.renbetra.ViewIds.btnSortPrice).isAscending(), stored.isAsc)
        assertEquals(false, page.appCache.getWatchlistSettings("Tech").sortOrder.isPrice)
    }

    @Test
    fun searchSuggestionsComeFromTheBackendAndAPickOpensTheSymbol() {
        val rows = app.contentResolver.query(Uri.parse("content://com.renbetra.search.stock.provider/search_suggest_query/blue"), null, null, null, null)!!
        val picks = generateSequence { if (rows.moveToNext()) rows.getString(rows.getColumnIndexOrThrow(android.app.SearchManager.SUGGEST_COLUMN_INTENT_DATA)) else null }.toList()
        assertEquals(listOf("BLUE:Bluefin Software Corp."), picks)
        assertEquals(0, app.contentResolver.query(Uri.parse("content://com.renbetra.search.stock.provider/search_suggest_query/zzzz"), null, null, null, null)!!.count)

        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(picks[0])))
        await { activity.supportFragmentManager.findFragmentById(R.id.home_container) is StockDetailFragment }
    }
}
