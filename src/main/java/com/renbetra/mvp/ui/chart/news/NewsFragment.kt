/*
 * Shows a paged list of news items from a NewsViewModel kept in the host activity's store, and
 * keeps asking the presenter to fetch news newer than the last seen sttNewsId. viewModel.pagedNews
 * feeds the adapter and the empty label, while viewModel.latestNews updates latestSttNewsId and
 * schedules a fetch two seconds later. The lifecycle order matters: onCreateView binds views,
 * onActivityCreated injects and builds the presenter, toolbar and list, onResume attaches the
 * presenter and starts a repeating fetch coroutine, and onPause detaches and cancels it. Tapping
 * an item opens a link in a Custom Tab, built from a string resource and the item's newsId.
 */
package com.renbetra.mvp.ui.chart.news

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.auth2.WebViewLauncher
import com.renbetra.data.repository.NewsRepository
import com.renbetra.mvp.data.db.AppDatabase
import com.renbetra.mvp.data.db.NewsItemDb
import com.renbetra.mvp.data.db.TabRepository
import com.renbetra.network.client.rest.repository.NewsApi
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.util.ext.hide
import com.renbetra.util.ext.runDelayed
import com.renbetra.util.ext.show
import com.renbetra.di.UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import saschpe.android.customtabs.CustomTabsHelper
import java.util.Locale
import javax.inject.Inject

