/*
 * Lists the brokers linked through tradeItManager and reports a tapped broker to a
 * BrokerSelectionCallback. onActivityCreated fixes the order: read arguments, copy the manager's
 * brokers into linkedBrokers, build the adapter over that list, set the empty state, then ask the
 * manager to refresh balances. When the refresh finishes, the list is copied again and the adapter
 * and empty state are redrawn. The adapter and the click handler both index into the same
 * linkedBrokers list.
 */
package com.renbetra.ui.open.positions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.ui.base.BaseFragment
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager
import it.trade.android.sdk.model.TradeItCallBackCompletion
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable

class SelectLinkedBrokersFragment: BaseFragment(R.layout.fragment_select_linked_brokers) {
    /**
     * Read from the "details" argument, default false, and passed to BrokerAdapter.
     */
    private var showDetails = false
    /**
     * Assigned in onAttach from the parent fragment if it implements the interface, otherwise from
     * the host context.
     */
    private lateinit var callback: BrokerSelectionCallback
    /**
     * A local copy of the manager's brokers; click positions refer to indices in this list.
     */
    private val linkedBrokers: MutableList<TradeItLinkedBrokerParcelable> = ArrayList()
    private var brokerAdapter: BrokerAdapter? = null
    /**
     * Injected in onViewReady and first read by loadLinkedBrokers during onActivityCreated.
     */
    lateinit var tradeItManager: TradeItLinkedBrokerManager

    interface BrokerSelectionCallback {
        fun onBrokerSelected(broker: TradeItLinkedBrokerParcelable)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment as? BrokerSelectionCallback ?: context as? BrokerSelectionCallback)?.let { callback = it }
    }

    private fun loadArguments() {
        val args = arguments
        if (args != null) {
            showDetails = args.getBoolean(KEY_SHOW_DETAILS, false)
        }
    }

    private fun loadLinkedBrokers() {
        // Clearing first means a reload after a balance refresh replaces the entries instead of
        // appending to them.
        linkedBrokers.clear()
        linkedBrokers.addAll(tradeItManager.linkedBrokers)
    }

    private fun setupBrokerList() {
        val activity = activity
        if (activity != null) {
            val rcvList = requireView().findViewById<RecyclerView>(R.id.broker_rcv)
            rcvList.layoutManager = LinearLayoutManager(activity)
            brokerAdapter = BrokerAdapter(showDetails, linkedBrokers, object : BrokerViewHolder.BrokerSelectionListener {
                override fun onBrokerClick(pos: Int) {
                    // Positions outside the current list are ignored.
                    if (pos >= 0 && pos < linkedBrokers.size) {
                        callback.onBrokerSelected(linkedBrokers[pos])
                    }
                }
            })
            rcvList.adapter = brokerAdapter
        }
    }

    private fun refreshAccountBalances() {
        tradeItManager.refreshAccountBalances(
                object : TradeItCallBackCompletion {
                    override fun onFinished() {
                        val adapter = brokerAdapter
                        // The adapter is null when no activity was present during setup; isAdded
                        // and the view check guard against a completion arriving after detach or
                        // after the view is destroyed.
                        if (adapter != null && isAdded && view != null) {
                            loadLinkedBrokers()
                            adapter.setBrokers(linkedBrokers)
                            adapter.notifyDataSetChanged()
                            updateEmptyState()
                        }
                    }
                })
    }

    private fun updateEmptyState() {
        // A missing adapter or zero items hides the list and shows the empty view; otherwise the
        // reverse.
        if (brokerAdapter == null || brokerAdapter?.getItemCount()!! < 1) {
            requireView().findViewById<ViewGroup>(R.id.broker_rcv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ViewGroup>(R.id.broker_rcv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadArguments()
        loadLinkedBrokers()
        setupBrokerList()
        updateEmptyState()
        // Runs last, so the cached list is already on screen while the balance refresh is in
        // progress.
        refreshAccountBalances()
    }

    override fun onViewReady() {
        getMainApplication().tradeItComponent.injectSelectLinkedBrokersFragment(this)
    }

    companion object {
        private const val KEY_SHOW_DETAILS = "details"
    }

}
