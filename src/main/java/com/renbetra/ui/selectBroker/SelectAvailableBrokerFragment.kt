/*
 * Lists the brokers available through TradeIt and starts OAuth linking for the one the user taps.
 * After the activity is created it checks connectivity, reports loading to the host Callback and
 * fetches the broker list, which replaces the contents of the brokers list backing the
 * RecyclerView adapter. A tap maps the position back into that list, stores the broker's short
 * name, requests an OAuth popup URL and launches AuthenticateActivity for result with request code
 * 1001; an OK result tells the host the broker is linked. Errors are first offered to the injected
 * error handler, with a fallback message when it declines.
 */
package com.renbetra.ui.selectBroker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.di.NetworkUtils
import com.renbetra.ui.authenticate.AuthenticateActivity
import com.renbetra.ui.base.BaseActivity
import com.renbetra.ui.base.BaseFragment
import com.renbetra.util.AlertContextWrapper
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import it.trade.model.reponse.TradeItAvailableBrokersResponse
import it.trade.model.reponse.TradeItAvailableBrokersResponse.Broker
import java.util.Locale
import javax.inject.Inject

class SelectAvailableBrokerFragment : BaseFragment(R.layout.fragment_select_available_broker) {

    /**
     * Injected through injectSelectAvailableBrokerFragment in onViewReady; loadAvailableBrokers
     * checks that this happened before using it.
     */
    @Inject
    lateinit var linkedBrokerManager: TradeItLinkedBrokerManager

    /**
     * The handler gets its fragment manager in onActivityCreated, before any request is started.
     */
    @Inject
    lateinit var mTradeItErrorHandler: AlertContextWrapper

    @BindView(R.id.toolbar_select_broker)
    lateinit var toolbarSelectBroker: Toolbar

    @BindView(R.id.toolbar_title)
    lateinit var toolbarTitle: TextView

    /**
     * Stays null until setupRecyclerView runs with an attached activity; setBrokers tolerates the
     * null.
     */
    private var adapter: BrokerAdapter? = null

    private var unbinder: Unbinder? = null

