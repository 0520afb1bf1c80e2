/*
 * Drives a single-symbol stock screen: chart history comes over REST, live trades become bars
 * through TradeAggregator, the chosen technical indicator is computed locally, and quote,
 * order-flow, tip-rank and oracle data arrive as EventBus events from services it starts.
 * readArguments must set symbolName and the aggregator before EventBus registration and before any
 * interval is selected, which fixes the setup order in onActivityCreated. chartData is the shared
 * series: REST responses replace it, onItemAdded appends to it, and indicator results are written
 * into its items before ChartController draws. All coroutines hang on one SupervisorJob that
 * onDestroy cancels.
 */
package com.renbetra.ui.stock.info

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.gson.Gson
import com.renbetra.R
import com.renbetra.provider.AnalyticsTracker as AnalyticsManager
import com.renbetra.util.ext.dpToPx
import com.renbetra.util.ext.hide
import com.renbetra.util.ext.show
import com.renbetra.util.ext.toggle as visibleIf
import com.renbetra.di.FragmentTransactions
import com.renbetra.di.NumberFormatter.Companion as TechValueFormatter
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.BullApi
import com.renbetra.network.client.rest.repository.OracleLevelsApi
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.databinding.DialogTechIndicatorParamEditBinding
import com.renbetra.databinding.FragmentStockDetailBinding
import com.renbetra.event.MarketQuoteHolder
import com.renbetra.event.OracleHolder
import com.renbetra.event.StockHolder
import com.renbetra.event.TipRanksHolder
import com.renbetra.event.TradeHolder
import com.renbetra.model.data.ChartDataItem
import com.renbetra.model.data.ChartInterval
import com.renbetra.model.data.ChartPeriod
import com.renbetra.model.data.ChartPeriodData
import com.renbetra.model.data.TechIndicator
import com.renbetra.model.data.stream.Mmq
import com.renbetra.model.data.stream.Oracle
import com.renbetra.model.data.stream.OracleType
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.data.stream.Tech
import com.renbetra.model.data.stream.TipRankData
import com.renbetra.model.data.stream.TipRanks
import com.renbetra.model.data.stream.Trade
import com.renbetra.model.request.BullOfTheDayRequest
import com.renbetra.model.request.ChartIntervalsRequest
import com.renbetra.model.request.OracleLevelsRequest
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.mvp.ui.chart.buysell.BuySellFragment
import com.renbetra.mvp.ui.chart.companyprofile.CompanyProfileFragment
import com.renbetra.mvp.ui.chart.news.newssymbol.NewsForSymbolFragment
import com.renbetra.data.repository.TabsRepository
import com.renbetra.services.LevelOneService
import com.renbetra.services.LevelTwoService
import com.renbetra.services.OracleService
import com.renbetra.services.TipRanksService
import com.renbetra.ui.base.BaseAuthenticateActivity
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.HomeFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.stock.info.indicator.SmaIndicator
import com.renbetra.ui.stock.info.indicator.MacdIndicator
import com.renbetra.ui.stock.info.indicator.EmaCalculator
import com.renbetra.ui.stock.info.indicator.RsiIndicator
import com.renbetra.ui.stock.info.indicator.VwapIndicator
import com.renbetra.ui.stock.info.indicator.TechIndicatorAdapter2
import com.renbetra.ui.stock.info.indicator.TechIndicatorRegistry.Companion as TechIndicatorsProvider
import com.renbetra.ui.stock.info.indicator.TechCellItem
import com.renbetra.ui.stock.info.indicator.TechCellListener
import com.renbetra.ui.stock.info.indicator.TechIndicatorAdapter
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistDialog
import com.renbetra.utils.ConversionUtils
import com.renbetra.util.DateFormats
import com.renbetra.util.EventBusHelper
import com.renbetra.auth.storage.Preferences as AppCache
import com.renbetra.utils.changeTextColor
import com.renbetra.chart.ChartDataUtils
import com.renbetra.chart.ChartController
import com.renbetra.chart.DateRangeListener
import com.renbetra.chart.TradeAggregator
import chart.android.render.GraphicsView

import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Besides the fragment role it receives bars from TradeAggregator, visible-range changes from the
 * chart, hot-prediction clicks and tech-cell edits; ChartController gets this fragment through
 * setCallback in setupCharts and again before switching to landscape.
 */
