/*
 * Shows search results for the watchlist tab named tabTitle, flags the symbols that tab already
 * holds, and adds or removes a symbol when its row is clicked. The init load and every click run
 * on the IO scope under one mutex, so reads of the tab, the write through updateTabOrder and the
 * reload of watchlistSymbols happen in order. refreshItems builds rows from the latest snapshot,
 * and onCleared cancels the scope's job.
 */
package com.renbetra.ui.watchlist.singlewatchlist.searchstock

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableList
import androidx.lifecycle.ViewModel
import com.renbetra.data.repository.TabsRepository
import com.renbetra.model.response.SymbolModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchStockViewModel(
    private val tabsRepository: TabsRepository,
    private val tabTitle: String
) : ViewModel() {

    val items: ObservableList<SearchStockUiModel> = ObservableArrayList<SearchStockUiModel>()
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.IO + job)
    private var watchlistSymbols = arrayListOf<String>()
    /**
     * Held by the init load and each click, so one toggle finishes its read, write and reload
     * before the next starts.
     */
    private val mutex = Mutex()

    init {
        scope.launch {
            mutex.withLock {
                selectExistingItems()
            }
        }
    }

    fun onClick(item: SearchStockUiModel) {
        scope.launch {
            mutex.withLock {
                toggleSymbolForWatchlist(item.symbolName)
                // Reloads from the repository instead of editing the snapshot; if the tab is
                // missing, add writes nothing and the flag ends false.
                watchlistSymbols = ArrayList(tabsRepository.loadTabByName(tabTitle)?.stocks.orEmpty())
                // Set only after the repository write returns, on the IO dispatcher.
                item.isFavorite.set(watchlistSymbols.contains(item.symbolName))
            }
        }
    }

    fun refreshItems(searchResult: List<SymbolModel>) {
        items.clear()
        // Flags come from the latest snapshot; if the init load has not finished, every flag
        // starts false.
        searchResult.forEach { symbolModel ->
            items.add(SearchStockUiModel(
                symbolModel.symbol,
                symbolModel.companyName,
                ObservableBoolean(watchlistSymbols.contains(symbolModel.symbol))
            ))
        }
    }

    private suspend fun selectExistingItems() {
        val symbols = tabsRepository.loadTabByName(tabTitle)?.stocks
        // A missing or empty tab keeps the initial empty list.
        if (!symbols.isNullOrEmpty()) {
            watchlistSymbols = ArrayList(symbols)
        }
    }

    private suspend fun toggleSymbolForWatchlist(symbolName: String) {
        if (checkIfExists(symbolName)) {
            removeFromWatchlist(symbolName)
        } else {
            addToWatchlist(symbolName)
        }
    }

    private suspend fun checkIfExists(symbolName: String): Boolean {
        val symbols = tabsRepository.loadTabByName(tabTitle)?.stocks
        // Checks stored data, not the snapshot.
        return !symbols.isNullOrEmpty() && symbols.contains(symbolName)
    }

    private suspend fun addToWatchlist(symbolName: String) {
        val stocks = tabsRepository.loadTabByName(tabTitle)?.stocks
        // Nothing to update when the tab or its stock list is missing
        val stocksList = ArrayList(stocks ?: return)
        // Skips the write if the symbol is already listed.
        if (!stocksList.contains(symbolName)) {
            stocksList.add(symbolName)
            tabsRepository.updateTabOrder(tabTitle, stocksList)
        }
    }

    private suspend fun removeFromWatchlist(symbolName: String) {
        val stocks = tabsRepository.loadTabByName(tabTitle)?.stocks
        // Only reached when checkIfExists found the symbol, so filter drops every copy of it.
        val stocksList = stocks?.filter { it != symbolName } ?: listOf()
        tabsRepository.updateTabOrder(tabTitle, stocksList)
    }

    override fun onCleared() {
        super.onCleared()
        timber.log.Timber.d("oncleared SearchVM")
        // Cancels any init or click coroutine still running.
        job.cancel()
    }
}
