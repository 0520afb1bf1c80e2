/*
 * Hosts a tabbed pager of newsletter channels and keeps their feeds current by polling the chat
 * history service. onViewCreated builds one tab per cached product whose code matches a
 * remote-config channel. onResume starts a main-thread runnable that fetches each channel's
 * history on the IO dispatcher and reposts itself. Results are written into the shared cache on
 * the main thread, and the channel pages read them from there. The loop keeps running through
 * pauses, and onDestroyView removes pending runs and cancels in-flight requests.
 */
package com.renbetra.ui.screen.home.feed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.renbetra.R
import com.renbetra.databinding.FeedBinding as FragmentFeedBinding
import com.renbetra.model.data.NewsletterProduct
import com.renbetra.model.request.ChatHistoryRequest
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.ChatHistoryApi
import com.renbetra.provider.NewsletterCache
import com.renbetra.provider.RemoteConfigManager
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.util.DateFormats
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime

class FeedFragment: BaseFragment(R.layout.fragment_feed) {
  @Inject lateinit var remoteConfig: RemoteConfigManager
  @Inject lateinit var feedProvider: NewsletterCache
  @Inject lateinit var feedServerRepository: ChatHistoryApi

  private lateinit var mainHandler: Handler
  private lateinit var binding: FragmentFeedBinding
  private var feedPagerAdapter: FeedPagerAdapter? = null
  private var products: List<NewsletterProduct>? = null

  private val parentJob = SupervisorJob()
  private val scope = CoroutineScope(Dispatchers.IO + parentJob)

  /**
   * Sends one request for each pair of a cached product channel and a matching config preset. Each
   * request carries the current local time converted to GMT and that preset's editors, so
   * duplicate presets would send duplicate requests.
   */
  private fun fetchChatHistory() {
    feedProvider.getProducts().forEach { (channel, _) ->
      remoteConfig.getFeedSetup().channels.forEach { channelPreset ->
        if (channel == channelPreset.channel) {
          val request = ChatHistoryRequest(
            DateFormats.convertLocalToGmt(LocalDateTime.now()),
            channelPreset.channel,
            channelPreset.editors
          )

          scope.launch {
            when (val result = feedServerRepository.getChatHistory(request)) {
              is ApiResult.Success -> {
                val feedList = result.value
                withContext(Dispatchers.Main) {
                  if (!feedList.isNullOrEmpty()) {
                    // The cache key comes from the first returned item's channel, not from the
                    // request's channel.
                    val channelName = feedList[0].channel
                    // If no product is found for that channel, this return skips both the cache
                    // writes and hideLoading for this response.
                    val feedChannel = feedProvider.getProductForChannel(channelName) ?: return@withContext
                    // The same list is stored twice, once by channel name and once by product
                    // code.
                    feedProvider.putChannelFeeds(channelName, feedList)
                    feedProvider.putProductFeeds(feedChannel.productCode, feedList)
                  }
                  hideLoading()
                }
              }
              is ApiResult.Error -> {
                timber.log.Timber.d("Chat history request error: ${result.message}")
                // Errors are only logged. Hiding the loader keeps a failed round from leaving it
                // on screen.
                withContext(Dispatchers.Main) { hideLoading() }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Tab order follows the config's channel order, not the product order. For example, channels
   * with newsletterId 7 then 3, matched against products 3 and 7, give tabs for 7 then 3. Products
   * that no channel names get no tab.
   */
  private fun setupPager() {
    val channels = remoteConfig.getFeedSetup().channels
    val productFeeds = mutableListOf<NewsletterProduct>()
    channels.forEach { channel ->
      products?.forEach {
        if (it.productCode == channel.newsletterId) {
          productFeeds.add(it)
        }
      }
    }

    feedPagerAdapter = FeedPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, productFeeds, channels)
    binding.feedPager.adapter = feedPagerAdapter
    TabLayoutMediator(binding.feedTabs, binding.feedPager, TabTitleConfigurator(productFeeds)).attach()
  }

  private class TabTitleConfigurator(private val list: MutableList<NewsletterProduct>): TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
      // Positions index the same productFeeds list handed to the pager adapter.
      tab.text = list[position].name
    }
  }

  private fun setupToolbar() {
    (activity as ScreenHomeActivity).apply {
      setSupportActionBar(binding.toolbarNewsletters)
      hideToolbar()
      supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Bound to the main looper, so the refresh runnable and the loading-view changes run on the UI
    // thread.
    mainHandler = Handler(Looper.getMainLooper())
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = FragmentFeedBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Passing null drops every pending post, which stops the polling loop.
    mainHandler.removeCallbacksAndMessages(null)
    // Cancelling only the children keeps the SupervisorJob active, so the scope still works for
    // the next view.
    parentJob.cancelChildren()
    (activity as ScreenHomeActivity).setSupportActionBar(null)
  }

  override fun onResume() {
    super.onResume()
    // Removing before posting keeps repeated resumes from starting a second, parallel polling
    // loop.
    mainHandler.removeCallbacks(refreshRunnable)
    mainHandler.post(refreshRunnable)
  }

  override fun onDestroyViewCleanup() {
    super.onDestroyViewCleanup()
    getMainApplication().releaseSettingsComponent()
  }

  override fun onViewReady() {
    super.onViewReady()
    getMainApplication().settingsComponent.injectFeed(this)
  }

  private fun hideLoading() {
    binding.loadingView.visibility = View.GONE
  }

  private fun showLoading() {
    binding.loadingView.visibility = View.VISIBLE
  }

  // Reloads the chat history every 15 seconds, showing the loading view while no feeds are cached
  private val refreshRunnable = object : Runnable {
    override fun run() {
      // The loader appears only when the whole map is null or empty, so later refreshes run
      // silently.
      val feedList = feedProvider.channelFeedsLiveData.value
      if (feedList == null || feedList.isEmpty()) {
        showLoading()
      }

      fetchChatHistory()
      // Reschedules whatever the outcome. Because requests run asynchronously, a slow response can
      // overlap the next round.
      mainHandler.postDelayed(this, 15_000L)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupToolbar()
    // This is a snapshot of the cache at view creation. Products added later do not change the
    // tabs until the view is rebuilt.
    products = feedProvider.getProducts().map { it.value }
    setupPager()
  }

  companion object {
    fun create(): FeedFragment {
      return FeedFragment()
    }
  }
}