class StockDetailFragment : BaseFragment(R.layout.fragment_stock_detail),
    TradeAggregator.AggregatorListener, DateRangeListener,
    HotPredictionCallback, TechCellListener {

    /**
     * Filled by settingsComponent in onViewReady; the three API repositories are only called from
     * ioScope coroutines.
     */
    @Inject
    lateinit var tabsRepository: TabsRepository

    @Inject
    lateinit var chartManager: ChartController

    @Inject
    lateinit var appCache: AppCache

    @Inject
    lateinit var proxyServerRepository: StockApi

    @Inject
    lateinit var oracleServerRepository: OracleLevelsApi

    @Inject
    lateinit var queryBasedFilterServerRepository: BullApi

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws IllegalStateException
     * through checkNotNull outside that window, so work that may finish after the view is gone
     * reads _binding instead, as requestChartPeriod and requestOracleLevels do.
     */
    private var _binding: FragmentStockDetailBinding? = null
    private val binding get() = checkNotNull(_binding)

    private lateinit var symbolName: String
    private var companyName: String = ""
    /**
     * Held in a field rather than in the arguments bundle, so a fragment recreated by the system
     * has none; onDestroyView checks isInitialized before calling it.
     */
    private lateinit var callback: StockDetailCallback

    /**
     * Start at YEAR and HOUR; readArguments switches them to DAY and MINUTE for a live-chart
     * launch, and setChartPeriod keeps chartInterval only when the new period lists it.
     */
    private var chartPeriod = ChartPeriod.YEAR
    private var chartInterval = ChartInterval.HOUR

    /**
     * Bars of the current period and interval, replaced by applyChartPeriodData and appended by
     * onItemAdded; code that needs time order sorts a copy by startDateTime rather than relying on
     * list order.
     */
    private var chartData = ArrayList<ChartDataItem>()
    private val chartDates = mutableListOf<Date>()

    /**
     * Both scopes share this parent, so cancelling it in onDestroy stops main and IO work
     * together, while the SupervisorJob keeps one failed child from cancelling its siblings.
     */
    private val job = SupervisorJob()
    private val mainScope = CoroutineScope(Dispatchers.Main + job)
    private val ioScope = CoroutineScope(Dispatchers.IO + job)

    private lateinit var liveChartDataDriver: TradeAggregator
    /**
     * Mutable copy of the first watchlist's symbols; it stays null until loadTabsAndFavList
     * finishes, and toggleFavStock does nothing while it is null.
     */
    private var favoriteSymbols: ArrayList<String>? = null
    private var watchlists: List<TabItem> = emptyList()
    /**
     * The first tab from loadFirstTab; favorites are read from it and saved back to it by name.
     */
    private var currentWatchlist: TabItem? = null

    private lateinit var hotPredictionsAdapter: HotPredictionAdapter

    private val refreshIntervalMillis = TimeUnit.MINUTES.toMillis(1)
    private var bullDayJob: Job? = null
    /**
     * Shared by reference with hotPredictionsAdapter; it is only changed on the main thread, each
     * time followed by notifyDataSetChanged.
     */
    private val hotPredictionsSymbols = ArrayList<String>()

    /**
     * The selected indicator; its param objects hold the values edited through the cell dialogs,
     * and every rebuild of the cells starts from them.
     */
    private var techIndicator: TechIndicator? = null
    /**
     * Both cell lists are owned here and handed to their adapters by reference;
     * updateTechIndicator clears and refills them and then notifies the adapters.
     */
    private val techValueItems = ArrayList<TechCellItem>()
    private lateinit var techValuesAdapter: TechIndicatorAdapter
    private val techParamItems = ArrayList<TechCellItem>()
    private lateinit var techParamsAdapter: TechIndicatorAdapter

    /**
     * oracle holds the levels fetched over REST in requestOracleLevels, while oracleSnapshot
     * accumulates streamed STOCK_ADDED and STOCK_UPDATED events for the live signal and is reset
     * by STOCK_REMOVED.
     */
    private var oracle = Oracle()
    private var oracleSnapshot = Oracle()

    /**
     * Running sums of every quote's bid and ask sizes since this fragment was created; nothing
     * resets them, so the ratio reflects all quotes seen on this screen.
     */
    private var bidSizeTotal = 0.0
    private var askSizeTotal = 0.0

    /**
     * Filled from stock fields 94 and 11 by applyStockUpdate; the hot-prediction query is not sent
     * while either is empty.
     */
    private var sector: String = ""
    private var industry: String = ""

    interface StockDetailCallback {
        fun onClose()
    }

    companion object {
        /**
         * The symbol, company name and live-chart flag travel in the arguments and survive
         * recreation; the callback does not.
         */
        fun newInstance(symbol: String, companyName: String, callback: StockDetailCallback, shouldOpenLiveChart: Boolean = false) =
            StockDetailFragment().apply {
                this.callback = callback

                arguments = Bundle().apply {
                    putString("Extra_Symbol", symbol)
                    putString("Extra_CompanyName", companyName)
                    putBoolean("Extra_ShouldOpenLiveChart", shouldOpenLiveChart)
                }
            }
    }

    override fun onViewReady() {
        getMainApplication().settingsComponent.injectStockDetail(this)
    }

    /**
     * Teardown mirrors onActivityCreated: EventBus is unregistered before _binding is cleared so
     * no handler reaches a destroyed view, and each service started in startServices is stopped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.INSTANCE.unregisterFragment(this)
        _binding = null
        if (this::callback.isInitialized) {
            callback.onClose()
        }
        // Leaving from the maximized landscape chart puts the activity back to portrait
        // orientation.
        activity?.let {
            val screenHomeActivity = it as ScreenHomeActivity
            screenHomeActivity.setSupportActionBar(null)
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                screenHomeActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            // If a service helper throws IllegalStateException, the trace is printed and the
            // remaining stops in this block are skipped.
            try {
                with(LevelOneService) {
                    resetStockInfo(it)
                }
                with(LevelTwoService) {
                    unsubscribeQuotes(it)
                }
                with(TipRanksService) {
                    stopSymbol(it, symbolName)
                }
                with(OracleService) {
                    stopWatching(it)
                    stopOracle(it)
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the shared job ends mainScope and ioScope for good, so this fragment instance
        // cannot launch into them again.
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        (activity as ScreenHomeActivity).hideToolbar()
        // Restarts the hot-prediction refresh loop that onPause cancels.
        requestBullDaySymbols()
    }

    override fun onPause() {
        super.onPause()
        bullDayJob?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // Fingerprint listening is turned off while this screen is started and back on when it
        // stops, only when the host is a BaseAuthenticateActivity.
        notifyAuthActivityStarted()
    }

    override fun onStop() {
        super.onStop()
        notifyAuthActivityStopped()
    }

    private fun notifyAuthActivityStarted() {
        if (activity is BaseAuthenticateActivity) {
            (activity as BaseAuthenticateActivity).stopFingerprintListening()
        }
    }

    private fun notifyAuthActivityStopped() {
        if (activity is BaseAuthenticateActivity) {
            (activity as BaseAuthenticateActivity).startFingerprintListening()
        }
    }

    /**
     * Runs before onActivityCreated, so radioGroup.check in setupToolbar happens before
     * setupChartControls installs the radio listener and starts no chart load by itself.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHotPredictions()
        setupToolbar()
        updateDateLabel()
        loadChartDates()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentStockDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * setupCharts registers the series before any data reaches ChartController, readArguments sets
     * symbolName and liveChartDataDriver that EventBus handlers, services and interval selection
     * use, and setupTechAdapters creates the adapters that updateTechIndicator notifies after a
     * chart response.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupCharts()
        readArguments()
        EventBusHelper.INSTANCE.registerFragment(this)
        startServices()
        updateSymbolHeader()
        setupClickListeners()
        setupChartControls()
        setupTechAdapters()
        requestOracleLevels()
        // Switches between the portrait screen and a landscape, chart-only layout; setChartPeriod
        // is run again so the interval spinner gets a fresh adapter and re-selects the current
        // interval.
        binding.maximizeContainer.setOnClickListener {
            activity?.let {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    applyOrientation(true)
                    setChartPeriod(chartPeriod)
                } else {
                    chartManager.setCallback(this)
                    it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    applyOrientation(false)
                    setChartPeriod(chartPeriod)
                }
            }
        }
        // Tapping the news title opens the symbol's news list in the home container; the embedded
        // list below is created with false for the same flag.
        binding.llNewsTitle.setOnClickListener {
            FragmentTransactions.instance.replaceFragment(parentFragmentManager,
                NewsForSymbolFragment.newInstance(symbolName, true),
                R.id.home_container,
                NewsForSymbolFragment::class.java.simpleName)
        }
        FragmentTransactions.instance.replaceFragment(childFragmentManager,
            NewsForSymbolFragment.newInstance(symbolName, false),
            R.id.fragment_news,
            NewsForSymbolFragment::class.java.simpleName)
        // The same bundle instance becomes the arguments of both child fragments.
        val symbolArguments = Bundle().apply { putString("Extra_Symbol", symbolName) }
        FragmentTransactions.instance.replaceFragment(childFragmentManager,
            BuySellFragment().apply { arguments = symbolArguments },
            R.id.fragment_buy_sell,
            BuySellFragment::class.java.simpleName)
        FragmentTransactions.instance.replaceFragment(childFragmentManager,
            CompanyProfileFragment().apply { arguments = symbolArguments },
            R.id.fragment_company_profile,
            CompanyProfileFragment::class.java.simpleName)
    }

    private fun setupClickListeners() {
        // Watchlists load first so the star icon matches the symbol's state; a tap toggles
        // membership in the first watchlist, and a long press opens SelectWatchlistDialog, whose
        // dismissal reloads the lists.
        loadTabsAndFavList()

        binding.buttonAddToFavs.setOnClickListener { toggleFavStock() }
        binding.buttonAddToFavs.setOnLongClickListener {
            SelectWatchlistDialog(
                requireActivity(),
                tabsRepository,
                symbolName,
                companyName
            ) { loadTabsAndFavList() }.show(childFragmentManager, SelectWatchlistDialog::class.java.simpleName)
            // Returning true consumes the long press so the click listener does not fire as well.
            true
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCharts() {
        with(binding) {
            candlestickChartSurface.setRenderSurface(GraphicsView(context))
            techChartSurface.setRenderSurface(GraphicsView(context))
            // Both listeners return false, leaving every touch unconsumed so the chart surfaces
            // still handle it themselves.
            candlestickChartSurface.setOnTouchListener { v, event ->
                false
            }
            techChartSurface.setOnTouchListener { v, event ->
                false
            }

            // addCandleSeries returns the object that the MACD and RSI series for the lower
            // surface are chained onto.
            val chartTouches = chartManager.addCandleSeries(candlestickChartSurface)

            chartTouches
                .addMacdRsiSeries(techChartSurface)
                .setupSeries()

            chartManager.setCallback(this@StockDetailFragment)
        }
    }

    private fun loadChartDates() {
        // Market holidays are parsed once and passed to ChartDataUtils.addIntervalItems with every
        // chart response.
        appCache.getMarketHolidays().mapTo(chartDates) { DateFormats.parseDate(it, false) }
    }

    /**
     * Example: both dates give "start - end" with padded dates, only one date shows that date
     * alone, and neither clears the label.
     */
    override fun onRangeChanged(startDate: Date?, endDay: Date?) {
        val startText = startDate?.let { DateFormats.formatPaddedDate(it) }
        val endText = endDay?.let { DateFormats.formatPaddedDate(it) }
        binding.chartDatePresent.text = when {
            startText != null && endText != null ->
                String.format(Locale.ENGLISH, "%s - %s", startText, endText)
            startText != null -> startText

            endText != null -> endText

            else -> ""
        }
    }

    private fun setupChartControls() {
        // position indexes chartPeriod.intervals, the same list that setChartPeriod and
        // readArguments use to build the spinner adapter.
        binding.spinnerChartInterval.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                setChartInterval(chartPeriod.intervals[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // do nothing
            }
        }
        // Each radio button maps to one ChartPeriod; any other id is ignored.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radio_btn_day -> setChartPeriod(ChartPeriod.DAY)
                R.id.radio_btn_five_years -> setChartPeriod(ChartPeriod.FIVE_YEARS)
                R.id.radio_btn_month -> setChartPeriod(ChartPeriod.MONTH)
                R.id.radio_btn_three_months -> setChartPeriod(ChartPeriod.THREE_MONTHS)
                R.id.radio_btn_two_days -> setChartPeriod(ChartPeriod.TWO_DAYS)
                R.id.radio_btn_week -> setChartPeriod(ChartPeriod.WEEK)
                R.id.radio_btn_year -> setChartPeriod(ChartPeriod.YEAR)
            }
        }
    }

    private fun setupTechAdapters() {
        with(binding) {
            // Value cells get no listener and cannot be edited; param cells report taps to
            // onCellSelected and onCellMenuRequested.
            rvTechValues.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
            techValuesAdapter = TechIndicatorAdapter(techValueItems, null)
            rvTechValues.adapter = techValuesAdapter
            techParamsAdapter = TechIndicatorAdapter(techParamItems, this@StockDetailFragment)
            rvTechParams.adapter = techParamsAdapter

            // The indicator list is loaded once, and spinner positions index into it.
            val techIndicators = TechIndicatorsProvider.loadIndicators()
            spinnerTechIndicator.adapter = TechIndicatorAdapter2(requireContext(), techIndicators)

            spinnerTechIndicator.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val newIndicator = techIndicators[position]
                    // Re-selecting the current indicator recomputes nothing; the first reported
                    // selection always differs from the initial null.
                    if (newIndicator != techIndicator) {
                        techIndicator = newIndicator
                        updateTechIndicator()
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Do nothing
                }
            }
        }
    }

    private fun setupHotPredictions() {
        with(binding.rvHotPredictions) {
            val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
            this.layoutManager = layoutManager
            hotPredictionsAdapter = HotPredictionAdapter(hotPredictionsSymbols, this@StockDetailFragment)
            this.adapter = hotPredictionsAdapter
        }
    }

    private fun setupToolbar() {
        // setHasOptionsMenu routes the toolbar's up arrow to onOptionsItemSelected.
        setHasOptionsMenu(true)
        with(activity as ScreenHomeActivity) {
            invalidateOptionsMenu()
            setSupportActionBar(binding.toolbarStockDetail)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        }
        // Checked before the radio listener exists, so only the visible state changes; YEAR is
        // already the field default.
        binding.radioGroup.check(R.id.radio_btn_year)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow acts as back; every item, handled or not, is reported as consumed.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return true
    }

    /**
     * EventBus delivers these on the main thread, and only while registered, between
     * onActivityCreated and onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveTradeEvent(event: TradeHolder) {
        Timber.d("onReceiveTradeEvent on ${Thread.currentThread().name}")
        forwardTrade(event.trade)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMmqEvent(event: MarketQuoteHolder) {
        Timber.d("onReceiveMmqEvent on ${Thread.currentThread().name} askPrice ${event.marketQuote.askPrice} bidPrice ${event.marketQuote.bidPrice}")
        updateBidAskRatio(event.marketQuote)
    }

    private fun updateBidAskRatio(mmq: Mmq) {
        // Sizes are truncated to Int before summing. Example: bids of 300 and 100 with asks of 100
        // give 400 / (100 + 400) * 100 = 80% bid and 20% ask. With both totals still zero the
        // division gives NaN, which setBidAskRatio rejects.
        bidSizeTotal += mmq.bidSize?.toInt() ?: 0
        askSizeTotal += mmq.askSize?.toInt() ?: 0
        val bidPercentage = bidSizeTotal / (askSizeTotal + bidSizeTotal) * 100.0
        val askPercentage = 100.0 - bidPercentage
        binding.orderFlowWidget.setBidAskRatio(bidPercentage, askPercentage)
        Timber.d("updateBidAskRatio bid $bidPercentage ask $askPercentage")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStockUpdateEvent(event: StockHolder) {
        applyStockUpdate(event.stock)
        Timber.d("onStockUpdate received")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveTipRanksEvent(event: TipRanksHolder) {
        Timber.d("onReceiveTipRanksEvent received ${event.tipRanks}")
        handleTipRanks(event.tipRanks)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveOracleEvent(event: OracleHolder) {
        Timber.d("onReceiveOracleEvent received ${Gson().toJson(event.oracle)}")
        if (event.oracle.symbol == symbolName) {
            applyOracleUpdate(event.oracle)
        }
    }

    private fun toggleFavStock() {
        // The list is changed in place on IO and then saved, which reloads the watchlists and
        // redraws the star; while favoriteSymbols is still null the tap has no effect.
        mainScope.launch {
            withContext(Dispatchers.IO) {
                favoriteSymbols?.let {
                    toggleFavoriteInList(it)

                    saveFavsToDb(it)
                }
            }
        }
    }

    /**
     * Trades go to the aggregator, which reports bars back through onItemAdded and onItemUpdated.
     */
    private fun forwardTrade(trade: Trade) {
        if (this::liveChartDataDriver.isInitialized) {
            liveChartDataDriver.onTrade(trade)
        }
    }

    private fun updateDateLabel() {
        // Shows today's date in the long format; applyStockFields refreshes it on every stock
        // update.
        binding.tvDateStockDetail.text = DateFormats.formatLongDate(Date())
    }

    /**
     * Runs on every interval spinner selection. The aggregator gets the new interval code and is
     * reset, the choice is logged as "period/interval" from the two short labels, a new history
     * request starts, and the indicator is recomputed at once on the current chartData;
     * applyChartPeriodData recomputes it again when the response arrives.
     */
    private fun setChartInterval(interval: ChartInterval) {
        chartInterval = interval
        liveChartDataDriver.setIntervalMinutes(interval.code)
        liveChartDataDriver.resetCurrent()
        context?.let {
            val name = String.format(
                Locale.ENGLISH,
                "%s/%s",
                getString(chartPeriod.shortDescRes),
                getString(chartInterval.shortDesc)
            )
            AnalyticsManager.getInstance(it)
                .logChartTimeframe(name)
        }
        requestChartPeriod()
        updateTechIndicator()
    }

    private fun setChartPeriod(period: ChartPeriod) {
        chartPeriod = period

        // Keeps the current interval when the new period lists it and otherwise falls back to the
        // period's default; the spinner's selection listener then calls setChartInterval, which
        // loads data. Example: moving to a period whose intervals lack chartInterval selects
        // defaultInterval's index.
        val intervalIndex = if (period.intervals.contains(chartInterval)) {
            period.intervals.indexOf(chartInterval)
        } else {
            period.intervals.indexOf(period.defaultInterval)
        }

        binding.spinnerChartInterval.adapter = ChartIntervalAdapter(requireContext(), period.intervals)
        binding.spinnerChartInterval.setSelection(intervalIndex)
    }

    private fun updateTechIndicator() {
        // Rebuilds both cell lists from the selected indicator, sets the param grid for its type
        // and recomputes values; with no indicator selected nothing changes.
        val techIndicator = this.techIndicator ?: return
        // The copies keep the TechCellItem values apart from the indicator's param objects, which only
        // the dialogs change.
        val techIndicatorParams = techIndicator.techIndicatorParams?.map {
            it.copy()
        }

        techValueItems.clear()
        techParamItems.clear()
        // Each param becomes an editable cell keyed by the param key, which updateTechValues,
        // onCellSelected and onCellMenuRequested look up; the label is the string resource when
        // one is set and the raw key otherwise.
        techIndicatorParams?.forEach { techIndicatorParam ->
            techParamItems.add(
                TechCellItem(
                    null,
                    if (techIndicatorParam.nameRes != null) {
                        context?.getString(techIndicatorParam.nameRes!!)
                    } else {
                        techIndicatorParam.key
                    },
                    techIndicatorParam.key,
                    techIndicatorParam.value,
                    null,
                    R.color.polo_blue_13
                )
            )
        }

        // Type 0 turns the tech series off and hides the lower surface without computing values; a
        // type with no branch adds no value cells and leaves the charts unchanged.
        when (techIndicator.type) {
            0 -> {
                chartManager.setTechSeriesVisible(false)
                binding.techChartSurface.visibility = View.GONE
            }
            // MACD yields three series, so three value cells are keyed 11, 12 and 13, matching the
            // result map keys that applyTechResults reads back with key.toInt().
            11 -> {
                binding.rvTechParams.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
                techValueItems.add(
                    TechCellItem(
                        null,
                        context?.getString(R.string.label_histogram),
                        12.toString(),
                        "-",
                        R.color.malibu,
                        R.color.polo_blue_13
                    )
                )
                techValueItems.add(
                    TechCellItem(
                        null,
                        context?.getString(R.string.label_macd),
                        11.toString(),
                        "-",
                        R.color.dark_blue,
                        R.color.polo_blue_20
                    )
                )
                techValueItems.add(
                    TechCellItem(
                        null,
                        context?.getString(R.string.label_signal),
                        13.toString(),
                        "-",
                        R.color.yellow,
                        R.color.light_yellow
                    )
                )
                updateTechValues(techIndicator.type)
                binding.techChartSurface.visibility = View.VISIBLE
                // The candle chart shrinks to 150 dp to make room for the lower surface; no other
                // branch changes its height.
                binding.candlestickChartSurface.layoutParams.height = requireContext().dpToPx(150)
            }
            17 -> {
                // RSI gets one value cell keyed by the type itself, so applyTechResults reads
                // res[17] into it.
                binding.rvTechParams.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
                techValueItems.add(
                    TechCellItem(
                        null,
                        context?.getString(R.string.label_value),
                        techIndicator.type.toString(),
                        "-",
                        R.color.yellow,
                        R.color.light_yellow
                    )
                )
                updateTechValues(techIndicator.type)
                binding.techChartSurface.visibility = View.VISIBLE
                binding.candlestickChartSurface.layoutParams.height = requireContext().dpToPx(150)
            }
            -100, 10, 18 -> {
                // These types also use one value cell keyed by the type; unlike 11 and 17, this
                // branch does not touch techChartSurface.
                binding.rvTechParams.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL)
                techValueItems.add(
                    TechCellItem(
                        null,
                        context?.getString(R.string.label_value),
                        techIndicator.type.toString(),
                        "-",
                        R.color.yellow,
                        R.color.light_yellow
                    )
                )
                updateTechValues(techIndicator.type)
            }
        }
        // The adapters hold these same lists, so notifying them after the refill is enough.
        techValuesAdapter.notifyDataSetChanged()
        techParamsAdapter.notifyDataSetChanged()
    }

    private fun applyTechResults(res: Map<Int, List<Tech>>, type: Int) {
        // An empty result leaves the cells and chart data untouched.
        if (res.isEmpty()) return

        // Results are indexed in chronological order
        val sortedData = chartData.sortedWith(compareBy { it.startDateTime })
        // Each value cell shows the last, most recent value of its series; a null value is
        // formatted as 0.0, and a missing or empty series keeps the cell's previous text,
        // initially "-".
        techValueItems.forEach {
            val key = it.key
            if (key != null) {
                val list = res[key.toInt()]
                if (list != null && list.isNotEmpty()) {
                    it.value = TechValueFormatter.formatDecimals(list.last().calculatedValue ?: 0.0)
                }
            }
        }
        techValuesAdapter.notifyDataSetChanged()

        // For MACD all three series must be present; each chart line is shown only if its series
        // has values.
        if (type == 11) {
            val macd = res[11]
            val signal = res[13]
            val histogram = res[12]

            if (macd != null && signal != null && histogram != null) {
                chartManager.setMacdLineVisible(macd.isNotEmpty())
                chartManager.setMacdSignalVisible(signal.isNotEmpty())
                chartManager.setMacdHistogramVisible(histogram.isNotEmpty())
                // Values are matched to bars by position: item i of a series goes to the i-th bar
                // in time order, and bars past the end of a series keep their old values.
                // sortedData holds the same ChartDataItem objects as chartData, so these writes
                // reach the list drawn later.
                sortedData.forEachIndexed { index, chartDataItem ->
                    if (index < histogram.size) {
                        chartDataItem.macdValue = macd[index].calculatedValue
                    }
                    if (index < signal.size) {
                        chartDataItem.macdSignal = signal[index].calculatedValue
                    }
                    if (index < histogram.size) {
                        chartDataItem.macdHistogram = histogram[index].calculatedValue
                    }
                }
            }
        } else if (type == -100 || type == 10 || type == 17 || type == 18) {
            // RSI values go to techPercentage with their own visibility flag; the other
            // single-series types go to techValue.
            res[type]?.let { list ->
                when (type) {
                    17 -> {
                        chartManager.setRsiVisible(list.isNotEmpty())
                    }
                    else -> {
                        chartManager.setTechSeriesVisible(list.isNotEmpty())
                    }
                }
                sortedData.forEachIndexed { index, chartDataItem ->
                    if (index < list.size) {
                        val technicalValue = list[index].calculatedValue
                        when (type) {
                            17 -> {
                                chartDataItem.techPercentage = technicalValue
                            }
                            else -> {
                                chartDataItem.techValue = technicalValue
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Computes the selected indicator over chartData in time order, passes the result to
     * applyTechResults, then hands chartData to the aggregator and redraws. It returns without
     * drawing when chartData is empty, when the type has no calculator, or when a needed param
     * cell is missing. Param text is parsed with toInt and MAType.valueOf, which throw on text
     * that is not a whole number or not an exact MAType name.
     */
    private fun updateTechValues(type: Int) {
        if (chartData.isEmpty()) return

        val data = chartData.sortedWith(compareBy { it.startDateTime })
        val res: Map<Int, List<Tech>>

        when (type) {
            -100 -> {
                res = VwapIndicator().update(data)
            }
            10 -> {
                val timePeriod = techParamItems.find { it.key == "timePeriod" } ?: return
                res = EmaCalculator(timePeriod.value.toInt()).update(data)
            }
            11 -> {
                val fastMA = techParamItems.find { it.key == "fastMA" } ?: return
                // MA type names are stored as text by onCellMenuRequested, so valueOf turns that
                // choice back into the enum.
                val fastMAType = com.tictactec.ta.lib.MAType.valueOf(fastMA.value)
                val slowMA = techParamItems.find { it.key == "slowMA" } ?: return
                val slowMAType = com.tictactec.ta.lib.MAType.valueOf(slowMA.value)
                val signalMA = techParamItems.find { it.key == "signalMA" } ?: return
                val signalMAType = com.tictactec.ta.lib.MAType.valueOf(signalMA.value)
                val fastPeriod = techParamItems.find { it.key == "fastPeriod" }?.value?.toInt() ?: return
                val slowPeriod = techParamItems.find { it.key == "slowPeriod" }?.value?.toInt() ?: return
                val signalPeriod = techParamItems.find { it.key == "signalPeriod" }?.value?.toInt() ?: return
                res = MacdIndicator(
                    fastMAType,
                    signalMAType,
                    slowMAType,
                    fastPeriod,
                    signalPeriod,
                    slowPeriod
                ).update(data)
            }
            17 -> {
                val timePeriod = techParamItems.find { it.key == "timePeriod" } ?: return
                res = RsiIndicator(timePeriod.value.toInt()).update(data)
            }
            18 -> {
                val timePeriod = techParamItems.find { it.key == "timePeriod" } ?: return
                res = SmaIndicator(timePeriod.value.toInt()).update(data)
            }
            else -> {
                return
            }
        }
        applyTechResults(res, type)

        if (this::liveChartDataDriver.isInitialized) {
            liveChartDataDriver.setLastItem(chartData)
        }
        // Dispatchers.Main posts the launch, so the redraw runs after the current main-thread call
        // returns.
        mainScope.launch {
            chartManager.setDataItems(chartData)
        }
    }

    /**
     * Applies a streamed quote: the aggregator is offered the stock id and name, field 4 may
     * supply the company name, the display fields are refreshed, and fields 94 and 11 fill
     * industry and sector for the hot-prediction query.
     */
    private fun applyStockUpdate(stock: Stock) {
        if (this::liveChartDataDriver.isInitialized) {
            liveChartDataDriver.setStockIdIfMatch(stock.stockId, stock.name)
        }

        (stock.fields[4]?.value as String?)?.let { setCompanyName(it) }
        applyStockFields(stock)

        (stock.fields[94]?.value as String?)?.let { industry = it }
        (stock.fields[11]?.value as String?)?.let { sector = it }
    }

    private fun applyChartPeriodData(receivedChartPeriodData: ChartPeriodData) {
        receivedChartPeriodData.equityInfo?.let {
            it.longName?.let { companyName ->
                setCompanyName(companyName)
            }
        }
        if (receivedChartPeriodData.chartData.isNotEmpty()) {
            // The server bars, the interval and the holiday dates go to addIntervalItems, whose
            // result replaces chartData; the aggregator and the chart's x range then follow the
            // new list.
            chartData = ChartDataUtils.INSTANCE.addIntervalItems(receivedChartPeriodData.chartData, chartInterval, chartDates) as ArrayList<ChartDataItem>
            if (this::liveChartDataDriver.isInitialized) {
                liveChartDataDriver.setLastItem(chartData)
            }
            chartManager.setXRange(chartData)
        } else {
            // An empty response clears chartData, so setLoadingState shows the no-data panel.
            chartData = ArrayList()
        }
        setLoadingState(false)
        // Indicators are recomputed on the new bars.
        updateTechIndicator()
    }

    /**
     * Only the first non-empty name is kept. Example: opened with an empty name, whichever of the
     * chart response or quote field 4 arrives first sets it, and later names are ignored.
     */
    private fun setCompanyName(companyName: String) {
        if (this.companyName.isEmpty() && companyName.isNotEmpty()) {
            this.companyName = companyName
            updateSymbolHeader()
        }
    }

    /**
     * Fields are read by numeric key and cast to the type written here, so a missing field gives
     * null and a value of another type throws ClassCastException. shareCount and lastPrice default
     * to 0, so the market cap is 0 when either is missing. Example: 2,000,000 shares at 12.5 give
     * 25,000,000.
     */
    private fun applyStockFields(stock: Stock) {
        val volume = stock.fields[15]?.value as Long?
        val open = stock.fields[18]?.value as Double?
        val previousClose = stock.fields[19]?.value as Double?
        val sharesOutStanding = stock.fields[59]?.value as Double?
        val intradayLow = stock.fields[20]?.value as Double?
        val intradayHigh = stock.fields[21]?.value as Double?
        val shareCount = stock.fields[7]?.value as Long? ?: 0L
        val lastPrice = stock.fields[14]?.value as Double? ?: 0.0
        val percentChange = stock.fields[23]?.value as Double?
        val netChange = stock.fields[22]?.value as Double?
        val avgVolume = stock.fields[8]?.value as Long?
        val fiftyTwoWeekHigh = stock.fields[32]?.value as Double?
        val eps = stock.fields[10]?.value as Double?
        val marketCap = shareCount.toDouble() * lastPrice

        with(binding) {
            ConversionUtils.run {
                numberVolume.setContentText(formatNumber(volume))
                numberOpen.setContentText(formatNumber(open))
                numberPrevClose.setContentText(formatNumber(previousClose))
                // toLong drops the fraction of the market cap before formatting.
                numberMarketCap.setContentText(formatNumber(marketCap.toLong()))
                numberFloat.setContentText(formatNumber(sharesOutStanding?.toLong()))
                // Low and high are formatted separately and joined as "low - high".
                numberDaysRange.setContentText("${formatNumber(intradayLow)} - ${formatNumber(intradayHigh)}")
                numberAvgVol.setContentText(formatNumber(avgVolume))
                numberWHigh.setContentText(formatNumber(fiftyTwoWeekHigh))
                numberEps.setContentText(formatNumber(eps))
            }

            oracleWidget.updateQuote(lastPrice, percentChange, volume)

            // Each label takes its color from its own change order carried by the stock.
            tvLastPrice.changeTextColor(order = stock.priceChangeOrder)
            tvDollarSign.changeTextColor(order = stock.priceChangeOrder)
            tvPercentChange.changeTextColor(order = stock.percentChangeOrder)
            tvNetChange.changeTextColor(order = stock.netChangeOrder)

            tvLastPrice.text = ConversionUtils.formatPrice(
                lastPrice,
                2,
                4,
                true
            )

            tvNetChange.text = ConversionUtils.formatPrice(
                netChange,
                2,
                4,
                false
            )

            tvPercentChange.text = ConversionUtils.formatPercent(
                percentChange,
                2
            )

            // The percent sign is added only when percentChange is present.
            if (percentChange != null) {
                tvPercentChange.append("%")
            }

            updateDateLabel()
        }
    }

    /**
     * Called when the aggregator starts a new bar. The previous bar is taken by time, not by list
     * position, and before the new one is added.
     */
    override fun onItemAdded(chartDataItem: ChartDataItem) {
        val previousItem = if (chartData.size > 0) {
            chartData.sortedWith(compareBy { it.startDateTime }).last()
        } else {
            null
        }
        chartData.add(chartDataItem)

        // An empty bar continues at the previous close
        if (chartDataItem.open == null && chartDataItem.close == null && chartDataItem.high == null &&
            chartDataItem.low == null && chartDataItem.volume == null) {
            // Example: a bar with no trades after one that closed at 10.2 gets 10.2 for open,
            // close, high and low with volume 0; with no earlier bar all four stay null.
            chartDataItem.open = previousItem?.close
            chartDataItem.close = previousItem?.close
            chartDataItem.high = previousItem?.close
            chartDataItem.low = previousItem?.close
            chartDataItem.volume = 0L
        }
        // Indicators are recomputed over the whole series on every new bar.
        techIndicator?.let {
            updateTechValues(it.type)
        }
        if (this::liveChartDataDriver.isInitialized) {
            liveChartDataDriver.setLastItem(chartData)
        }
        mainScope.launch {
            chartManager.addDataItem(chartDataItem)
        }
    }

    override fun onItemUpdated(chartDataItem: ChartDataItem) {
        mainScope.launch {
            chartManager.updateLastItem(chartDataItem)
        }
    }

    /**
     * Loading shows only the progress panel; afterwards the chart or the no-data panel is shown
     * depending on whether chartData has bars.
     */
    private fun setLoadingState(isLoad: Boolean) {
        with(binding) {
            if (isLoad) {
                chartHolder.hide()
                noDataPanel.hide()
                progressPanel.show()
            } else {
                progressPanel.hide()
                if (chartData.isEmpty()) {
                    noDataPanel.show()
                    chartHolder.hide()
                } else {
                    chartHolder.show()
                    noDataPanel.hide()
                }
            }
        }
    }

    /**
     * Reads all watchlists on IO, takes the first as current and copies its symbols into
     * favoriteSymbols, then updates the star on the main thread; with no first tab,
     * favoriteSymbols keeps its previous value.
     */
    private fun loadTabsAndFavList() {
        mainScope.launch {
            withContext(Dispatchers.IO) {
                watchlists = tabsRepository.loadTabs().toList()
                currentWatchlist = tabsRepository.loadFirstTab()
                currentWatchlist?.let {
                    favoriteSymbols = ArrayList(it.stocks)
                }
                toggleFavoriteImageView()
            }
        }
    }

    private fun handleTipRanks(tipRanks: TipRanks) {
        // "initial" carries the full list; "update" carries added and updated entries to show and
        // removed ones to hide; any other type is ignored.
        when (tipRanks.type) {
            "initial" -> {
                tipRanks.rankData?.let {
                    showTipRanks(it)
                }
            }
            "update" -> {
                tipRanks.added?.let {
                    showTipRanks(it)
                }
                tipRanks.updated?.let {
                    showTipRanks(it)
                }
                tipRanks.removed?.let {
                    hideTipRanks(it)
                }
            }
        }
    }

    private fun showTipRanks(rankDataArray: List<TipRankData>) {
        // Only valid entries for this symbol change the widget; with several matches the last one
        // stays displayed.
        rankDataArray.forEach { rankData ->
            if (rankData.symbol == symbolName && rankData.isValid()) {
                binding.tipRanksWidget.visibility = View.VISIBLE
                binding.tipRanksDivider.visibility = View.VISIBLE
                binding.tipRanksWidget.setTipRankData(rankData)
            }
        }
    }

    /**
     * A valid removal for this symbol hides the widget and its divider and resets the widget to
     * its no-data state.
     */
    private fun hideTipRanks(rankDataArray: List<TipRankData>) {
        rankDataArray.forEach { rankData ->
            if (rankData.symbol == symbolName && rankData.isValid()) {
                binding.tipRanksWidget.visibility = View.GONE
                binding.tipRanksDivider.visibility = View.GONE
                binding.tipRanksWidget.showNoData()
            }
        }
    }

    /**
     * Needs binding, so it must run after onCreateView, and before EventBus registration and any
     * interval selection, which both use symbolName and the aggregator.
     */
    private fun readArguments() {
        symbolName = arguments?.getString("Extra_Symbol").orEmpty()
        companyName = arguments?.getString("Extra_CompanyName").orEmpty()
        // A live-chart launch switches to DAY and MINUTE; the radio check runs before
        // setupChartControls installs its listener, so it loads nothing by itself.
        if (arguments?.getBoolean("Extra_ShouldOpenLiveChart") == true) {
            chartPeriod = ChartPeriod.DAY
            chartInterval = ChartInterval.MINUTE
            binding.radioGroup.check(R.id.radio_btn_day)
        }

        // Created once symbolName is known; setChartInterval and the trade and stock handlers use
        // it.
        liveChartDataDriver = TradeAggregator(this, symbolName)
        binding.oracleWidget.setSymbolName(symbolName)
        // The spinner starts on the period's default interval even when chartInterval was set
        // above; its selection is later reported to setChartInterval, which overwrites
        // chartInterval and starts the first history load.
        val intervalIndex = chartPeriod.intervals.indexOf(chartPeriod.defaultInterval)
        binding.spinnerChartInterval.adapter = ChartIntervalAdapter(requireContext(), chartPeriod.intervals)
        binding.spinnerChartInterval.setSelection(intervalIndex)
    }

    /**
     * Each service started here is stopped in onDestroyView, using the symbol that readArguments
     * set.
     */
    private fun startServices() {
        with(LevelOneService) {
            subscribeStockInfo(requireContext(), symbolName)
        }
        with(LevelTwoService) {
            subscribeStock2Info(requireContext(), symbolName)
        }
        with(TipRanksService) {
            startSymbol(requireContext(), symbolName)
            sendInitialSymbol(requireContext(), symbolName)
        }
        with(OracleService) {
            startOracle(requireContext())
            startWatching(requireContext())
        }
    }

    /**
     * true restores the portrait layout; false hides the toolbar and the data, order-flow, news,
     * tip-rank and oracle panels for the landscape chart.
     */
    private fun applyOrientation(isPortrait: Boolean) {
        with(binding) {
            toolbarStockDetail.visibleIf(isPortrait)
            stockDataContainer.visibleIf(isPortrait)
            orderFlowContainer.visibleIf(isPortrait)
            newsContainer.visibleIf(isPortrait)
            tipRanksContainer.visibleIf(isPortrait)
            oracleContainer.visibleIf(isPortrait)
        }
    }

    private fun requestChartPeriod() {
        // Runs on IO after switching the loading panel on; the response is applied on the main
        // thread only if the view still exists, since the request can outlive it.
        ioScope.launch {
            val request = ChartIntervalsRequest(symbolName, chartPeriod, chartInterval.code)
            withContext(Dispatchers.Main) {
                setLoadingState(true)
            }
            val chartPeriodData = proxyServerRepository.getChartPeriodData(request)
            withContext(Dispatchers.Main) {
                if (_binding != null) applyChartPeriodData(chartPeriodData)
            }
        }
    }

    /**
     * Called during setup and again whenever setCompanyName accepts a name.
     */
    private fun updateSymbolHeader() {
        with(binding) {
            tvSymbol.text = symbolName
            tvCompanyName.text = companyName
        }
    }

    /**
     * Returns until the fragment is attached and a stock update has filled sector and industry.
     * Example: if the first pass runs before any stock update, nothing is requested until the next
     * pass a minute later.
     */
    private suspend fun requestHotPredictionSymbols() {
        if (!isAdded || sector.isEmpty() || industry.isEmpty()) return

        Timber.d("REQUEST Hot Predictions Symbols on ${Thread.currentThread().id}")
        val query = "SECTOR=$sector AND INDUSTRY=$industry AND TRADES > 1000 AND %_CHG > 0 AND %_CHG < 999999 SORT BY %_CHG DESC LIMIT 7"
        val request = BullOfTheDayRequest(
            query,
            false,
        )

        // An empty success keeps the current list; errors are only logged.
        when (val result = queryBasedFilterServerRepository.getBullOfTheDay(request)) {
            is ApiResult.Success -> {
                val symbols = result.value
                if (symbols.isNotEmpty()) {
                    // The list is changed and the adapter is told on the main thread.
                    withContext(Dispatchers.Main) {
                        hotPredictionsSymbols.clear()
                        hotPredictionsSymbols.addAll(symbols)
                        hotPredictionsAdapter.notifyDataSetChanged()
                    }
                }
            }
            is ApiResult.Error -> Timber.d("Hot predictions request error: ${result.message}")
        }
    }

    /**
     * Runs the request, waits refreshIntervalMillis, then schedules itself again. The loop stops
     * when the fragment pauses and starts again on resume.
     */
    private fun requestBullDaySymbols() {
        // Cancelling first keeps a single loop running when onResume is called again; the call at
        // the end of each cycle replaces bullDayJob, so onPause cancels the cycle in progress.
        bullDayJob?.cancel()
        bullDayJob = ioScope.launch {
            requestHotPredictionSymbols()
            delay(refreshIntervalMillis)
            requestBullDaySymbols()
        }
    }

    /**
     * Builds a fresh Oracle from the REST levels: resistance and support values go into lists
     * parallel to their tap counts, at the same index. The widget is updated only if the view
     * still exists.
     */
    private fun requestOracleLevels() {
        val request = OracleLevelsRequest(symbolName, false)
        ioScope.launch {
            when (val result = oracleServerRepository.getOracleLevels(request)) {
                is ApiResult.Success -> {
                    val levels = result.value
                    oracle = Oracle()
                    oracle.symbol = symbolName
                    oracle.pivot = levels.pivot
                    levels.resistance?.predictions?.forEach { prediction ->
                        oracle.resistanceLevels.add(prediction.value)
                        oracle.resistanceTaps.add(prediction.taps)
                    }
                    levels.support?.predictions?.forEach { prediction ->
                        oracle.supportLevels.add(prediction.value)
                        oracle.supportTaps.add(prediction.taps)
                    }
                    withContext(Dispatchers.Main) {
                        _binding?.oracleWidget?.updateLevels(oracleLevels = oracle)
                    }
                }
                is ApiResult.Error -> Timber.d("Oracle levels request error: ${result.message}")
            }
        }
    }

    /**
     * STOCK_ADDED copies the event into the snapshot and shows the event itself, STOCK_UPDATED
     * applies the event to the snapshot with update and shows the snapshot, STOCK_REMOVED starts
     * an empty snapshot and clears the signal, and other types are ignored.
     */
    private fun applyOracleUpdate(oracle: Oracle) {
        when (oracle.type) {
            OracleType.STOCK_ADDED -> {
                oracleSnapshot.duplicate(oracle)
                binding.oracleWidget.updateLevels(oracleLevelsLive = oracle)
            }
            OracleType.STOCK_UPDATED -> {
                oracleSnapshot.update(oracle)
                binding.oracleWidget.updateLevels(oracleLevelsLive = oracleSnapshot)
            }
            OracleType.STOCK_REMOVED -> {
                oracleSnapshot = Oracle()
                binding.oracleWidget.clearSignal()
            }
            else -> return
        }
    }

    /**
     * Opens another detail screen for a hot-prediction symbol with an empty company name, which
     * that screen fills from its first data. It replaces this fragment in home_container under
     * this fragment's tag and joins the back stack, so Back returns here; its callback stops
     * fingerprint listening again only while a HomeFragment is in the parent manager.
     */
    override fun onSymbolClicked(symbol: String) {
        val fragment = newInstance(symbol, "", object : StockDetailCallback {
            override fun onClose() {
                if (parentFragmentManager.findFragmentByTag(HomeFragment::class.java.simpleName) != null) {
                    notifyAuthActivityStarted()
                }
            }
        })
        requireActivity()
            .supportFragmentManager
            .beginTransaction().apply {
                replace(R.id.home_container, fragment, tag)
                addToBackStack(tag)
                commit()
            }
    }

    /**
     * The new value is written to the indicator's param with the same key, not to the TechCellItem.
     * The dialog closes only when the indicator has params.
     */
    override fun onCellSelected(techItem: TechCellItem) {
        AlertDialog.Builder(requireContext()).apply {
            setTitle(techItem.name.toString())
            val dialogBinding = DialogTechIndicatorParamEditBinding.inflate(LayoutInflater.from(requireContext()))
            // The field opens with the current value and the cursor after its last character.
            dialogBinding.etTechParamValue.setText(techItem.value)
            dialogBinding.etTechParamValue.setSelection(techItem.value.length)
            setView(dialogBinding.root)
            val dialog = create()
            dialogBinding.buttonSetTechParam.setOnClickListener {
                val newValue = dialogBinding.etTechParamValue.text.toString()
                techIndicator?.techIndicatorParams?.let { params ->
                    params.find { it.key == techItem.key }?.value = newValue
                    // Rebuilding the cells from the params shows the new value and recomputes the
                    // indicator with it.
                    updateTechIndicator()
                    dialog.dismiss()
                }
            }
            dialog.show()
        }
    }

    override fun onCellMenuRequested(techItem: TechCellItem, view: View) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(techItem.name.toString())
        // Offers every MAType name; the chosen name is stored as the param's text, the form
        // updateTechValues parses back with valueOf.
        val maTypes = com.tictactec.ta.lib.MAType.values().map { it.name }.toTypedArray()
        builder.setItems(maTypes) { _, which ->
            val selectedType = maTypes[which]
            techIndicator?.techIndicatorParams?.let { params ->
                params.find { it.key == techItem.key }?.value = selectedType
                updateTechIndicator()
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Writes the edited list to the current watchlist by name, then reloads everything so the star
     * matches what was stored.
     */
    private suspend fun saveFavsToDb(favorites: ArrayList<String>) {
        withContext(Dispatchers.IO) {
            tabsRepository.updateTabOrder(currentWatchlist?.name!!, favorites)
            loadTabsAndFavList()
        }
    }

    /**
     * Adds the symbol when absent and removes it when present, so two taps restore the list.
     */
    private fun toggleFavoriteInList(favorites: ArrayList<String>) {
        favorites.run {
            if (favorites.contains(symbolName)) {
                favorites.remove(symbolName)
            } else {
                favorites.add(symbolName)
            }
        }
    }

    /**
     * Star states by priority: filled when the symbol is in the first watchlist's list, outlined
     * when it is only in another watchlist, empty otherwise.
     */
    private suspend fun toggleFavoriteImageView() {
        withContext(Dispatchers.Main) {
            val isFavorite = favoriteSymbols?.contains(symbolName) ?: false
            val isInWatchlistOthers = watchlists.any { it.stocks.contains(symbolName) }

            when {
                isFavorite -> binding.buttonAddToFavs.setImageResource(R.drawable.ic_star_filled)
                isInWatchlistOthers -> binding.buttonAddToFavs.setImageResource(R.drawable.ic_star_outlined)
                else -> binding.buttonAddToFavs.setImageResource(R.drawable.ic_star_not_filled)
            }
        }
    }

    class HotPredictionSymbolsRequest(private val fragment: StockDetailFragment) {
        operator fun invoke() {
            fragment.hotPredictionsAdapter.notifyDataSetChanged()
        }
    }


    object DisallowInterceptTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }

    }

    object DisallowInterceptTouchListenerB : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }

    }



    class ChartStartDateComparatorC : Comparator<ChartDataItem> {
        override fun compare(item1: ChartDataItem, item2: ChartDataItem) = compareValues(item1.startDateTime, item2.startDateTime)
    }


    class ChartStartDateComparator : Comparator<ChartDataItem> {
        override fun compare(item1: ChartDataItem, item2: ChartDataItem) = compareValues(item1.startDateTime, item2.startDateTime)
    }

    class ChartStartDateComparatorB : Comparator<ChartDataItem> {
        override fun compare(item1: ChartDataItem, item2: ChartDataItem) = compareValues(item1.startDateTime, item2.startDateTime)
    }
}
