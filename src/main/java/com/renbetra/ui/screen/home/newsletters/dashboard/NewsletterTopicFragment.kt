/*
 * Shows the feed items of one newsletter product in a list and keeps them fresh by polling the
 * server for chat history. The product code and name come from the arguments set in newInstance.
 * observeFeeds stores the code and watches the cache's product-feed map, switching between the
 * list and an empty label. From onResume, a main-thread Handler runs refreshTask and reposts it
 * every 15 seconds. Each run requests history for the configured channels whose newsletter id
 * equals the product code and writes the results into the cache on the main thread, which in turn
 * fires the observer. Tapping a stock symbol reaches onResult, which opens a stock detail screen.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbetra.R
import com.renbetra.databinding.NewsletterTopicBinding as FragmentNewsletterTopicBinding
import com.renbetra.di.ResultCallback
import com.renbetra.model.data.Feed
import com.renbetra.model.request.ChatHistoryRequest
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.repository.ChatHistoryApi
import com.renbetra.provider.NewsletterCache
import com.renbetra.provider.RemoteConfigManager
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.stock.info.StockDetailFragment
import com.renbetra.util.DateFormats
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class NewsletterTopicFragment : BaseFragment(R.layout.fragment_newsletter_topic), ResultCallback {

    /**
     * Parent of every coroutine started by fetchChatHistory. onDestroyView calls cancelChildren,
     * which cancels requests still in flight but leaves this Job active, so later launches still
     * run.
     */
    private val parentJob = Job()
    private val coroutineScope = CoroutineScope(Dispatchers.Default + parentJob)
    /**
     * Created in onCreate so that it exists before onResume posts to it and before onDestroyView
     * clears it.
     */
    private lateinit var mainHandler: Handler

    @Inject
    lateinit var feedServerRepository: ChatHistoryApi

    @Inject
    lateinit var feedProvider: NewsletterCache

    @Inject
    lateinit var remoteConfig: RemoteConfigManager

    private lateinit var binding: FragmentNewsletterTopicBinding
    private lateinit var newsletterPayloadAdapter: PayloadAdapter
    /**
     * Null until observeFeeds reads the argument. onActivityCreated runs before onResume, so the
     * code is set before the first refresh compares it with channel ids.
     */
    private var productCode: String? = null

    // Reloads the chat history every 15 seconds while the fragment is resumed
    private val refreshTask = object : Runnable {
        override fun run() {
            // Shows the spinner only while the channel cache is empty, so later refreshes over
            // existing data do not flash it.
            if (feedProvider.channelFeedsLiveData.value.isNullOrEmpty()) {
                showLoadingView()
            }
            fetchChatHistory()
            // Reposts itself, so the loop runs until its callbacks are removed in onDestroyView or
            // by onResume.
            mainHandler.postDelayed(this, 15000)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (getMainApplication().coreComponent).injectNewsletter(this)
        setHasOptionsMenu(true)
        setupViews()
        observeFeeds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainHandler = Handler(Looper.getMainLooper())
    }

    override fun onResult(symbol: String) {
        val stockDetailFragment = StockDetailFragment.newInstance(symbol, "",
            object : StockDetailFragment.StockDetailCallback {
                override fun onClose() {
                    // nothing required
                }
            })
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // Swaps the stock detail screen into the home container and adds it to the back stack, so
        // Back returns to this list.
        transaction.replace(R.id.home_container, stockDetailFragment, tag)
        transaction.addToBackStack(tag)
        transaction.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentNewsletterTopicBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun showLoadingView() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoadingView() {
        binding.loadingView.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Passing null removes every pending callback, which stops the refresh loop. Cancelling
        // the coroutines keeps late results from calling hideLoadingView on a view that no longer
        // exists.
        mainHandler.removeCallbacksAndMessages(null)
        parentJob.cancelChildren()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        // Returns true for every item, so no menu event passes on to other handlers.
        return true
    }

    private fun setupViews() {
        setupToolbar()
        val productName = arguments?.getString("EXTRA_PRODUCT_NAME")
        binding.newsletterTopicTitle.setText(productName)
        newsletterPayloadAdapter = PayloadAdapter(this)
        val recyclerView = binding.rvNewsletterTopicPayload
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = newsletterPayloadAdapter
    }

    private fun setupToolbar() {
        (activity as ScreenHomeActivity).setSupportActionBar(binding.toolbarNewsletter)
        (activity as ScreenHomeActivity).hideToolbar()
        (activity as ScreenHomeActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        (activity as ScreenHomeActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as ScreenHomeActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
    }

    private fun fetchChatHistory() {
        for (entry in feedProvider.getProducts()) {
            for (feedChannel in remoteConfig.feedSetup.channels) {
                if (productCode == feedChannel.newsletterId) {
                // Requests history from the current local time, converted to GMT, for the
                // channel's editors.
                val chatHistoryRequest = ChatHistoryRequest(
                    fromTime = DateFormats.convertLocalToGmt(LocalDateTime.now()),
                    channel = feedChannel.channel,
                    userFilters = feedChannel.editors)
                coroutineScope.launch {
                    val result = feedServerRepository.getChatHistory(chatHistoryRequest)
                    when (result) {
                        is ApiResult.Success -> {
                            val chatHistory: List<Feed>? = result.value
                            withContext(Dispatchers.Main) {
                                if (!chatHistory.isNullOrEmpty()) {
                                    // The first item's channel is the key for the whole list. If
                                    // no product maps to that channel, return@withContext leaves
                                    // the cache unchanged and also skips hideLoadingView, so the
                                    // spinner stays visible.
                                    val productChannel = chatHistory[0].channel
                                    val product = feedProvider.getProductForChannel(productChannel)
                                        ?: return@withContext
                                    feedProvider.putChannelFeeds(productChannel, chatHistory)
                                    // Writes both maps. Only the product map drives observeFeeds,
                                    // keyed by product code.
                                    feedProvider.putProductFeeds(product.productCode, chatHistory)
                                }
                                hideLoadingView()
                            }
                        }
                        is ApiResult.Error -> {
                            Timber.d("Chat history request error: ${result.message}")
                            withContext(Dispatchers.Main) {
                                hideLoadingView()
                            }
                        }
                    }
                }
                }
            }
        }
    }

    private fun observeFeeds() {
        arguments?.getString("EXTRA_PRODUCT_CODE")?.let { code ->
            productCode = code
            feedProvider.productFeedsLiveData.observe(viewLifecycleOwner, Observer<Map<String, List<Feed>>> {
                // A missing key or an empty list shows the no-data label instead of the list.
                val list = it[productCode]
                if (list.isNullOrEmpty()) {
                    binding.rvNewsletterTopicPayload.visibility = View.GONE
                    binding.noDataTopicLabel.visibility = View.VISIBLE
                } else {
                    binding.rvNewsletterTopicPayload.visibility = View.VISIBLE
                    binding.noDataTopicLabel.visibility = View.GONE
                    newsletterPayloadAdapter.updateFeeds(list)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing first means repeated resumes never leave two refresh loops running at once.
        mainHandler.removeCallbacks(refreshTask)
        mainHandler.post(refreshTask)
    }

    companion object{
        /**
         * These keys must match the ones read in setupViews and observeFeeds.
         */
        fun newInstance(productCode: String, productName: String): NewsletterTopicFragment {
            val fragment = NewsletterTopicFragment()
            fragment.arguments = bundleOf(
                "EXTRA_PRODUCT_CODE" to productCode,
                "EXTRA_PRODUCT_NAME" to productName
            )
            return fragment
        }
    }

}
