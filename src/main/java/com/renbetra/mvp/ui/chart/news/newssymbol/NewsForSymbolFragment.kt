/*
 * Shows the news headlines for one symbol and opens a tapped headline in a browser custom tab.
 * onActivityCreated injects dependencies, builds NewsForSymbolPresenter2 and creates the adapter.
 * onResume attaches the presenter and starts a repeating refresh loop, and onPause detaches it and
 * cancels the loop. The presenter fills the adapter and calls showEmptyState, which switches
 * between the list and the no-news label. newInstance stores the symbol and the toolbar choice as
 * fragment arguments.
 */
package com.renbetra.mvp.ui.chart.news.newssymbol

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
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.renbetra.MainApplication
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.auth2.WebViewLauncher
import com.renbetra.model.response.NewsResponse
import com.renbetra.network.client.rest.repository.NewsApi
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.util.ext.hide
import com.renbetra.util.ext.show
import com.renbetra.di.UrlUtils.Companion as UrlUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject

class NewsForSymbolFragment : BaseFragment(R.layout.fragment_news), NewsForSymbolView {

    /**
     * Click handler given to the adapter. It logs the open, then builds the link as the
     * new_tool_url string resource followed by newsId and normalizes it. A null item or an empty
     * newsId shows the "not available" toast, and a null result from normalizeUrl shows the
     * invalid-URL toast.
     */
    private val newsItemListener = object : NewsSymbolAdapter.OnNewsClickListener {
        override fun onNewsClick(item: NewsResponse.NewsItem?) {
            context?.let { AnalyticsTracker.getInstance(it).logOpenNews() }
            if (item != null && item.newsId.isNotEmpty()) {
                val urlString = String.format(
                    Locale.ENGLISH, "%s%s",
                    getString(R.string.new_tool_url), item.newsId
                )
                if (urlString.isEmpty()) {
                    Toast.makeText(context, getString(R.string.new_link_not_available), Toast.LENGTH_LONG).show()
                    return
                }
                val validUrl = UrlUtils.normalizeUrl(urlString)
                if (validUrl != null) {
                    openUrl(validUrl)
                } else {
                    Toast.makeText(context, getString(R.string.invalid_url), Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(context, getString(R.string.new_link_not_available), Toast.LENGTH_LONG).show()
            }
        }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.separator_news_title)
    lateinit var separatorNewsTitle: View
    @BindView(R.id.tv_recent_news_title)
    lateinit var tvRecentNewsTitle: TextView
    @BindView(R.id.separator_recent_news_title)
    lateinit var separatorRecentNewsTitle: View
    @BindView(R.id.tv_stock_news_label)
    lateinit var tvNoNews: TextView

    @BindView(R.id.rv_stock_news)
    lateinit var rvStockNews: androidx.recyclerview.widget.RecyclerView

    /**
     * A SupervisorJob keeps the scope usable after the loop job is cancelled, so each onResume can
     * launch a new loop.
     */
    private val job = SupervisorJob()

    private val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Set by requestNews in onResume and cancelled in onPause, so onPause relies on onResume
     * having run first.
     */
    private lateinit var requestNewsJob: Job

    private lateinit var newsAdapter: NewsSymbolAdapter

    private lateinit var presenter: NewsForSymbolPresenter<NewsForSymbolView>

    private lateinit var unbinder: Unbinder

    private var isToolbarVisible: Boolean = false

    /**
     * Every call casts the host to ScreenHomeActivity, so any other host activity throws
     * ClassCastException here.
     */
    private fun setupToolbar() {
        (activity as ScreenHomeActivity).setSupportActionBar(toolbar)
        (activity as ScreenHomeActivity).hideToolbar()
        (activity as ScreenHomeActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as ScreenHomeActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as ScreenHomeActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
    }

    /**
     * Does nothing once the fragment is detached and activity is null. If no activity can handle
     * the intent, it shows the no-browser message instead.
     */
    private fun openUrl(validUrl: String) {
        val act = activity
        act?.let { a ->
            try {
                launchCustomTab(validUrl, a)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                showMessageRes(a, R.string.no_web_browser)
            }
        }
    }

    private fun hideToolbarViews() {
        toolbar.hide()
        separatorNewsTitle.hide()
        tvRecentNewsTitle.hide()
        separatorRecentNewsTitle.hide()
    }

    private fun showNoNewsState() {
        tvNoNews.show()
        rvStockNews.hide()
    }

    private fun showNewsList() {
        tvNoNews.hide()
        rvStockNews.show()
    }

    private fun initRecyclerView() {
        timber.log.Timber.d("initViewAtLaunch")
        rvStockNews.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
        newsAdapter = NewsSymbolAdapter(newsItemListener)
        rvStockNews.adapter = newsAdapter
    }

    /**
     * Injection must come first because the presenter is built from the injected repository.
     * initRecyclerView creates newsAdapter, which getAdapter and showEmptyState use later. The
     * bound views used by readToolbarArgument already exist, since onCreateView runs before this.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        timber.log.Timber.d("OnActivityCreated")
        (activity?.application as MainApplication).settingsComponent.injectNewsForSymbol(this)
        presenter = NewsForSymbolPresenter2(proxyXmlServerRepository)
        readToolbarArgument()
        setHasOptionsMenu(true)
        initRecyclerView()
    }

    /**
     * WebViewLauncher is passed as the fallback for when no custom-tabs browser is available.
     * openBrowsed is set only if openCustomTab returns without throwing.
     */
    private fun launchCustomTab(validUrl: String, act: FragmentActivity) {
        val intentBuilder = CustomTabsIntent.Builder().apply {
            setToolbarColor(ContextCompat.getColor(act, R.color.dark_shark))
            setShowTitle(true)
        }
        val customTabsIntent = intentBuilder.build()
        saschpe.android.customtabs.CustomTabsHelper.addKeepAliveExtra(act, customTabsIntent.intent)
        saschpe.android.customtabs.CustomTabsHelper.openCustomTab(act, customTabsIntent, Uri.parse(validUrl), WebViewLauncher())
        appCache.openBrowsed = true
    }

    // Refreshes the news, waits, then schedules itself again until the job is cancelled.
    private fun requestNews() {

        // One job runs every pass and is stored here, so onPause cancels it. refresh() only starts
        // the request, so the delay counts from the request start, not from the response.
        requestNewsJob = scope.launch {
            while (true) {
                presenter.refresh()

                timber.log.Timber.d("REQUEST NEWS RUNNABLE on ${Thread.currentThread().id}")

                // delay is where cancellation stops the loop.
                delay(NewsForSymbolPresenter.companion.cacheTimeoutMillis)
            }
        }
    }

    /**
     * A missing argument counts as false, which hides the toolbar, both separators and the
     * recent-news title.
     */
    private fun readToolbarArgument() {
        isToolbarVisible = arguments?.getBoolean(ARG_IS_TOOLBAR_VISIBLE, false) ?: false
        if (!isToolbarVisible) {
            hideToolbarViews()
        } else {
            setupToolbar()
        }
    }

    /**
     * Returns without changing anything if the adapter has not been created yet. Otherwise the
     * no-news label shows exactly when the adapter is empty.
     */
    override fun showEmptyState() {
        if (!this::newsAdapter.isInitialized) return
        if (newsAdapter.isEmpty()) showNoNewsState() else showNewsList()
    }

    companion object NewsFragment {

        private const val ARG_IS_TOOLBAR_VISIBLE = "isToolbarVisible"
        /**
         * Internal because NewsForSymbolPresenter2.attachView reads the symbol with this key.
         */
        internal const val ARG_SYMBOL = "Extra_Symbol"

        fun newInstance(symbol: String, isToolbarVisible: Boolean): NewsForSymbolFragment {
            val fragment = NewsForSymbolFragment()
            val args = Bundle().apply {
                putString(NewsForSymbolFragment.ARG_SYMBOL, symbol)
                putBoolean(ARG_IS_TOOLBAR_VISIBLE, isToolbarVisible)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The action bar is cleared only when this fragment set it, matching setupToolbar. Detaching
     * the adapter drops the RecyclerView's reference to it before the views are unbound.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        timber.log.Timber.d("news onDestroyView $this")
        //toolbar
        if (isToolbarVisible) (activity as ScreenHomeActivity).setSupportActionBar(null)
        rvStockNews.adapter = null
        unbinder.unbind()
    }

    override fun getArgumentsBundle(): Bundle? = arguments

    /**
     * Throws if called before onActivityCreated has created the adapter; the presenter calls it
     * before showEmptyState.
     */
    override fun getAdapter(): NewsSymbolAdapter = newsAdapter

    /**
     * Returns true for every item, so all menu selections are consumed here; only Up triggers a
     * back press.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> activity?.onBackPressed()
        }
        return true
    }

    @Inject
    lateinit var proxyXmlServerRepository: NewsApi

    @Inject
    lateinit var appCache: Preferences

    /**
     * attachView must run before requestNews, because attaching loads the symbol. Without a symbol
     * the first refresh in the loop would return early.
     */
    override fun onResume() {
        super.onResume()
        timber.log.Timber.d("onResume $this")
        presenter.attachView(this)
        requestNews()
    }

    override fun onViewReady() = getMainApplication().settingsComponent.injectNewsForSymbol(this)

    /**
     * detachView clears the presenter's symbol, so any refresh still pending does nothing. A
     * response already in flight finds no view and is dropped.
     */
    override fun onPause() {
        super.onPause()
        timber.log.Timber.d( "fetchNews onPause is called")
        presenter.detachView()
        requestNewsJob.cancel()
    }

    override fun onStop() {
        super.onStop()
        timber.log.Timber.d("news onStop")
    }

    /**
     * BaseFragment inflates fragment_news. ButterKnife then binds the annotated fields, and the
     * resulting unbinder is released in onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.let {
            unbinder = ButterKnife.bind(this, it)
        }
        return view
    }

}