@Suppress("DEPRECATION")
class NewsFragment : BaseFragment(R.layout.fragment_news), NewsView {
    /**
     * Built in onActivityCreated after injection, so it can't be used before then; onResume
     * attaches this view and onPause detaches it.
     */
    private lateinit var presenter: NewsPresenter<NewsView>
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, and onDestroyView cancels
     * only the children, so the scope still works for a recreated view.
     */
    private val scopeJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + scopeJob)
    /**
     * Each requestNews pass replaces this, so onPause always cancels the newest pass; onPause
     * relies on onResume having set it first.
     */
    private lateinit var requestNewsJob: Job

    @Inject
    lateinit var newsRepository: NewsRepository

    @Inject
    lateinit var newsLocalCache: com.renbetra.mvp.data.db.NewsRepository

    @Inject
    lateinit var appDatabase: AppDatabase

    @Inject
    lateinit var appCache: Preferences

    @Inject
    lateinit var watchlistLocalCache: TabRepository

    @Inject
    lateinit var proxyXmlServerRepository: NewsApi

    @BindView(R.id.tvRecentNewsTitle)
    lateinit var tvRecentNewsTitle: TextView

    @BindView(R.id.tvNoNews)
    lateinit var tvNoNews: TextView

    @BindView(R.id.separatorNewsTitle)
    lateinit var separatorNewsTitle: View

    @BindView(R.id.separatorRecentNewsTitle)
    lateinit var separatorRecentNewsTitle: View

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rvStockNews)
    lateinit var rvStockNews: RecyclerView
    private lateinit var unbinder: Unbinder
    private lateinit var newsAdapter: NewsAdapter
    /**
     * Newest sttNewsId seen from latestNews, or 0 when there is none; both the delayed fetch and
     * the refresh loop pass it to fetchNews.
     */
    private var latestSttNewsId = 0

    /**
     * The factory is only used when the activity's store has no NewsViewModel yet, so the instance
     * outlives this fragment's view; the lazy must first be read after injection, as initViews
     * does.
     */
    private val viewModel: NewsViewModel by createViewModelLazy(
        NewsViewModel::class,
        ActivityViewModelStoreSupplier(this)
    ) {
        NewsViewModelFactory(newsRepository, watchlistLocalCache)
    }

    /**
     * Each new page list first switches between the empty label and the list, then goes to the
     * adapter.
     */
    private val newsListObserver = object : Observer<PagedList<NewsItemDb>> {
        override fun onChanged(newsList: PagedList<NewsItemDb>?) {
            Timber.d("news items received from db listsize : ${newsList?.size}")
            updateEmptyState(newsList!!.isEmpty())
            newsAdapter.submitList(newsList)
        }
    }

    /**
     * Runs whenever the newest stored item changes; a null item resets the id to 0. Example: an
     * item with sttNewsId 42 leads to fetchNews(42) two seconds later.
     */
    private val latestNewsObserver = object : Observer<NewsItemDb?> {
        override fun onChanged(newItem: NewsItemDb?) {
            Timber.d("set latestSttNewsId to: ${newItem?.sttNewsId}")

            if (newItem != null) {
                // The item goes to the presenter before its id is stored in latestSttNewsId.
                presenter.clearDbIfStale(newItem)
            }
            Timber.d("set latestSttNewsId after clearDb() to: ${newItem?.sttNewsId}")
            latestSttNewsId = newItem?.sttNewsId ?: 0
            // The lambda reads latestSttNewsId when it runs, not when it is scheduled, so a change
            // within the 2000 ms is the id that gets fetched.
            runDelayed({
                presenter.fetchNews(latestSttNewsId)
            }, 2000L)
        }
    }

    /**
     * A null item, an empty newsId, or a link that normalizeUrl turns into null each ends in a
     * toast, and nothing is opened.
     */
    private val newsClickListener = object : NewsAdapter.NewsClickListener {
        override fun onNewsClick(newsItem: NewsItemDb?) {
            context?.let { AnalyticsTracker.getInstance(it).logOpenNews() }
            newsItem?.let {
                if (newsItem.newsId.isNotEmpty()) {
                    // The link is the new_tool_url string directly followed by the id, formatted
                    // with Locale.ENGLISH so the device locale does not affect it.
                    val link = String.format(
                        Locale.ENGLISH, "%s%s",
                        getString(R.string.new_tool_url), newsItem.newsId
                    )

                    if (link.isEmpty()) {
                        Toast.makeText(
                            context,
                            getString(R.string.new_link_not_available),
                            Toast.LENGTH_LONG
                        ).show()
                    } else {
                        // A null result shows invalid_url; any other result opens in a Custom Tab
                        // through openUrl.
                        val newLink = (UrlUtils.Companion as UrlUtils.Companion).normalizeUrl(link)
                        newLink?.let { openUrl(newLink) } ?: run {
                            Toast.makeText(
                                context,
                                getString(R.string.invalid_url),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.new_link_not_available),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } ?: run {
                Toast.makeText(
                    context,
                    getString(R.string.new_link_not_available),
                    Toast.LENGTH_LONG
                ).show()
            }

        }
    }

    /**
     * Injection must fill the fields before the presenter is built, and before initViews reads
     * viewModel, whose factory uses the injected repositories.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Timber.d("OnActivityCreated")
        getMainApplication().coreComponent.injectNewsFragment(this)
        presenter = NewsPresenterImpl(newsLocalCache, proxyXmlServerRepository)

        setupToolbar()

        setHasOptionsMenu(true)
        initViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class inflates the layout given to its constructor, and binding here readies
        // the @BindView fields for onActivityCreated; unbinder is only set when a view came back.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let { unbinder = ButterKnife.bind(this, it) }
        return view
    }

    private fun initViews() {
        Timber.d("initViewAtLaunch")
        val layoutManager = LinearLayoutManager(requireContext())
        rvStockNews.layoutManager = layoutManager
        newsAdapter = NewsAdapter(newsClickListener)
        rvStockNews.adapter = newsAdapter
        // Tied to viewLifecycleOwner so delivery stops when the view is destroyed.
        viewModel.pagedNews.observe(viewLifecycleOwner, newsListObserver)
        viewModel.latestNews.observe(viewLifecycleOwner, latestNewsObserver)
    }

    private fun setupToolbar() {
        // If the arguments or the key are missing, the toolbar is hidden.
        val isToolbarVisible = arguments?.getBoolean("isToolbarVisible", false) ?: false
        if (isToolbarVisible)
            setupActionBar()
        else
            hideHeader()
    }


    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            showEmptyState()
        } else {
            showNewsList()
        }
    }

    private fun showNewsList() {
        tvNoNews.hide()
        rvStockNews.show()
    }

    private fun showEmptyState() {
        tvNoNews.show()
        rvStockNews.hide()
    }

    private fun hideHeader() {
        toolbar.hide()
        separatorNewsTitle.hide()
        tvRecentNewsTitle.hide()
        separatorRecentNewsTitle.hide()
    }

    private fun setupActionBar() {
        // Needs the host to be ScreenHomeActivity; the activity's own toolbar is hidden and this
        // fragment's toolbar becomes the action bar, with a back arrow.
        val homeActivity = activity as ScreenHomeActivity
        homeActivity.setSupportActionBar(toolbar)
        homeActivity.hideToolbar()
        homeActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_arrow)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("news onDestroy $this")
        // Clearing the action bar stops the activity from holding this fragment's toolbar after
        // the view is gone.
        with(activity as ScreenHomeActivity) {
            setSupportActionBar(null)
        }
        // The adapter is detached and coroutines cancelled before unbinding, so no work is left
        // pointing at views being released.
        rvStockNews.adapter = null
        scopeJob.cancelChildren()
        unbinder.unbind()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow acts like back; true is returned for every item, so each selection
            // counts as handled here.
            android.R.id.home -> activity?.onBackPressed()
        }
        return true
    }

    override fun getArgumentsBundle(): Bundle? {
        return arguments
    }

    override fun onPause() {
        super.onPause()
        Timber.d("fetchNews onPause is called")
        presenter.detachView()
        // Stops the refresh loop while paused; onResume starts a fresh one.
        requestNewsJob.cancel()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume $this")
        presenter.attachView(this)
        // The refresh starts with an immediate fetch.
        requestNews()
    }

    override fun onViewReady() {
        getMainApplication().settingsComponent.injectNews(this)
    }

    private fun openUrl(url: String) {
        activity?.let { activity ->
            try {
                openCustomTab(url, activity)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                showMessageRes(activity, R.string.no_web_browser)
            }
        }
    }

    private fun openCustomTab(url: String, activity: FragmentActivity) {
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(activity, R.color.dark_shark)).setShowTitle(true)
        val customTabsIntent = builder.build()
        // Adds the helper's keep-alive extra to the intent, then opens the URL with
        // WebViewLauncher passed as the helper's fallback.
        CustomTabsHelper.addKeepAliveExtra(activity, customTabsIntent.intent)
        CustomTabsHelper.openCustomTab(activity, customTabsIntent, Uri.parse(url), WebViewLauncher())
        // Records in preferences that a browser was opened.
        appCache.openBrowsed = true
    }

    // Requests news, waits for the presenter's delay, then schedules itself again
    private fun requestNews() {
        // Each pass runs on the main dispatcher, fetches, waits cacheTimeoutMillis, then launches
        // the next pass as a new job in the same scope. Example: if the timeout were 60000 ms,
        // fetches would run at 0, 60 s and 120 s while resumed.
        requestNewsJob = scope.launch {
            presenter.fetchNews(latestSttNewsId)
            Timber.d("REQUEST NEWS RUNNABLE on ${Thread.currentThread().id}")
            delay(NewsPresenter.companion.cacheTimeoutMillis)
            requestNews()
        }
    }

    override fun onStart() {
        super.onStart()
        // Puts back the observers that onStop removes, so updates arrive only between onStart and
        // onStop.
        viewModel.pagedNews.observe(viewLifecycleOwner, newsListObserver)
        viewModel.latestNews.observe(viewLifecycleOwner, latestNewsObserver)
    }

    override fun onStop() {
        super.onStop()
        viewModel.pagedNews.removeObserver(newsListObserver)
        viewModel.latestNews.removeObserver(latestNewsObserver)
        Timber.d("news onStop")
    }

    companion object {
        /**
         * The arguments carry the symbol and the toolbar flag, which setupToolbar reads back with
         * a default of false.
         */
        fun newInstance(symbol: String, isToolbarVisible: Boolean): NewsFragment {
            val fragment = NewsFragment()
            val bundle = Bundle()
            bundle.putString("Extra_Symbol", symbol)
            bundle.putBoolean("isToolbarVisible", isToolbarVisible)
            fragment.arguments = bundle
            return fragment
        }
    }
}