    private lateinit var mCallback: Callback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fragment restored by the system never went through newInstance.
        if (!::mCallback.isInitialized) (context as? Callback)?.let { mCallback = it }
    }

    /**
     * Kept across the asynchronous URL request so startAuthentication can pass the same broker on
     * to AuthenticateActivity.
     */
    private var selectedBrokerShortName: String? = null
    /**
     * Handed to BrokerAdapter and then cleared and refilled in place by setBrokers, followed by
     * notifyDataSetChanged.
     */
    private val brokers = mutableListOf<Broker>()

    override fun onViewReady() {
        getMainApplication().tradeItComponent.injectSelectAvailableBrokerFragment(this)
    }

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ButterKnife fills the BindView fields here; setupToolbar depends on them, and the
        // binding is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        setupToolbar()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mTradeItErrorHandler.setFragmentManager(parentFragmentManager)
        setupRecyclerView()
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Without a network the list is never requested and only a message is shown; the loading
        // flag is raised only when a request actually starts.
        if (NetworkUtils.Companion.isNetworkAvailable(connectivityManager)) {
            mCallback.onLoadingChanged(true)
            loadAvailableBrokers()
        } else {
            showMessageRes(activity as BaseActivity, R.string.no_connection)
        }
    }

    override fun onDestroyView() {
        // Releases the ButterKnife binding so the fields no longer refer to the destroyed views.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    // endregion

    // region Result

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1001 matches the request code used in startAuthentication; any other request, or a
        // cancelled result, falls through to the base class.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            mCallback.onBrokerLinked()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // endregion

    // region Private Methods

    private fun setupToolbar() {
        toolbarTitle.text = getString(R.string.select_broker)
        toolbarSelectBroker.setNavigationIcon(R.drawable.ic_back_arrow)
        // Back navigation reports through onBrokerLinked, so the host closes the screen just as it
        // does after a successful link.
        toolbarSelectBroker.setNavigationOnClickListener {
            mCallback.onBrokerLinked()
        }
    }

    private fun setupRecyclerView() {
        if (activity != null) {
            val recyclerView = requireView().findViewById<RecyclerView>(ViewIds.select_broker_rcv)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            adapter = BrokerAdapter(brokers, object : BrokerViewHolder.BrokerSelectListener {
                override fun onBrokerSelected(position: Int) {
                    // Ignores a stale position, for example one delivered after setBrokers shrank
                    // the list: with 3 brokers, position 3 is skipped.
                    if (position in 0 until brokers.size) {
                        selectBroker(brokers[position])
                    }
                }
            })
            requireView().findViewById<RecyclerView>(ViewIds.select_broker_rcv).adapter = adapter
        }
    }

    private fun loadAvailableBrokers() {
        if (this::linkedBrokerManager.isInitialized) {
            linkedBrokerManager.getAvailableBrokers(object : TradeItCallback<List<TradeItAvailableBrokersResponse.Broker>> {

                override fun onSuccess(response: List<TradeItAvailableBrokersResponse.Broker>?) {
                    // Loading is cleared on both outcomes before the result is handled.
                    mCallback.onLoadingChanged(false)
                    setBrokers(response)
                }

                override fun onError(errorResult: TradeItErrorResult?) {
                    mCallback.onLoadingChanged(false)
                    // showErrorDialog reports whether it displayed something; only on false is the
                    // generic message shown, and only while an activity is attached.
                    val handled = mTradeItErrorHandler.showErrorDialog(errorResult)
                    if (!handled) {
                        activity?.let { showMessageRes(it, R.string.load_available_broker_failed) }
                    }
                }
            })
        }
    }

    private fun setBrokers(response: List<Broker>?) {
        // A null response leaves the list empty, so no brokers are shown.
        brokers.clear()
        response?.let { brokers.addAll(it) }
        adapter?.notifyDataSetChanged()
    }

    private fun selectBroker(broker: Broker) {
        val connectivityManager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (NetworkUtils.Companion.isNetworkAvailable(connectivityManager)) {
            mCallback.onLoadingChanged(true)
            selectedBrokerShortName = broker.shortName
            fetchOAuthUrl(selectedBrokerShortName!!)
        } else {
            showMessageRes(activity as BaseActivity, R.string.no_connection)
        }
    }

    private fun fetchOAuthUrl(brokerShortName: String) {
        val redirectUrl =
            String.format(Locale.ENGLISH, "%s://%s", getString(R.string.renbetraScheme), getString(R.string.tradeItHost))
        //  fetch the OAuth login popup URL for the selected broker
        linkedBrokerManager.getOAuthLoginPopupUrl(brokerShortName, redirectUrl, object : TradeItCallback<String> {

            override fun onSuccess(oAuthUrl: String) {
                mCallback.onLoadingChanged(false)
                startAuthentication(oAuthUrl)
            }

            override fun onError(error: TradeItErrorResult) {
                mCallback.onLoadingChanged(false)
                // Same fallback rule as the broker-list request: the popup error message appears
                // only when the handler shows nothing.
                val handled = mTradeItErrorHandler.showErrorDialog(error)
                if (!handled) {
                    activity?.let { showMessageRes(it, R.string.load_login_popup_error) }
                }
            }
        })
    }

    // endregion

    // region startAuthentication

    private fun startAuthentication(oAuthUrl: String) {
        // The short name is sent under "brokerName" alongside the OAuth URL, both read by
        // AuthenticateActivity.
        val intent = Intent(requireContext(), AuthenticateActivity::class.java).apply {
            putExtra("authUrl", oAuthUrl)
            putExtra("brokerName", selectedBrokerShortName)
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 1001)
    }

    // endregion

    interface Callback {
        /**
         * Called with true when a network request starts and false when it completes, whether it
         * succeeds or fails.
         */
        fun onLoadingChanged(isLoading: Boolean)
        /**
         * Called after a successful OAuth result and also from the toolbar's back navigation.
         */
        fun onBrokerLinked()
    }


    companion object Factory {

        fun newInstance(callback: Callback): SelectAvailableBrokerFragment {
            val args = Bundle()
            val fragment = SelectAvailableBrokerFragment()
            // Held only in the field; after recreation onAttach recovers it from the host context.
            fragment.mCallback = callback
            fragment.arguments = args
            return fragment
        }
    }
}
