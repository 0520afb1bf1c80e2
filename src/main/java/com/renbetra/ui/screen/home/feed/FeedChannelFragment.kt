/*
 * Shows one channel's feed items as a vertical list, filled from the shared channel-to-feed map in
 * the injected cache. While the view lives, the list observes that map and takes only its own
 * channel's entry. The adapter gets this page as its ResultCallback, and onResult opens a stock
 * detail page over the home container. The cache is injected in onViewReady and the settings
 * component is released in onDestroyViewCleanup.
 */
package com.renbetra.ui.screen.home.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbetra.R
import com.renbetra.di.ResultCallback
import com.renbetra.databinding.FeedChannelBinding as FragmentFeedChannelBinding
import com.renbetra.model.data.Feed
import com.renbetra.provider.NewsletterCache
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.stock.info.StockDetailFragment
import javax.inject.Inject

/**
 * The channel name passed here selects which list this page shows from the shared channel feed
 * map. A page that the system restores has none and shows nothing until the recreated home screen
 * replaces it.
 */
class FeedChannelFragment(currChannel: String? = null): BaseFragment(R.layout.fragment_feed_channel), ResultCallback {
  private lateinit var binding: FragmentFeedChannelBinding
  /**
   * Set once from the constructor argument and never changed. When it is null, the observer
   * submits nothing.
   */
  private val channelName: String?

  @Inject lateinit var feedProvider: NewsletterCache

  init {
    channelName = currChannel
  }

  /**
   * Passed to the detail page as its close callback. Its onClose does nothing, so closing the
   * detail needs no work from this page.
   */
  class DetailCloseListener : StockDetailFragment.StockDetailCallback {
    override fun onClose() {
    }
  }

  /**
   * Replaces the whole home container with the detail page for the tapped symbol. It adds the
   * change to the back stack under this fragment's tag, so Back returns to the feed.
   */
  override fun onResult(symbol: String) {
    StockDetailFragment.newInstance(symbol, "", DetailCloseListener()).let { fragment ->
      requireActivity().supportFragmentManager.beginTransaction()
        .replace(R.id.home_container, fragment, tag)
        .addToBackStack(tag)
        .commit()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = FragmentFeedChannelBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyViewCleanup() {
    super.onDestroyViewCleanup()
    getMainApplication().releaseSettingsComponent()
  }

  override fun onViewReady() {
    super.onViewReady()
    getMainApplication().settingsComponent.injectFeedChannel(this)
  }

  private lateinit var feedItemAdapter: FeedAdapter

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Passing this page as the callback routes item results to onResult.
    feedItemAdapter = FeedAdapter(this)

    binding.feedChannelContent.apply {
      layoutManager = LinearLayoutManager(requireContext())
      adapter = feedItemAdapter
    }

    feedProvider.channelFeedsLiveData.observe(viewLifecycleOwner, object: Observer<Map<String, List<Feed>>> {
      override fun onChanged(map: Map<String, List<Feed>>) {
        channelName?.let { channel ->
          val feedList = map[channel]
          // If the map has no entry for this channel, the list keeps what it showed before rather
          // than being cleared.
          feedList?.let {
            feedItemAdapter.submitFeedList(it)
          }
        }
      }
    })
  }

  companion object {
    /**
     * The channel may be null, which gives an empty page.
     */
    fun create(channel: String?): FeedChannelFragment {
      return FeedChannelFragment(channel)
    }
  }
}
