/*
 * Checks that FilterResponseNotifier passes a FilterResponse's stock lists to its listener. A
 * recording listener appends one string per callback to calls, so each assertion checks both which
 * callbacks fired and in what order. The notifier keeps state across notifyChanges calls, and
 * reset clears it.
 */
package com.renbetra.ui.dashboard.utils

import com.renbetra.model.response.FilterResponse
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterResponseNotifierTest {
    /**
     * Holds each callback as its kind plus its list, in call order, and is cleared between
     * responses.
     */
    private val calls = mutableListOf<String>()
    private val notifier = FilterResponseNotifier().apply {
        setListener(object : FilterResponseNotifier.StockChangeListener {
            override fun onStocksAdded(list: List<String>) { calls += "added $list" }
            override fun onStocksRemoved(list: List<String>) { calls += "removed $list" }
            override fun onStocksUpdated(list: List<String>) { calls += "updated $list" }
        })
    }

    private fun response(added: List<String>, removed: List<String>, updated: List<String>) = FilterResponse().apply {
        queryId = "q"; addedStocks = added; removedStocks = removed; updatedStocks = updated
    }

    @Test
    fun firstResponseShowsItsAddedStocksThenOnlyChangedListsAreReported() {
        notifier.notifyChanges(response(listOf("NRTH", "BLUE"), listOf(), listOf()))
        // A first response reports its added stocks twice, first as updated and then as added, and
        // it skips its empty lists.
        assertEquals(listOf("updated [NRTH, BLUE]", "added [NRTH, BLUE]"), calls)

        calls.clear()
        // The added list is the same as in the previous response, so only removed and updated,
        // which changed, are reported.
        notifier.notifyChanges(response(listOf("NRTH", "BLUE"), listOf("SOLA"), listOf("BLUE", "NRTH")))
        assertEquals(listOf("removed [SOLA]", "updated [BLUE, NRTH]"), calls)

        calls.clear()
        // Removed and updated match the previous response, so only the changed added list is
        // reported.
        notifier.notifyChanges(response(listOf("HARB"), listOf("SOLA"), listOf("BLUE", "NRTH")))
        assertEquals(listOf("added [HARB]"), calls)
    }

    @Test
    fun resetMakesTheNextResponseAFirstOne() {
        notifier.notifyChanges(response(listOf("NRTH"), listOf(), listOf("NRTH")))
        // After reset, the same response is reported again as a first one.
        notifier.reset()
        calls.clear()
        notifier.notifyChanges(response(listOf("NRTH"), listOf(), listOf("NRTH")))
        assertEquals(listOf("updated [NRTH]", "added [NRTH]"), calls)
    }
}
