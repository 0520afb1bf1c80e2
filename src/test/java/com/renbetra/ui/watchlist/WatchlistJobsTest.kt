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
    private lateinit var activity: ScreenHomeActivity
    private val tabs by lazy { TabsRepository(AppDatabase.getInstance(app).getWatchlistDao()) }

    @Before
    fun openWatchlist() {
        System.setProperty("backend.ws", streams.url())
        // Robolectric starts manifest providers only when resolved; the device starts Picasso's at launch.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
        app.appComponent.userSession.endpoints = Gson().fromJson(URL(backend.url() + "endpoints").readText(), Endpoints::class.java)
        activity = Robolectric.buildActivity(ScreenHomeActivity::class.java).setup().get()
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
}
