/*
 * Runs the home screen: a tab pager tied to dashboard navigation, a watchlist widget with live
 * quotes, and polled newsletter topics. NewsViewModel watchlist emissions reach loadStocks, which
 * rebuilds the per-tab maps and subscribes their symbols to LevelOneService. Quote events come
 * back through EventBus to onReceiveStockUpdate, which merges them, sorts them and submits one
 * item per tab. Newsletter products come from NewsletterCache or a network fetch; refreshRunnable
 * then polls fetchChatHistory, which writes feeds back into that cache. onResume registers for
 * events, resubscribes and restarts polling, onPause and onStop undo those steps, and onDestroy
 * cancels the coroutine job.
 */
package com.renbetra.ui.screen.home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.squareup.picasso.Picasso
import com.renbetra.R
import com.renbetra.data.repository.NewsRepository
import com.renbetra.data.repository.TabsRepository
import com.renbetra.databinding.HomeBinding as FragmentHomeBinding
import com.renbetra.event.ErrorHolder
import com.renbetra.event.StockSetHolder
import com.renbetra.model.data.FeedChannel
import com.renbetra.model.data.NewsletterProduct
import com.renbetra.model.request.ChatHistoryRequest
import com.renbetra.model.request.NewslettersRequest
import com.renbetra.mvp.data.db.TabRepository
import com.renbetra.mvp.ui.chart.news.NewsFragment
import com.renbetra.mvp.ui.chart.news.NewsViewModel
import com.renbetra.mvp.ui.chart.news.NewsViewModelFactory
import com.renbetra.di.FragmentTransactions
import com.renbetra.di.ResultCallback
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.ChatHistoryApi
import com.renbetra.network.client.rest.repository.ProductsApi
import com.renbetra.provider.NewsletterCache
import com.renbetra.provider.RemoteConfigManager
import com.renbetra.services.LevelOneService
import com.renbetra.ui.base.BaseAuthenticateActivity
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.gainers.BaseGainersFragment
import com.renbetra.ui.screen.home.newsletters.dashboard.NewsletterTopicFragment
import com.renbetra.ui.screen.home.newsletters.dashboard.TopicAdapter
import com.renbetra.ui.screen.home.newsletters.dashboard.TopicClickListener
import com.renbetra.ui.screen.home.watchlist.WatchlistAdapter
import com.renbetra.ui.screen.home.watchlist.WatchlistClickListener
import com.renbetra.ui.watchlist.WatchlistStockItem
import com.renbetra.ui.watchlist.singlewatchlist.SettingsModel
import com.renbetra.util.DateFormats
import com.renbetra.util.EventBusHelper
import com.renbetra.auth.storage.Preferences
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.threeten.bp.LocalDateTime

/**
 * Listens for watchlist rows, gainers pages, newsletter topics and symbol results. Each of these
 * ends either in stockDetailCallback or in a navigation call on the host activity or
 * parentFragmentManager.
 */
class HomeFragment : BaseFragment(R.layout.fragment_home), WatchlistClickListener, BaseGainersFragment.Callback, TopicClickListener, ResultCallback {

    /**
     * The injected fields are filled by injectHomeFragment in onViewReady. They must be set before
     * onActivityCreated and the viewModel delegate read them.
     */
    @Inject
    lateinit var tabsRepository: TabsRepository

    private lateinit var binding: FragmentHomeBinding
    /**
     * Set only by newInstance, and onResult, onItemClick and both onSymbolClick overloads read it,
     * so the fragment has to be created through newInstance.
     */
    private lateinit var stockDetailCallback: StockDetailCallback
    private var homePagerAdapter: HomePagerAdapter? = null

    /**
     * The first reselect after the view is created only sets this flag, and each later reselect of
     * the current tab calls showDashboard. onViewCreated resets it to false.
     */
    private var isTabReselected: Boolean = false

    @Inject
    lateinit var appCache: Preferences

    @Inject
    lateinit var newsRepository: NewsRepository

    @Inject
    lateinit var feedRepository: ChatHistoryApi

    @Inject
    lateinit var newsletterRepository: ProductsApi

    @Inject
    lateinit var watchlistLocalCache: TabRepository

    @Inject
    lateinit var remoteConfig: RemoteConfigManager

    @Inject
    lateinit var feedProvider: NewsletterCache

