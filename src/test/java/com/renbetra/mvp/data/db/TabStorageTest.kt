/*
 * Stores watchlist tabs through TabsRepository, whose suspend calls run here under runBlocking.
 * Tabs are read back by name and by position, and after a reorder, a rename and a delete. The last
 * test watches the same table through this package's TabRepository, pumping the main looper with
 * the rule's awaitMain until each expected list is observed.
 */
package com.renbetra.mvp.data.db

import com.renbetra.data.repository.TabsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TabStorageTest {
    @get:Rule val database = DatabaseRule()
    /**
     * Lazy for the same reason as the rule's db: the database must open only after before has run.
     */
    private val tabs by lazy { TabsRepository(database.db.getWatchlistDao()) }

    @Test
    fun savedTabsAreReadBackInOrder() = runBlocking<Unit> {
        tabs.saveTab(TabItem("Favorites", listOf("AAPL", "TSLA"), true))
        tabs.saveTab(TabItem("Tech", listOf()))
        assertEquals(listOf("Favorites", "Tech"), tabs.loadTabs().map { it.name })
        assertEquals(listOf("Favorites"), tabs.loadTabs(1).map { it.name })
        assertEquals(listOf("AAPL", "TSLA"), tabs.loadFirstTab()?.stocks)
        // An empty stock list must come back as an empty list; the ?. would give null if the tab
        // were missing.
        assertEquals(emptyList<String>(), tabs.loadTabByName("Tech")?.stocks)
    }

    @Test
    fun stockOrderAndNameUpdatesAreStored() = runBlocking<Unit> {
        tabs.saveTab(TabItem("Tech", listOf("MSFT")))
        tabs.updateTabOrder("Tech", listOf("NVDA", "MSFT"))
        tabs.renameTab("Tech", "Chips")
        // After the rename the old name finds nothing, and the reordered stocks move with the tab
        // to its new name.
        assertNull(tabs.loadTabByName("Tech"))
        assertEquals(listOf("NVDA", "MSFT"), tabs.loadTabByName("Chips")?.stocks)
    }

    @Test
    fun deletedTabIsGone() = runBlocking<Unit> {
        tabs.saveTab(TabItem("Tech", listOf("MSFT")))
        tabs.deleteTab(tabs.loadTabByName("Tech")!!)
        assertTrue(tabs.loadTabs().isEmpty())
    }

    @Test
    fun observedTabsFollowTheTable() {
        val observed = TabRepository(database.db.getWatchlistDao()).observeTabs()
        var names: List<String>? = null
        observed.observeForever { list -> names = list.map { it.name } }
        // Waiting for the empty list first makes the later wait see the saved row rather than the
        // first emission.
        database.awaitMain { names == emptyList<String>() }
        runBlocking { tabs.saveTab(TabItem("Tech", listOf("MSFT"))) }
        database.awaitMain { names == listOf("Tech") }
    }
}
