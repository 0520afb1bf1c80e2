/*
 * Shows one watchlist tab's stocks as swipeable, sortable rows that are rebuilt from streamed
 * stock events. onResume reloads the tab's symbols from TabsRepository, subscribes to them and
 * applies the saved sort, and onPause unsubscribes and clears them. Each StockSetHolder event is
 * posted to a main-looper handler that rebuilds watchlists, shows the list and re-sorts it. When
 * the price-first display option is on, missing week-long minute charts are fetched and cached in
 * the parent WatchlistFragment. Swiping a row away rewrites the tab's stored symbol order.
 */
package com.renbetra.ui.watchlist.singlewatchlist

import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.data.repository.TabsRepository
import com.renbetra.event.StockSetHolder
import com.renbetra.helper.swipe.SwipeToDeleteCallback
import com.renbetra.model.data.ChartInterval
import com.renbetra.model.data.ChartPeriod
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.enums.FilterState
import com.renbetra.model.request.ChartIntervalsRequest
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.ui.dashboard.BaseDashboardFragment
import com.renbetra.ui.stock.info.StockDetailFragment
import com.renbetra.ui.watchlist.WatchlistFragment
import com.renbetra.ui.watchlist.WatchlistStockItem
import com.renbetra.ui.watchlist.WatchlistTabListener
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockDialog
import com.renbetra.ui.widgets.SortButton
import com.renbetra.chart.ChartDataUtils
import com.renbetra.util.DateFormats
import com.renbetra.util.EventBusHelper
import com.renbetra.auth.storage.Preferences
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SingleWatchlistFragment : BaseDashboardFragment(R.layout.fragment_single_watchlist),
    OnWatchlistItemClickListener {

    /**
     * Held by both sort functions while they reorder watchlists and push it to the adapter, so
     * overlapping sort requests run one after another.
     */
    private val updateMutex = Mutex()

    private var watchlistAdapter: WatchlistAdapter? = null
    /**
     * Shared by both scopes so that a failing child does not cancel its siblings, and so that
     * cancelling it in onDestroy stops every coroutine either scope started.
     */
    private val parentJob = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + parentJob)
    private val mainScope = CoroutineScope(Dispatchers.Main + parentJob)
    /**
     * Rows in display order. onSwiped and requestChartData read it by adapter position, so its
     * order has to match the adapter's.
     */
    private val watchlists = arrayListOf<WatchlistStockItem>()
    @Inject
    lateinit var appCache: Preferences
    /**
     * The tab's stored symbols, reloaded by updateStocks and cleared in onPause. refreshStocks
     * keeps only stocks whose name is in this list.
     */
    private var symbols: MutableList<String> = mutableListOf()
    @Inject lateinit var tabsRepository: TabsRepository
    /**
     * Set only by create(). As a lateinit field, it throws when the settings screen is opened on
     * an instance that was not built through create().
     */
    private lateinit var watchlistOperation: WatchlistTabListener
    private var tabTitle = ""
    private var isFavoriteFlag = false

    private lateinit var settingsModel: SettingsModel
    /**
     * Holiday dates filled in the background by initVars and passed to addIntervalItems when chart
     * points are built.
     */
    private val chartDates = ArrayList<Date>()
    @Inject
    lateinit var proxyServerRepository: StockApi
    /**
     * Exists only between onResume and onPause. Posts made through handler?.post while it is null
     * are dropped, so stock events arriving outside that window change nothing.
     */
    private var handler: Handler? = null

    /**
     * Runs on the main scope. Only lists with two or more rows are reordered, but the adapter is
     * always given the list. sortBy is stable, so equal prices keep their current order.
     */
    private fun sortAsc(byPrice: Boolean) {
        mainScope.launch {
            updateMutex.withLock {
                if (watchlists.size > 1) {
                    if (byPrice) {
                        watchlists.sortBy { it.price }
                    } else {
                        watchlists.sortBy { it.nameText }
                    }
                }
                withContext(Dispatchers.Main) {
                    updateAdapterList()
                }
            }
        }
    }

    /**
     * Mirror of sortAsc with descending order. Names compare as plain strings, so "B" sorts after
     * "a" is false: uppercase letters come before lowercase.
     */
    private fun sortDesc(byPrice: Boolean) {
        mainScope.launch {
            updateMutex.withLock {
                if (watchlists.size > 1) {
                    if (byPrice) {
                        watchlists.sortByDescending { it.price }
                    } else {
                        watchlists.sortByDescending { it.nameText }
                    }
                }
                withContext(Dispatchers.Main) {
                    updateAdapterList()
                }
            }
        }
    }

    private fun logAndSubscribeSymbols(listOfSymbols: List<String>) {
        timber.log.Timber.d("subscribe to $listOfSymbols")
        subscribeSymbols(listOfSymbols)
    }

    private fun logAndUnsubscribeSymbols(listOfSymbols: List<String>) {
        timber.log.Timber.d("unsubscribe from $listOfSymbols")
        unsubscribeSymbols(listOfSymbols)
    }

    /**
     * Rebuilds every row from the event's set. Example: with symbols [A, B] and an event holding
     * A, B and C, C is dropped, as is any stock whose isDataAvailable is false.
     */
    private fun refreshStocks(stocksSet: Set<Stock>) {
        watchlists.clear()
        stocksSet.map {
            WatchlistStockItem(
                it
            )
        }
            .filter { it.isDataAvailable }
            .toMutableSet()
            .forEach {
                // Items without a symbol are skipped
                val symbol = it.name ?: return@forEach
                if (symbols.contains(symbol)) {
                    val parent = parentFragment as WatchlistFragment
                    // An empty list in the parent's map marks a request already made, so it is
                    // neither attached nor requested again. A non-empty list is attached, and a
                    // missing key or a null value stores the empty marker and starts a request.
                    if (settingsModel.isPriceDisplayFirstOptionTrue) {
                        val allCharts = parent.chartDataMap
                        if (allCharts.containsKey(symbol)) {
                            if (!allCharts[symbol].isNullOrEmpty()) {
                                it.setChartData(allCharts[symbol]!!)
                            }
                            if (allCharts[symbol] == null) {
                                parent.putChartData(symbol, emptyList())
                                requestChartData(it)
                            }
                        } else {
                            parent.putChartData(symbol, emptyList())
                            requestChartData(it)
                        }
                    }
                    watchlists.add(it)
                }
            }
    }

    /**
     * Posted after the refreshStocks post from the same event. Both run on the main looper in
     * posting order, so the list is shown and sorted only after it has been rebuilt.
     */
    private fun scheduleRefresh() {
        handler?.post {
            if (watchlists.isNotEmpty()) {
                showWatchlistList()
            }
            applySortState()
        }
    }

    /**
     * Returns early once the view is gone. Only the active field's button shows an arrow, with the
     * stored direction, and the rows are then sorted to match.
     */
    private fun applySortState() {
        val btnSymbol = view?.findViewById<SortButton>(ViewIds.btnSortSymbol) ?: return
        watchlistAdapter?.updateSettingsModel(settingsModel)
        val sortOrder = settingsModel.sortOrder
        if (sortOrder.isPrice) {
            btnSymbol.hideArrow()
            val btnPrice = requireView().findViewById<SortButton>(ViewIds.btnSortPrice)
            btnPrice.setAsc(sortOrder.isAsc)
            btnPrice.updateArrow()
        } else {
            requireView().findViewById<SortButton>(ViewIds.btnSortPrice).hideArrow()
            btnSymbol.setAsc(sortOrder.isAsc)
            btnSymbol.updateArrow()
        }
        if (sortOrder.isAsc) sortAsc(sortOrder.isPrice) else sortDesc(sortOrder.isPrice)
    }

    /**
     * Unsubscribes and empties the adapter while the dialog is open. The callback reloads symbols
     * from the repository, because the dialog may have changed the tab, and then resubscribes to
     * the reloaded list.
     */
    private fun showSearchDialog() {
        logAndUnsubscribeSymbols(symbols)
        watchlistAdapter?.clearItems()
        val searchStockDialog = SearchStockDialog(
            activity,
            tabTitle
        )
        searchStockDialog.setCallback {
            mainScope.launch {
                updateStocks()
                logAndSubscribeSymbols(symbols)
            }
        }
        searchStockDialog.show(parentFragmentManager, "search")
    }

    private fun updateAdapterList() {
        watchlistAdapter?.updateWatchlists(watchlists)
    }

    private fun showEmptyState() {
        requireView().findViewById<TextView>(ViewIds.tvNoWatchlistData).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(ViewIds.rvWatchlist).visibility = View.GONE
        setProgressVisible(false)
    }

    private fun reloadData() {
        startRefreshTimer()
    }

    /**
     * settingsModel must exist before initWatchlistAdapter, which passes it to the adapter;
     * loadSettings later replaces it with the stored one.
     */
    private fun initVars() {
        settingsModel = SettingsModel(tabTitle)
        ioScope.launch {
            chartDates.addAll(appCache.holidays.map {
                DateFormats.parseDate(it,
                    false
                )
            })
        }
    }

    /**
     * Stable ids are turned on before the adapter is attached.
     */
    private fun initWatchlistAdapter() {
        watchlistAdapter = WatchlistAdapter(ArrayList(), settingsModel, this)
        watchlistAdapter?.setHasStableIds(true)
        val swipeHandler = object : SwipeToDeleteCallback(requireContext()) {
            // The spacer row after the last stock holds no stock, so it does not swipe.
            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) = if (viewHolder is SpacerViewHolder) 0 else super.getSwipeDirs(recyclerView, viewHolder)
            // The row is read from watchlists before the adapter drops it, using the same
            // position, and only that row's symbol is unsubscribed.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val adapter = requireView().findViewById<RecyclerView>(ViewIds.rvWatchlist).adapter as WatchlistAdapter
                val watchlist = watchlists[viewHolder.adapterPosition]
                logAndUnsubscribeSymbols(arrayListOf(watchlist.nameText))
                adapter.removeItem(viewHolder.adapterPosition)
                mainScope.launch {
                    removeItemFromDb(watchlist)
                }
            }

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                // The adapter gets setFrozen(true) while the finger is still swiping and
                // setFrozen(false) once it lets go.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    watchlistAdapter?.setFrozen(isCurrentlyActive)
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById(ViewIds.rvWatchlist))
        with(requireView().findViewById<RecyclerView>(ViewIds.rvWatchlist)) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = watchlistAdapter
        }
    }

    /**
     * The settings screen is added over this fragment rather than replacing it. symbols is read
     * on the main thread.
     */
    private fun openSettingsFragment() {
        // Unsubscribes off the main thread, then builds and adds the settings screen on the main
        // thread. The screen is told whether the tab currently has no symbols.
        ioScope.launch {
            logAndUnsubscribeSymbols(symbols)
            withContext(Dispatchers.Main) {
                val statisticsContainerFragment =
                    WatchlistSettingsFragment.create(
                        isFavoriteFlag,
                        symbols.isEmpty(),
                        watchlistOperation,
                        tabTitle
                    )
                activity?.apply {
                    supportFragmentManager.beginTransaction().add(
                        R.id.home_container,
                        statisticsContainerFragment,
                        WatchlistSettingsFragment::class.java.simpleName
                    ).addToBackStack(WatchlistSettingsFragment::class.java.simpleName).commit()
                }
            }
        }
    }

    /**
     * Called from the main scope. The stored order is the shown rows' order, followed by the
     * tab's symbols that have no row yet; symbols is then reloaded from the repository.
     */
    private suspend fun removeItemFromDb(watchlist: WatchlistStockItem) {
        watchlists.remove(watchlist)
        val shown = watchlists.mapNotNull { it.name }
        // Example: symbols [A, B, C, D] and rows [C, B, A], with B swiped away. shown becomes [C,
        // A], D is appended because it has no row, and [C, A, D] is saved.
        val newUserStocks = shown + symbols.filter { it != watchlist.name && it !in shown }
        withContext(Dispatchers.IO) {
            tabsRepository.updateTabOrder(tabTitle, newUserStocks)
        }
        // Reloads symbols so that later filtering in refreshStocks matches the stored tab.
        updateStocks()
    }

    /**
     * Blank or null names make no request. A week of minute points is fetched and padded through
     * addIntervalItems using chartDates.
     */
    private fun requestChartData(watchlistStockItem: WatchlistStockItem) {
        watchlistStockItem.name?.let {
            if (it.isBlank()) return
            val intervalsRequest = ChartIntervalsRequest(it, ChartPeriod.WEEK, ChartInterval.MINUTE.code)
            ioScope.async {
                val extendedChartData = proxyServerRepository.getChartPeriodData(intervalsRequest)
                val extendedChartData1 = ChartDataUtils.INSTANCE.addIntervalItems(extendedChartData.chartData, ChartInterval.MINUTE, chartDates)
                // Rows are matched by the symbol of the first returned point. A row's data is set
                // only if it still has none, so a result that arrives late does not overwrite data
                // that is already there.
                withContext(Dispatchers.Main) {
                    if (!extendedChartData1.isNullOrEmpty()) {
                        var index = 0
                        for (v in watchlists) {
                            if(v.name == extendedChartData1[0].symbol) {
                                if (v.chartData.isNullOrEmpty()) {
                                    v.setChartData(extendedChartData1)
                                    val parent = parentFragment as WatchlistFragment
                                    parent.putChartData(v.name!!, extendedChartData1)
                                    watchlistAdapter?.notifyItemChanged(index)
                                }
                            }
                            // index counts every row, so notifyItemChanged gets that row's
                            // position in watchlists.
                            index++
                        }
                    }
                }
            }
        }
    }

    /**
     * Each sort button is wired with the other one, so a click hides the other button's arrow.
     */
    private fun initSortButtons() {
        requireView().findViewById<Button>(ViewIds.btnSettings).setOnClickListener {
            openSettingsFragment()
        }
        requireView().findViewById<Button>(ViewIds.btnSearchStock).setOnClickListener {
            showSearchDialog()
        }
        setSortButtonListener(requireView().findViewById(ViewIds.btnSortPrice), requireView().findViewById(ViewIds.btnSortSymbol), true)
        setSortButtonListener(requireView().findViewById(ViewIds.btnSortSymbol), requireView().findViewById(ViewIds.btnSortPrice), false)
    }

    private fun setProgressVisible(isShow: Boolean) {
        requireView().findViewById<ProgressBar>(ViewIds.progressSingleWatchlist).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    private fun showWatchlistList() {
        requireView().findViewById<RecyclerView>(ViewIds.rvWatchlist).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.tvNoWatchlistData).visibility = View.GONE
        setProgressVisible(false)
    }

    /**
     * Unlike the settings screen, the detail screen replaces this fragment. It uses this
     * fragment's tag both as the transaction tag and as the back-stack name.
     */
    private fun openStockDetail(watchlist: WatchlistStockItem) {
        val statisticsContainerFragment = StockDetailFragment.newInstance(
            watchlist.nameText,
            watchlist.symbolText,
            StockDetailCloseListener()
        )
        requireActivity().supportFragmentManager.beginTransaction().apply {
            replace(R.id.home_container, statisticsContainerFragment, tag)
            addToBackStack(tag)
            commit()
        }
    }

    /**
     * The sort is started before settingsModel is updated, but it only reads byPrice. The updated
     * model is saved as JSON under the tab title, where loadSettings reads it back.
     */
    private fun setSortButtonListener(button: SortButton, otherSortButton: SortButton, byPrice: Boolean) {
        button.setOnClickListener {
            otherSortButton.hideArrow()
            button.toggleSort()
            if (button.isAscending()) {
                sortAsc(byPrice)
            } else {
                sortDesc(byPrice)
            }
            settingsModel.sortOrder.isPrice = byPrice
            settingsModel.sortOrder.isSymbol = !byPrice
            settingsModel.sortOrder.isAsc = button.isAscending()
            appCache.setWatchlistSettings(tabTitle, Gson().toJson(settingsModel))
        }
    }

    /**
     * If the tab is not found, symbols keeps its previous contents. A non-empty result does not
     * show the list here; scheduleRefresh does that once rows exist.
     */
    private suspend fun updateStocks() {
        withContext(Dispatchers.IO) {
            tabsRepository.loadTabByName(tabTitle)?.let {
                symbols = it.stocks.toMutableList()
            }
        }
        withContext(Dispatchers.Main) {
            if (symbols.isEmpty()) {
                showEmptyState()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timber.log.Timber.d("onDestroy")
        // Cancels every coroutine in ioScope and mainScope, including pending chart requests and
        // sorts.
        parentJob.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timber.log.Timber.d("onDestroyView $tabTitle")
        // Detaching the adapter releases the adapter, which holds this fragment as its click
        // listener, before watchlistAdapter is cleared.
        requireView().findViewById<RecyclerView>(ViewIds.rvWatchlist).apply {
            adapter = null
            removeAllViews()
        }
        watchlistAdapter = null
    }

    override fun onPause() {
        super.onPause()
        timber.log.Timber.d("singlewatchlist onPause $tabTitle")
        // Pending posts are removed before the handler is dropped, so a queued rebuild or sort
        // does not run after the pause.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        EventBusHelper.INSTANCE.unregisterFragment(this)
        logAndUnsubscribeSymbols(symbols)
        // Cleared so that nothing is unsubscribed twice, since onResume reloads the list from the
        // repository.
        symbols.clear()
    }

    override fun onResume() {
        super.onResume()
        timber.log.Timber.d("singlewatchlist onResume $tabTitle")
        val parent = parentFragment as WatchlistFragment
        parent.removeEmptyChartData()
        handler = Handler(Looper.getMainLooper())
        EventBusHelper.INSTANCE.registerFragment(this)
        // The progress bar stays visible until showWatchlistList hides it once rows arrive.
        // loadSettings runs last and ends by sorting.
        mainScope.launch {
            updateStocks()
            if (symbols.isNotEmpty()) {
                setProgressVisible(true)
                requireView().findViewById<TextView>(ViewIds.tvNoWatchlistData).visibility = View.GONE
                logAndSubscribeSymbols(symbols)
            }
            loadSettings()
        }
    }

    override fun onDestroyViewCleanup() {
        super.onDestroyViewCleanup()
        getMainApplication().releaseSettingsComponent()
    }

    override fun onViewReady() {
        super.onViewReady()
        getMainApplication().settingsComponent.injectSingleWatchlist(this)
    }

    private suspend fun loadSettings() {
        // Replaces the model in place, and applySortState hands the new model to the adapter
        // before sorting.
        settingsModel = withContext(Dispatchers.IO) {
            appCache.getWatchlistSettings(tabTitle)
        }
        applySortState()
    }

    override fun getFilterType(): Int {
        return FilterState.TOP_GAINER.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title and favourite flag are read only when the tab-number key is present. The title
        // falls back to the default tab label.
        arguments?.let {
            if (it.containsKey("arg_tab_number")) {
                it.getInt("arg_tab_number")
                tabTitle = it.getString("arg_tab_title", getString(R.string.label_default_tab_title))
                isFavoriteFlag = it.getBoolean("arg_is_favorite")
            }
        }
        // Activity-scoped, so it is shared with the other watchlist screens. A true loading value
        // reloads symbols, resubscribes and reapplies the stored settings.
        val vModel: WatchlistViewModel = ViewModelProvider(requireActivity()).get(WatchlistViewModel::class.java)
        vModel.loading.observe(viewLifecycleOwner, {
            if(it) {
                timber.log.Timber.d("update settings")
                mainScope.launch {
                    updateStocks()
                    logAndSubscribeSymbols(symbols)
                    loadSettings()
                }
            }
        })
        // Order matters: initVars creates settingsModel, which initWatchlistAdapter needs, and the
        // adapter's RecyclerView must exist before the sort buttons can sort.
        initVars()
        initWatchlistAdapter()
        initSortButtons()
    }

    override fun onReceiveStockUpdate(event: StockSetHolder) {
        super.onReceiveStockUpdate(event)
        // Both posts go to the same handler, so the rebuild runs before scheduleRefresh's block.
        // Both are skipped if the handler is null.
        handler?.post { refreshStocks(event.stocks) }
        scheduleRefresh()
    }

    override fun onItemClick(item: WatchlistStockItem) {
        openStockDetail(item)
    }

    override fun startUpdates() {
        super.startUpdates()
        reloadData()
    }

    companion object {
        /**
         * watchlistOperation is passed directly rather than through arguments, so only instances
         * built here have it set.
         */
        fun create(watchlistOperation: WatchlistTabListener): SingleWatchlistFragment {
            return SingleWatchlistFragment().apply {
                this.watchlistOperation = watchlistOperation
            }
        }
    }

    /**
     * Closing the detail screen triggers no action here.
     */
    private class StockDetailCloseListener : StockDetailFragment.StockDetailCallback {
        override fun onClose() {}
    }
}
