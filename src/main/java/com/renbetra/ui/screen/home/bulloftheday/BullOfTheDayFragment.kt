/*
 * Shows one stock in a watchlist widget, starting from a default symbol and then replaced by the
 * top result of a server-side filter query that is polled repeatedly. When the polled symbol
 * changes, the chart is cleared and refetched, and the level-one quote subscription moves to the
 * new symbol. Stock update events refresh the header and reload the first tab's stock list, which
 * decides whether the button reads add or remove from favorites. favMutex serializes that loading
 * with favorite toggling on the IO scope. Both coroutine scopes share one SupervisorJob, which
 * onDestroy cancels.
 */
package com.renbetra.ui.screen.home.bulloftheday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renbetra.R
import com.renbetra.data.repository.TabsRepository
import com.renbetra.databinding.FragmentBullOfTheDayBinding
import com.renbetra.event.StockSetHolder
import com.renbetra.model.data.ChartInterval
import com.renbetra.model.data.ChartPeriod
import com.renbetra.model.request.BullOfTheDayRequest
import com.renbetra.model.request.ChartIntervalsRequest
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.BullApi
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.services.LevelOneService
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.stock.info.StockDetailFragment
import com.renbetra.util.DateFormats
import com.renbetra.util.EventBusHelper
import com.renbetra.chart.ChartDataUtils
import com.renbetra.auth.storage.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date
import javax.inject.Inject

class BullOfTheDayFragment : BaseFragment(R.layout.fragment_bull_of_the_day) {

    @Inject
    lateinit var tabsRepository: TabsRepository

    @Inject
    lateinit var appCache: Preferences

    @Inject
    lateinit var queryBasedFilterRepository: BullApi

    @Inject
    lateinit var proxyServerRepository: StockApi

    private lateinit var binding: FragmentBullOfTheDayBinding

    private var tabsData: TabItem? = null
    /**
     * Set from stock update events for the current symbol, so it stays null until the first
     * matching update arrives.
     */
    private var selectedStock: StockSnapshot? = null
    /**
     * Copy of the first tab's stocks; while it is null, toggling a favorite does nothing.
     */
    private var favoriteStocks: ArrayList<String>? = null

    private var isFavorite: Boolean = false
    /**
     * A SupervisorJob keeps one failed child from cancelling its siblings, and sharing it lets a
     * single cancel stop polling, chart loads and favorite work together.
     */
    private val job = SupervisorJob()
    private val ioScope = CoroutineScope(Dispatchers.IO + job)
    private val uiScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Kept so a new polling loop can cancel the old one instead of running beside it.
     */
    private var pollingJob: Job? = null
    private val favMutex = Mutex()

    private var symbol = "AAPL"
    /**
     * Compared with symbol after each poll to decide whether the chart must be rebuilt; cleared
     * when the view is destroyed.
     */
    private var previousSymbol = ""
    /**
     * Filled from the cached holiday strings and passed to the chart interval builder with every
     * chart load.
     */
    private val tradingDates = mutableListOf<Date>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first, because appCache is read on the next line.
        getMainApplication().settingsComponent.injectBullOfTheDay(this)
        tradingDates.addAll(appCache.getHolidays().map { DateFormats.parseDate(it, false) })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        EventBusHelper.INSTANCE.registerFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBullOfTheDayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Until the first stock update arrives, the widget has the default symbol and no info
        // text.
        binding.includeWatchlist.widget.setSymbolInfo(symbol, null)
        binding.includeWatchlist.widget.setSymbol(symbol)
        binding.includeWatchlist.widget.setDisplayType(1)
        binding.includeWatchlist.widget.setOnClickListener { openStockDetail() }
        binding.tvAddBullFavorites.setOnClickListener { toggleFavStock() }

        // This subscription is removed in onDestroyView and moved to each new symbol by
        // requestSymbol.
        LevelOneService.subscribeStocks(listOf(symbol), requireContext())

