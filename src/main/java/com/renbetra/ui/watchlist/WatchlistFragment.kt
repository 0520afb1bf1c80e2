/*
 * Shows the stored watchlists as tabs of a ViewPager2 kept in step with a TabLayout through a
 * TabLayoutMediator. Each resume registers for EventBus error events and launches initTabs on a
 * main-thread scope. initTabs reads the tabs on the IO dispatcher, creating a favorite default
 * when the store is empty, then rebuilds the pager on the main thread. The add dialog reports back
 * through onFinishUserDialog, which saves and adds the tab before selecting it. The pager adapter
 * calls back to remove or rename tabs, and a per-symbol chart data cache is kept alongside.
 */
package com.renbetra.ui.watchlist

import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.data.repository.TabsRepository
import com.renbetra.event.ErrorHolder
import com.renbetra.model.data.ChartDataItem
import com.renbetra.mvp.data.db.TabItem
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.watchlist.widget.AddWatchlistDialog
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WatchlistFragment :
    BaseFragment(R.layout.fragment_watchlist),
    WatchlistTabListener {
    @Inject
    lateinit var tabsRepository: TabsRepository

    private var pagerAdapter: WatchlistPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others in
     * coroutineScope.
     */
    private val parentJob = SupervisorJob()
    private val tabs = ArrayList<PagerTabItem>()

    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)

    private var watchlists = arrayListOf<TabItem>()
    private var initialWatchlistName = ""
    /**
     * Chart points keyed by symbol, filled through putChartData and pruned by
     * removeEmptyChartData.
     */
    val chartDataMap: MutableMap<String, List<ChartDataItem>> = mutableMapOf()

    private fun registerEventBus() {
        EventBus.getDefault()?.let {
            // EventBus throws when the same subscriber registers twice, so registration is checked
            // first.
            if (!it.isRegistered(this)) it.register(this)
        }
    }

    private fun unregisterEventBus() {
        EventBus.getDefault()?.let {
            if (it.isRegistered(this)) it.unregister(this)
        }
    }

    private fun selectTab(tabName: String) {
        // indexOfFirst gives -1 when no tab has this name.
        val index = tabs.indexOfFirst { it.tabName == tabName }
        timber.log.Timber.d("select tab $tabName at $index")
        requireView().findViewById<TabLayout>(ViewIds.tab_layout).apply {
            this.selectTab(this.getTabAt(index))
        }
    }

    private fun setupPager() {
        // The favorite watchlist is always shown as the first tab
        val watchlistToPin = watchlists.firstOrNull { it.isFavorite }
        // Only the first favorite is moved. For example, [Tech, Favorites*, Energy] becomes
        // [Favorites*, Tech, Energy].
        if (watchlistToPin != null) {
            watchlists.remove(watchlistToPin)
            watchlists.add(0, watchlistToPin)
        }
        for (watchlist in watchlists) {
            // tabs follows the order of watchlists, and the mediator below reads titles from it by
            // position.
            tabs.add(PagerTabItem(watchlist.name, watchlist.isFavorite))
        }
        pagerAdapter = WatchlistPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, tabs, this)

        val pager = requireView().findViewById<ViewPager2>(ViewIds.pager2_watchlist)
        pager.adapter = pagerAdapter
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tab_layout)
        val viewPager = requireView().findViewById<ViewPager2>(ViewIds.pager2_watchlist)

        // setupPager runs on every resume, so the previous mediator is detached first; otherwise
        // two mediators would drive the same TabLayout.
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val tabTitle = tabs[position].tabName
            tab.text = tabTitle
        }.also { it.attach() }
    }

    /**
     * Runs on every resume. Both lists are cleared before they are refilled so that each run
     * rebuilds the tabs instead of adding duplicates.
     */
    suspend fun initTabs() {
        watchlists.clear()
        withContext(Dispatchers.IO) {
            val firstTab = tabsRepository.loadFirstTab()
            // Create the default watchlist when none is stored yet
            if (firstTab == null) {
                // The default is flagged favorite, so setupPager pins it as the first tab.
                tabsRepository.saveTab(TabItem("Favorites", arrayListOf(), true))
            }
            watchlists.addAll(tabsRepository.loadTabs())
            withContext(Dispatchers.Main) {
                // The view may be gone by the time loading finishes, and requireView in setupPager
                // would throw.
                if (view == null) return@withContext
                tabs.clear()
                setupPager()
                // The name comes from the fragment arguments; an empty name leaves the pager's
                // default selection.
                if (initialWatchlistName.isNotEmpty()) {
                    selectTab(initialWatchlistName)
                }
            }
        }
    }

    fun onFinishUserDialog(watchlistName: String) {
        if (watchlistName.isNotBlank()) {
            coroutineScope.launch {
                // This local list is a fresh read from the repository and shadows the tabs field.
                val tabs = tabsRepository.loadTabs()
                val matchingWatchlist = tabs.find { it.name == watchlistName }
                if (matchingWatchlist == null) {
                    addTab(watchlistName)
                }
                selectTab(watchlistName)
            }
        }
    }
    override fun onWatchlistTabSelected(position: Int, tabTitle: String) {
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tab_layout)
        // Only positions below the tab count are acted on. With 3 tabs, position 3 is ignored.
        if (tabLayout.tabCount >= 1 && position < tabLayout.tabCount) {
            tabLayout.removeTabAt(position)
            pagerAdapter?.removeTab(position, tabTitle)
        }
    }

    override fun onWatchlistTabUpdated(position: Int, tabTitle: String) {
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.tab_layout)
        if (tabLayout.tabCount >= 1 && position < tabLayout.tabCount) {
            tabLayout.getTabAt(position)?.apply {
                text = tabTitle
            }
            pagerAdapter?.renameTab(position, tabTitle)
        }
    }

    fun putChartData(symbol: String, data: List<ChartDataItem>) {
        chartDataMap[symbol] = data
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val addWatchlistButton = requireView().findViewById<ImageView>(ViewIds.add_watchlist)
        addWatchlistButton.setOnClickListener {
            AddWatchlistDialog(this).show(childFragmentManager, "watchlistDialog")
        }
        // A missing argument yields an empty string, so initTabs selects nothing.
        initialWatchlistName = arguments?.getString("watchlistName", "").orEmpty()
    }

    override fun onDestroy() {
        super.onDestroy()
        timber.log.Timber.d("WatchlistFragment onDestroy")
        // Cancelling the job stops pending initTabs and dialog work, and coroutineScope cannot
        // launch again afterwards.
        parentJob.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timber.log.Timber.d("onDestroyView")
        val viewPager = requireView().findViewById<ViewPager2>(ViewIds.pager2_watchlist)
        // Clearing the adapter stops the pager from keeping the adapter after the view is gone.
        viewPager.adapter = null
        viewPager.removeAllViews()
        pagerAdapter = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with registerEventBus in onResume, so error events are shown only while the
        // fragment is resumed.
        unregisterEventBus()
    }

    override fun onResume() {
        super.onResume()
        registerEventBus()
        (activity as ScreenHomeActivity).hideToolbar()

        coroutineScope.launch {
            initTabs()
        }
    }

    override fun onDestroyViewCleanup() {
        super.onDestroyViewCleanup()
        // Releases the component that onViewReady injects from.
        getMainApplication().releaseSettingsComponent()
    }

    override fun onViewReady() {
        super.onViewReady()
        // Fills tabsRepository; reading it before this throws
        // UninitializedPropertyAccessException.
        getMainApplication().settingsComponent.injectWatchlist(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveErrorEvent(event: ErrorHolder) {
        showError(event.error)
    }

    suspend fun addTab(watchlistName: String) {
        val tabItem = TabItem(watchlistName, arrayListOf())

        withContext(Dispatchers.IO) {
            tabsRepository.saveTab(tabItem)
        }

        // When the view is gone pagerAdapter is null, so the tab is only saved and shows on the
        // next initTabs.
        pagerAdapter?.addTab(tabItem)
    }

    fun removeEmptyChartData() {
        // Removing through the iterator avoids a ConcurrentModificationException. For example, {A:
        // [], B: [x]} keeps only B.
        val iterator = chartDataMap.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.value.isNullOrEmpty()) {
                iterator.remove()
            }
        }
    }

    companion object {
        fun newInstance(tabName: String): WatchlistFragment {
            // The name is read back in onActivityCreated under the same key.
            val watchlistFragment = WatchlistFragment()
            val args = Bundle()
            args.putString("watchlistName", tabName)
            watchlistFragment.arguments = args
            return watchlistFragment
        }
    }
}