    /**
     * The ViewModel is scoped to the activity, so fragments of the same activity share it. Its
     * factory reads lateinit injected fields, so the first access must come after injection.
     */
    private val viewModel: NewsViewModel by activityViewModels { NewsViewModelFactory(newsRepository, watchlistLocalCache) }

    private var watchlistAdapter: WatchlistAdapter? = null
    private var newsletterAdapter: TopicAdapter? = null

    /**
     * Created in onCreate on the main looper, so refreshRunnable, and the fetchChatHistory calls
     * it makes, run on the main thread.
     */
    private lateinit var mainHandler: Handler

    // Refreshes the chat history and schedules itself again every 15 seconds
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            fetchChatHistory()
            // Re-posting itself keeps exactly one chain going as long as nothing else posts it.
            // That is why every other post is guarded by isRefreshScheduled, or by removeCallbacks
            // in onResume.
            mainHandler.postDelayed(this, 15000L)
        }
    }
    /**
     * Only ever set to true. Once products have been known, every onResume restarts polling.
     */
    private var isRefreshScheduled = false

    // ===== Streaming state =====
    private val loadedSymbols = mutableListOf<String>()

    /**
     * SupervisorJob keeps one failed request from cancelling sibling coroutines. The job is
     * cancelled only in onDestroy, so work can outlive a destroyed view.
     */
    private val job = SupervisorJob()
    /**
     * Network and repository work runs on Default, and every view or map change switches to Main
     * through withContext.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Sort settings per tab name, read from Preferences in loadStocks and used to order each tab's
     * quotes.
     */
    private val tabSettings = mutableMapOf<String, SettingsModel>()

    //using mutableMap because we want to modify the map
    private val watchlistsByTab = linkedMapOf<String, MutableList<WatchlistStockItem>>()
    /**
     * Maps each tab name to its symbols and keeps insertion order. onReceiveStockUpdate uses it to
     * route each incoming quote to every tab that lists the symbol.
     */
    private val tabSymbols = linkedMapOf<String, List<String>>()

    companion object {
        fun newInstance(callback: StockDetailCallback): HomeFragment {
            val fragment = HomeFragment()
            fragment.stockDetailCallback = callback
            return fragment
        }
    }

    interface StockDetailCallback {
        fun onStockSelected(symbol: String, companyName: String)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveErrorEvent(event: ErrorHolder) {
        showError(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStockUpdate(event: StockSetHolder) {
        // Items without available data are dropped, so an event where every item lacks data
        // changes nothing.
        val stocks = event.stocks.map { stock -> WatchlistStockItem(stock) }.filter { watchlistStockItem -> watchlistStockItem.isDataAvailable }

        for (stock in stocks.toList()) {
            for (sym in tabSymbols) {
                // A quote is routed to every tab whose symbol list contains the quote's name. With
                // tabs A=[X,Y] and B=[X], a quote for X updates both tabs.
                if (sym.value.contains(stock.name)) {

                    if (watchlistsByTab.containsKey(sym.key)) {
                        val list = watchlistsByTab[sym.key]
                        val existingStock = list?.find { watchlistStockItem ->
                            watchlistStockItem.name == stock.name
                        }
                        // An existing entry with the same name is replaced in place, and a new
                        // name is appended. The list is re-sorted straight afterwards.
                        if (list != null && existingStock != null) {
                            val found = list.indexOf(existingStock)
                            list[found] = stock
                        } else {
                            list?.add(stock)
                        }
                    } else {
                        watchlistsByTab[sym.key] = mutableListOf(stock)
                    }
                    // Every tab is re-sorted, not only the one just changed. Sorting works in
                    // place and returns the same list, so the reassignment keeps the same object.
                    for (tab in tabSettings) {
                        val stocksList = watchlistsByTab[tab.key]

                        if (stocksList != null) {
                            val sortOrder = tab.value.sortOrder

                            val sortedWatchlist = if (sortOrder.isAsc) {
                                sortWatchlistAscending(stocksList, byPrice = sortOrder.isPrice)
                            } else {
                                sortWatchlistDescending(stocksList, byPrice = sortOrder.isPrice)
                            }
                            watchlistsByTab[tab.key] = sortedWatchlist
                        }
                    }
                    // convert to the adapter's shape and submit
                    val groups = watchlistsByTab.map { (tabId, list) -> tabId to list.first() }
                    // This runs inside both loops, so one event can submit several times, once for
                    // each tab a quote matches.
                    submitWatchlistGroups(groups)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than with the view, so it exists before any post and across view
        // recreation.
        mainHandler = Handler(Looper.getMainLooper())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The host activity is cast to ScreenHomeActivity without a check, so this fragment must
        // be hosted there.
        super.onViewCreated(view, savedInstanceState)
        (activity as ScreenHomeActivity).setBackArrowVisible(false)

        // Reset tab reselection state when returning to home
        isTabReselected = false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The pager comes first, then the watchlist observer, then the newsletter observer and
        // loading; each reads views from binding.
        initHomePager()
        initWatchlistWidget()
        initNewsletterList()

        // Forces the first tab and page, which replaces the position initHomePager set from
        // topGainerFilterValue.
        binding.tabLayoutHome.selectTab(binding.tabLayoutHome.getTabAt(0))
        binding.viewPager2Home.currentItem = 0

        binding.recentNewsContainer.setOnClickListener {
            // The news list replaces this fragment in home_container.
            FragmentTransactions.instance.replaceFragment(parentFragmentManager, NewsFragment.newInstance("", true), R.id.home_container, NewsFragment::class.java.simpleName)
        }

        binding.watchlistsContainer.setOnClickListener {
            (activity as BottomBarActivityBase).showWatchlistFragment()

        }

        binding.tvOpenAccount.setOnClickListener {
            (activity as BottomBarActivityBase).showLinkedBrokers()
        }
    }


    /**
     * Attaches the topic adapter, observes the channel-feed LiveData for the lifetime of the view,
     * and then starts loadNewsletters.
     */
    private fun initNewsletterList() {
        // Setup newsletter list

        newsletterAdapter = TopicAdapter(this, this)
        binding.rvNewsletter.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNewsletter.adapter = newsletterAdapter

        // Observe channel feeds LiveData for reactive UI updates
        feedProvider.channelFeedsLiveData.observe(viewLifecycleOwner) { feedMap ->
            // Update topics based on channel feeds
            for ((channel, feeds) in feedMap) {
                // Channels without a cached product are skipped. Only opted-in products reach the
                // adapter, keyed by name and product code.
                val product = feedProvider.getProductForChannel(channel) ?: continue
                if (product.optedIn) {
                    newsletterAdapter?.updateTopic(product.name, product.productCode, feeds)
                }
            }
        }
        // Load newsletter data for home screen with polling
        loadNewsletters()

    }

    /**
     * Builds the pager from the home_page_titles array, binds the tab titles to it and turns tab
     * selection into dashboard navigation.
     */
    private fun initHomePager() {
        val tabTitles = resources.getStringArray(R.array.home_page_titles)
        homePagerAdapter = HomePagerAdapter(tabTitles, this, this)
        binding.viewPager2Home.adapter = homePagerAdapter
        binding.viewPager2Home.currentItem = homePagerAdapter?.topGainerFilterValue ?: 0
        // Disable swipe on view pager
        binding.viewPager2Home.isUserInputEnabled = false
        // TabTitleBinder indexes the same titles array, so the number of tabs and the number of
        // titles match.
        TabLayoutMediator(binding.tabLayoutHome, binding.viewPager2Home, TabTitleBinder(tabTitles)).attach()

        binding.tabLayoutHome.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // The check happens before the flag is set, so the first reselect does nothing
                // visible and later ones reopen the dashboard at that position.
                if (isTabReselected) (activity as BottomBarActivityBase).showDashboard(tab?.position ?: 0)
                isTabReselected = true
                timber.log.Timber.d("onTabReSelected ${tab?.position}")
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                timber.log.Timber.d("onTabUnSelected ${tab?.position}")
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                (activity as BottomBarActivityBase).showDashboard(tab?.position ?: 0)
                timber.log.Timber.d("onTabSelected ${tab?.position}")
            }
        })
    }


    /**
     * Each time the watchlist emits, the old symbols are unsubscribed, the tabs are reloaded in
     * the background, and the adapter and empty-state views are set up.
     */
    private fun initWatchlistWidget() {
        binding.rvWatchlistHome.layoutManager = LinearLayoutManager(requireContext())
        viewModel.watchlist.observe(viewLifecycleOwner) { it ->
            timber.log.Timber.d("tab items received from db listsize : ${it?.size}")

            // The symbols from the previous load go through removeStocks first, and then
            // loadStocks rebuilds and subscribes the new set.
            stopLevelOneStream(loadedSymbols)
            // loadStocks reads the repository on Default and makes its map changes on Main.
            scope.launch {
                loadStocks()
            }

            // Stays true only when the emitted list is empty or every entry has no stocks. True
            // means the empty-watchlist text is shown.
            var doWatchlistExist = true

            if (it.isNotEmpty()) {
                for (i in it) {
                    if (i.stocks.isNotEmpty()) {
                        doWatchlistExist = false
                    }
                }
                // A new adapter is made for each non-empty emission. For an empty emission the
                // previous adapter, if any, is kept.
                watchlistAdapter = WatchlistAdapter(this@HomeFragment)
                watchlistAdapter?.setHasStableIds(true)
                binding.rvWatchlistHome.adapter = watchlistAdapter
            }
            applyWatchlistVisibility(doWatchlistExist)
        }
    }

    /**
     * Takes one of two paths. With cached products it sets the newsletter list's visibility from
     * opted-in products and starts polling. With no products it fetches newsletters, caches them
     * by channel and then starts polling.
     */
    private fun loadNewsletters() {

        val products = feedProvider.getProducts()
        if (products.isNotEmpty()) {

            // Filter products by opted-in status
            val newsletterProducts = products.filter { (_, product) ->
                product.optedIn
            }

            // The list is shown only when some cached product is opted in and the stored
            // newsletter flag is on.
            if (newsletterProducts.isNotEmpty() && appCache.isNewsletterStatus) {
                binding.rvNewsletter.visibility = View.VISIBLE

            } else {
                binding.rvNewsletter.visibility = View.GONE
            }

            // The guard stops a second post, which would run a second self-reposting chain.
            if (!isRefreshScheduled) {
                isRefreshScheduled = true
                mainHandler.post(refreshRunnable)
            }
        } else {
            val request = NewslettersRequest(
                appCache.recurlyAccountId,
                appCache.email,
            )

            scope.launch {
                when (val result = newsletterRepository.getNewsletters(request)) {
                    is ApiResult.Success -> {
                        val available = result.value
                        // requireNotNull is inline, so the lambda's return@launch ends the
                        // coroutine before any exception is thrown when the value is null.
                        requireNotNull(available) { return@launch }
                        // Keep only newsletters with push enabled
                        val newsletterProducts = available.newsletters.filter { it.isPushEnabled }

                        // Check if any newsletter is subscribed to the android push channel
                        val hasOptedInNewsletters = newsletterProducts.any { product: NewsletterProduct? ->
                            product?.subscribedChannels?.contains("android-push") == true
                        }
                        // The preference is read on Default, and only the view change below moves
                        // to Main.
                        val newsletterStatus = appCache.isNewsletterStatus

                        withContext(Dispatchers.Main) {
                            if (hasOptedInNewsletters && newsletterStatus) {
                                binding.rvNewsletter.visibility = View.VISIBLE
                            } else {
                                binding.rvNewsletter.visibility = View.GONE
                            }
                        }

                        // Initialize the provider with fetched products
                        for (v: FeedChannel in remoteConfig.feedSetup.channels) {
                            for (product: NewsletterProduct in newsletterProducts) {
                                // Remote config channels are matched to products by product code,
                                // and each match caches the product under its channel. This is
                                // what gives fetchChatHistory, and later calls, cached products.
                                if (v.newsletterId == product.productCode) {
                                    val channel = v.channel
                                    feedProvider.putProduct(channel, product)
                                }
                            }
                        }

                        // The flag and the handler are touched on Main, the same thread as the
                        // cached path and onResume.
                        withContext(Dispatchers.Main) {
                            if (!isRefreshScheduled) {
                                isRefreshScheduled = true
                                mainHandler.post(refreshRunnable)
                            }
                        }
                    }

                    is ApiResult.Error -> {
                        // On error only a log line is written. Polling is not started, and
                        // initNewsletterList is the only caller of loadNewsletters.
                        timber.log.Timber.d("Newsletters request error: ${result.message}")
                    }
                }
            }
        }

    }


    /**
     * Loads the tabs on the calling Default thread, then rebuilds the settings, symbol and
     * subscription state on Main and subscribes every symbol. watchlistsByTab is left as it is.
     */
    private suspend fun loadStocks() {
        val tabs = tabsRepository.loadTabs(4)
        withContext(Dispatchers.Main) {
            // Clearing and refilling on Main keeps these collections on the same thread as
            // onReceiveStockUpdate, which reads them.
            loadedSymbols.clear()
            tabSettings.clear()
            tabSymbols.clear()
            tabs.forEach { tab ->
                //initializing tab settings map for all loaded tabs
                tabSettings[tab.name] = appCache.getWatchlistSettings(tab.name)
                //initializing tab symbols map
                tabSymbols[tab.name] = tab.stocks
                //adding stocks to loadedSymbols list for subscription
                loadedSymbols.addAll(tab.stocks)
            }

            startLevelOneStream(loadedSymbols)
        }
    }

    private fun fetchChatHistory() {
        // Sends one request for each pair of a cached product channel and a remote config channel
        // with the same name. A channel with no config entry gets no request.
        for (entry in feedProvider.getProducts()) {
            val channel = entry.key
            // Only fetch for channels we have products for
            for (v: FeedChannel in remoteConfig.feedSetup.channels) {
                if (channel != v.channel) continue
                val ltDate: LocalDateTime = LocalDateTime.now()
                // The request starts from the current local time converted to GMT.
                val startDate: LocalDateTime = DateFormats.convertLocalToGmt(ltDate)
                val request = ChatHistoryRequest(startDate, v.channel, v.editors)

                // The request runs on Default, and the result is handled on Main.
                scope.launch {
                    val result = feedRepository.getChatHistory(request)

                    withContext(Dispatchers.Main) {
                        when (result) {
                            is ApiResult.Success -> {
                                val feeds = result.value
                                requireNotNull(feeds) { return@withContext }
                                // A null or empty result ends quietly and leaves the cached feeds
                                // unchanged.
                                if (feeds.isEmpty()) return@withContext
                                // The channel-feed cache is keyed by the channel of the first
                                // returned item, while the product is looked up with the
                                // configured channel name.
                                val chatChannel = feeds[0].channel
                                val product = feedProvider.getProductForChannel(channel) ?: return@withContext
                                // Cache the feeds
                                feedProvider.putChannelFeeds(chatChannel, feeds)

                                // The same feeds are also stored under the product code.
                                feedProvider.putProductFeeds(product.productCode, feeds)
                            }

                            is ApiResult.Error -> {
                                timber.log.Timber.d("Chat history request error: ${result.message}")
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Called from onStart, it stops fingerprint listening on a BaseAuthenticateActivity host.
     * pauseAuthentication starts it again in onPause.
     */
    private fun resumeAuthentication() {
        if (activity is BaseAuthenticateActivity) {
            (activity as BaseAuthenticateActivity).stopFingerprintListening()
        }
    }


    /****************************************************************************
     ****************************************************************************
     *** private implementations
     ****************************************************************************
     ****************************************************************************/

    /**
     * Hide/Show the news / watchlist based on whether we have watchlist or not
     * @param doWatchlistExist true if the empty watchlist text needs to be displayed
     */
    private fun applyWatchlistVisibility(doWatchlistExist: Boolean) {
        if (doWatchlistExist) {
            binding.tvNoSymbolsWatchlistHome.visibility = View.VISIBLE
            // INVISIBLE keeps the list's layout space, whereas the else branch removes the empty
            // text entirely with GONE.
            binding.rvWatchlistHome.visibility = View.INVISIBLE
        } else {
            binding.tvNoSymbolsWatchlistHome.visibility = View.GONE
            binding.rvWatchlistHome.visibility = View.VISIBLE
        }
    }

    private fun startLevelOneStream(symbols: List<String>) {
        // Once the fragment is detached, activity is null and the call does nothing.
        activity?.let { ctx -> LevelOneService.subscribeStocks(symbols, ctx) }
    }

    private fun stopLevelOneStream(symbols: List<String>) {
        // Like startLevelOneStream, this does nothing once the fragment is detached.
        activity?.let { ctx -> LevelOneService.removeStocks(symbols, ctx) }
    }

    /**
     * Sorts the list in place with the price or name comparator and returns the same list. Lists
     * of zero or one item are returned untouched.
     */
    private fun sortWatchlistAscending(watchlist: MutableList<WatchlistStockItem>, byPrice: Boolean): MutableList<WatchlistStockItem> {
        if (byPrice) {
            if (watchlist.size > 1) {
                watchlist.sortWith(WatchlistPriceAscComparator())
            }
        } else {
            if (watchlist.size > 1) {
                watchlist.sortWith(WatchlistSymbolAscComparator())
            }
        }
        return watchlist
    }

    /**
     * Mirrors sortWatchlistAscending, using the descending comparators.
     */
    private fun sortWatchlistDescending(watchlist: MutableList<WatchlistStockItem>, byPrice: Boolean): MutableList<WatchlistStockItem> {
        if (byPrice) {
            if (watchlist.size > 1) {
                watchlist.sortWith(WatchlistPriceDescComparator())
            }
        } else {
            if (watchlist.size > 1) {
                watchlist.sortWith(WatchlistSymbolDescComparator())
            }
        }
        return watchlist
    }

    /**
     * Called from onPause, it starts fingerprint listening on a BaseAuthenticateActivity host.
     */
    private fun pauseAuthentication() {
        if (activity is BaseAuthenticateActivity) {
            (activity as BaseAuthenticateActivity).startFingerprintListening()
        }
    }

    override fun onViewReady() {
        // Fills the @Inject fields from the home gainers component.
        getMainApplication().homeGainersComponent.injectHomeFragment(this)
    }


    override fun onDestroyViewCleanup() {
        // Releases the component that onViewReady injected from.
        getMainApplication().releaseHomeGainersComponent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        
        // Clean up Handler callbacks safely
        mainHandler.removeCallbacksAndMessages(null)
        
        // Clean up adapters and views safely
        binding.viewPager2Home.adapter = null
        binding.rvWatchlistHome.adapter = null
        // The pager's adapter and child views are dropped so they do not keep the destroyed view
        // alive.
        binding.viewPager2Home.removeAllViews()
        
        // Null references let the old adapters go with the old view, and their later calls through
        // ?. become no-ops.
        watchlistAdapter = null
        newsletterAdapter = null
        homePagerAdapter = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope cannot start work after this call, so in-flight requests and loadStocks are
        // cancelled.
        job.cancel()
    }

    override fun onResult(symbol: String) {
        // Only a symbol is available here, so the company name is passed as empty.
        stockDetailCallback.onStockSelected(symbol, "")
    }

    override fun onTopicClicked(productCode: String, productName: String) {
        FragmentTransactions.instance.replaceFragment(parentFragmentManager, NewsletterTopicFragment.newInstance(productCode, productName), R.id.home_container, NewsletterTopicFragment::class.java.simpleName)
    }

    private fun submitWatchlistGroups(groups: List<Pair<String, WatchlistStockItem>>) {
        watchlistAdapter?.updateItems(groups)
    }


    override fun onSymbolClick(tabName: String) {
        (activity as BottomBarActivityBase).showWatchlistFragment(tabName)
    }

    override fun onItemClick(item: WatchlistStockItem) {
        stockDetailCallback.onStockSelected(item.nameText, item.symbolText)
    }

    override fun onSymbolClick(symbolText: String, companyNameText: String) {
        stockDetailCallback.onStockSelected(symbolText, companyNameText)
    }

    override fun onStart() {
        super.onStart()
        resumeAuthentication()
    }

    override fun onResume() {
        super.onResume()
        // Resume refresh if scheduled
        if (isRefreshScheduled) {
            // Removing before posting restarts the chain straight away, so no second chain is
            // added and the next 15-second wait is not needed.
            mainHandler.removeCallbacks(refreshRunnable)
            mainHandler.post(refreshRunnable)
        }

        (activity as ScreenHomeActivity).showToolbar()
        EventBusHelper.INSTANCE.registerFragment(this)
        // Resubscribes the symbols from the last loadStocks, and does nothing useful if the list
        // is still empty before the first load.
        startLevelOneStream(loadedSymbols)

        //update fragment header title and image
        val currentGreeting = GreetingResolver.instance
        val requestCreator = Picasso.get()
            .load(currentGreeting.getGreetingDrawableRes())
        // fetch() warms Picasso's cache, and into() then loads the same greeting image into the
        // header.
        requestCreator.fetch()
        requestCreator.into(binding.headerImage)

        binding.greetingText.setText(currentGreeting.getGreetingStringRes())
    }

    override fun onPause() {
        super.onPause()
        // Stop the pending refresh so resuming does not start a second polling loop
        mainHandler.removeCallbacks(refreshRunnable)
        pauseAuthentication()
        stopLevelOneStream(loadedSymbols)
    }

    override fun onStop() {
        super.onStop()
        // Registration is paired with onResume, so events may still be delivered between onPause
        // and onStop.
        EventBusHelper.INSTANCE.unregisterFragment(this)
    }
}