        loadTabAndFavList()
    }

    override fun onResume() {
        super.onResume()
        timber.log.Timber.d("onResume $this")
        // Each resume refetches the chart for the current symbol and restarts the polling loop.
        requestChartData()
        requestBullDaySymbols()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.INSTANCE.unregisterFragment(this)
        previousSymbol = ""
        // Without a context there is nothing to unsubscribe, and an IllegalStateException from the
        // service is only logged.
        context?.let {
            try {
                LevelOneService.removeStocks(listOf(symbol), it)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the shared job ends the endless polling loop.
        job.cancel()
    }

    override fun onDestroyViewCleanup() {
        super.onDestroyViewCleanup()
        getMainApplication().releaseSettingsComponent()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStockUpdateEvent(event: StockSetHolder) {
        // Only the stock whose name equals the current symbol is used, and each match also reloads
        // the favorite list from the repository.
        event.stocks.find { it.name == symbol }?.let { stock ->
            setSelectedStock(StockSnapshot(stock))
            updateHeader(StockSnapshot(stock))
        }
    }

    /**
     * Runs on the main scope and adopts a non-empty snapshot name as the current symbol.
     */
    private fun updateHeader(p: StockSnapshot) {
        uiScope.launch {
            binding.includeWatchlist.apply {
                widget.setSymbol(p.name)
                widget.updatePrices(
                    p.priceChangeOrder,
                    p.netChangeOrder,
                    p.percentChangeOrder,
                    p.formattedLastPrice,
                    p.formattedChange,
                    p.formattedPreviousClose
                )
                p.name?.let {
                    if (it.isNotEmpty()) {
                        symbol = p.name
                        widget.setSymbolInfo(p.nameOrDefault, p.statusText)
                    }
                }
            }
        }
    }

    /**
     * If loadFirstTab returns null, tabsData becomes null but favoriteStocks keeps its earlier
     * list.
     */
    private fun loadTabAndFavList() {
        ioScope.launch {
            favMutex.withLock {
                tabsData = tabsRepository.loadFirstTab()?.also {
                    favoriteStocks = ArrayList(it.stocks)
                }
                selectedStock?.let { stock ->
                    stock.name?.let {
                        if (it.isNotEmpty()) {
                            val contains = favoriteStocks?.contains(stock.name) ?: false
                            setFavorite(contains)
                        }
                    }
                }

                // Before any snapshot arrives, favorite state is judged by the current symbol.
                if (selectedStock == null) {
                    setFavorite(favoriteStocks?.contains(symbol) ?: false)
                }
                // When the snapshot name is null or empty, setFavorite is skipped, so this label
                // shows the earlier isFavorite value.
                setAddToFavBtnTitle(isFavorite)
            }
        }
    }

    /**
     * Changes the given list in place. For example, with [AAPL, MSFT] and stock MSFT, MSFT is
     * removed and isFavorite becomes false.
     */
    private fun toggleFavorite(stocks: ArrayList<String>) {
        // Without a selected stock the toggle applies to the current symbol.
        val stock = selectedStock?.name ?: symbol
        if (stocks.contains(stock)) {
            timber.log.Timber.d("remove $stock")
            setFavorite(false)
            stocks.remove(stock)
        } else {
            timber.log.Timber.d("add $stock")
            setFavorite(true)
            stocks.add(stock)
        }
    }

    private fun requestBullDaySymbols() {
        // Repeated onResume calls would otherwise start a second polling loop.
        pollingJob?.cancel()
        pollingJob = ioScope.launch {
            // The loop stops only when pollingJob or job is cancelled.
            while (true) {
                requestSymbol()
                delay(RefreshInterval.getRefreshIntervalMillis())
            }
        }
    }

    /**
     * The request captures the symbol at call time. The chart is set only if the first item still
     * matches the current symbol, so a response for a replaced symbol is dropped.
     */
    private fun requestChartData() {
        val request =
            ChartIntervalsRequest(symbol, ChartPeriod.WEEK, ChartInterval.MINUTE.code)

        ioScope.launch {
            val chartWeekData =
                proxyServerRepository.getChartPeriodData(request)
            withContext(Dispatchers.Main) {
                ChartDataUtils.INSTANCE.addIntervalItems(
                    chartWeekData.chartData, ChartInterval.MINUTE, tradingDates
                ).also {
                    if (!it.isNullOrEmpty() && it[0].symbol == symbol) {
                        binding.includeWatchlist.widget.setChartData(it)
                    }
                }
            }
        }
    }

    private fun requestSymbol() {
        // A detached fragment skips the request, since requireContext below would throw.
        if (!isAdded) {
            return
        }

        // The filter asks for stocks with more than 1000 trades, volume above 100000 and a
        // positive percent change, sorted by percent change descending, ten at most. Only the
        // first result is used.
        val request =
            BullOfTheDayRequest(
                "TRADES > 1000 AND VOLUME > 100000 AND %_CHG > 0 AND %_CHG < 999999 SORT BY %_CHG DESC LIMIT 10",
                false
            )

        ioScope.launch {
            when (val result = queryBasedFilterRepository.getBullOfTheDay(request)) {
                is ApiResult.Success -> {
                    val stocks = result.value
                    // An empty result keeps the current symbol and its subscription.
                    if (stocks.isEmpty()) return@launch

                    val context = requireContext()
                    LevelOneService.removeStocks(listOf(symbol), context)

                    withContext(Dispatchers.Main) {
                        // Example: symbol AAPL and result [TSLA, …] give previousSymbol AAPL and
                        // symbol TSLA, so the chart is cleared and reloaded. A result starting
                        // with AAPL keeps the chart.
                        previousSymbol = symbol
                        symbol = stocks[0]
                        timber.log.Timber.d("Bull Symbol is $symbol")
                        if (previousSymbol != symbol) {
                            binding.includeWatchlist.widget.clearChart()
                            requestChartData()
                        }
                    }

                    LevelOneService.subscribeStocks(listOf(symbol), requireContext())
                }

                is ApiResult.Error -> {
                    // Errors are only logged, and the loop tries again after the next delay.
                    timber.log.Timber.d("Bull of the day symbols request error: ${result.message}")
                }

                else -> {}
            }
        }
    }

    /**
     * Posted to the main scope because callers run on IO.
     */
    private fun setAddToFavBtnTitle(value: Boolean) {
        uiScope.launch {
            if (value) {
                binding.tvAddBullFavorites.text = requireContext().getString(R.string.remove_from_favorites)
            } else {
                binding.tvAddBullFavorites.text = requireContext().getString(R.string.add_to_favorites)
            }
        }
    }

    /**
     * Every matching stock update leads here, so each one reloads the first tab from the
     * repository.
     */
    private fun setSelectedStock(value: StockSnapshot) {
        selectedStock = value
        loadTabAndFavList()
    }

    /**
     * Keeps the flag and the button label in step.
     */
    private fun setFavorite(value: Boolean) {
        isFavorite = value
        setAddToFavBtnTitle(value)
    }

    private fun openStockDetail() {
        // The selected snapshot, once present, wins over the polled symbol.
        val symbol = selectedStock?.nameOrDefault ?: this.symbol
        // An empty name lets the detail fill in the name of a symbol other than the default one.
        val name = selectedStock?.statusText ?: if (symbol == "AAPL") "Apple Inc." else ""

        // The close callback does nothing here.
        StockDetailFragment.newInstance(symbol, name, object : StockDetailFragment.StockDetailCallback {
            override fun onClose() {}
        }).also {
            // Replaces the home container and pushes onto the back stack under this fragment's
            // tag, so back returns here.
            requireActivity()
                .supportFragmentManager
                .beginTransaction()
                .replace(R.id.home_container, it, tag)
                .addToBackStack(tag)
                .commit()
        }
    }

    /**
     * The toggle and its save happen under favMutex on IO, so they cannot interleave with
     * loadTabAndFavList replacing the list.
     */
    private fun toggleFavStock() {
        uiScope.launch {
            withContext(Dispatchers.IO) {
                favMutex.withLock {
                    favoriteStocks?.let {
                        toggleFavorite(it)
                        updateTabFavorites(it)
                    }
                }
            }
        }
    }

    /**
     * Saves the changed list as the order of the tab found by name.
     */
    private suspend fun updateTabFavorites(stocks: ArrayList<String>) {
        // Without a loaded tab the change stays in memory and is not stored.
        tabsData?.name?.let {
            tabsRepository.updateTabOrder(it, stocks)
        }
    }
}
