/*
 * Builds one selectable row per watchlist tab for a single stock, each row flagging whether that
 * tab already contains the stock, and turns row clicks into adding or removing the stock in that
 * tab. The rows are loaded from the repository once at construction. Repository work runs on the
 * IO dispatcher, while the observable `items` list is only changed on Main. Clicks pass through a
 * mutex, so toggles run one at a time, and clearing the view model cancels all pending work.
 */
package com.renbetra.ui.stock.info.selectwatchlist

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModel
import com.renbetra.data.repository.TabsRepository
import com.renbetra.mvp.data.db.TabItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SelectWatchlistViewModel(
    private val tabsRepository: TabsRepository,
    private val stockName: String
) : ViewModel() {

    /**
     * Children of a SupervisorJob fail on their own, so one failed click or load does not cancel
     * the others; cancelling this job in onCleared stops them all.
     */
    private val viewModelJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(Dispatchers.IO + viewModelJob)

    /**
     * Each toggle reads a tab's stock list, changes it and writes it back, so two quick clicks
     * must not interleave.
     */
    private val clickMutex = Mutex()

    val items: ObservableList<SelectWatchlistUiModel> = ObservableArrayList()

    init {
        viewModelScope.launch {
            populateTabItems()
        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * The observable flag changes first, so the row updates before the repository write ends; the
     * mutex is held until that write completes.
     */
    fun onClick(item: SelectWatchlistUiModel) {
        viewModelScope.launch {
            clickMutex.withLock {
                if (item.isFavorite.get()) {
                    item.isFavorite.set(false)
                    removeSymbolFromTab(item)
                } else {
                    item.isFavorite.set(true)
                    addSymbolToTab(item)
                }
            }
        }
    }

    private suspend fun populateTabItems() {
        return withContext(Dispatchers.IO) {
            val tabs: List<TabItem> = tabsRepository.loadTabs()
            // `items` is an observable list that the UI can react to, so rows are added on Main
            // after the tabs load on IO.
            withContext(Dispatchers.Main) {
                for (tab in tabs) {
                    items.add(
                        SelectWatchlistUiModel(
                            tab.name,
                            ObservableBoolean(tab.stocks.contains(stockName))
                        )
                    )
                }
            }
        }
    }

    /**
     * If the tab is ["A", "B"], the write is ["A", "B", stockName]; if stockName is already there,
     * nothing is written, and if no tab is found the list starts empty.
     */
    private suspend fun addSymbolToTab(item: SelectWatchlistUiModel) {
        return withContext(Dispatchers.IO) {
            val tab = tabsRepository.loadTabByName(item.watchlistName)
            val stocks = mutableListOf<String>()
            tab?.stocks?.let { stocks.addAll(it) }
            if (!stocks.contains(stockName)) {
                stocks.add(stockName)
                tabsRepository.updateTabOrder(item.watchlistName, stocks)
            }
        }
    }

    /**
     * `remove` drops only the first match, and the list is written back even when the stock was
     * not in it.
     */
    private suspend fun removeSymbolFromTab(item: SelectWatchlistUiModel) {
        return withContext(Dispatchers.IO) {
            val tab = tabsRepository.loadTabByName(item.watchlistName)
            val stocks = mutableListOf<String>()
            tab?.stocks?.let { stocks.addAll(it) }
            stocks.remove(stockName)
            tabsRepository.updateTabOrder(item.watchlistName, stocks)
        }
    }
}
