/*
 * Shows the order statuses of the current linked broker account, lets the user cancel an order by
 * tapping it, and keeps the list fresh while orders are still working. A load starts in
 * loadOrders, which queues the account in linkedAccounts and calls refreshOrdersStatus; that
 * method chains one callback per queued account and collects the results in pendingOrderStatuses.
 * Once the queue is empty, the results are copied into orderStatuses, the list the adapter
 * renders. After a load or a cancel ends, startAutoUpdateDelay posts autoUpdateRunnable on
 * handler, but only while an active order is listed. stopAutoUpdate clears that post, and
 * isRefreshingOrders keeps a second load from starting.
 */
package com.renbetra.ui.ordersManager

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.renbetra.R
import com.renbetra.constants.ApiConfig
import com.renbetra.model.tradeItData.OrderStatus
import com.renbetra.ui.base.BaseTradeItLimitFragment
import com.renbetra.ui.base.BrokerLinkListener
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.screen.home.listeners.OrdersListener
import com.renbetra.util.AlertContextWrapper
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.android.sdk.model.orderstatus.TradeItOrderStatusParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import timber.log.Timber
import javax.inject.Inject

class OrdersFragment : BaseTradeItLimitFragment(R.layout.fragment_orders) {
    @Inject
    lateinit var tradeItErrorHandler: AlertContextWrapper

    override fun getLimitKey() = ApiConfig.getOrderTradeItName()

    /**
     * Set by newInstance or, for a restored instance, in onAttach; reading it before either
     * throws, which is why updateAccountView checks isInitialized.
     */
    private lateinit var callback: OrdersCallback
    private var orderAdapter: OrdersAdapter? = null
    /**
     * True from loadOrders until the account callback returns; swipe refresh and
     * autoUpdateRunnable both check it so loads never overlap.
     */
    private var isRefreshingOrders = false
    private var isAutoUpdating = false

    /**
     * The adapter gets this same list instance, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    private val orderStatuses = mutableListOf<TradeItOrderStatusParcelable>()
    /**
     * Queue of accounts still to query in the current load; refreshAccountList fills it with the
     * current account and each successful callback removes the account it handled.
     */
    private val linkedAccounts = mutableListOf<TradeItLinkedBrokerAccountParcelable>()
    /**
     * Results build up here across accounts so the visible list changes only once, after every
     * queued account has answered.
     */
    private val pendingOrderStatuses: MutableList<TradeItOrderStatusParcelable> = mutableListOf()

    /**
     * Only autoUpdateRunnable is posted here, so removeCallbacksAndMessages(null) cancels any
     * pending auto update.
     */
    private val handler = Handler()

    // Reloads the orders silently while some of them are still open
    private val autoUpdateRunnable = object : Runnable {
        override fun run() {
            if (!isAutoUpdating && !isRefreshingOrders) {
                // Clears any other pending post before deciding whether to load again;
                // loadOrders(false) runs without the loading indicator or error messages.
                stopAutoUpdate()
                if (hasActiveOrderStatus() && hasAccount() && isWithinLimit()) {
                    loadOrders(false)
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Read before super.onActivityCreated, so the check below uses the account state from
        // before the base setup; orders load when there was no account then, or when the flag is
        // set, and the flag is then cleared.
        val hadAccount = hasAccount()
        super.onActivityCreated(savedInstanceState)
        setupViews()
        tradeItErrorHandler.setFragmentManager(getChildFragmentManager())
        if (!hadAccount || hasAccountFlag()) {
            updateAccountView()
            setFlag(false)
        }
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.tv_account_name).setOnClickListener { openAccountDetails() }
        setupSwipeRefresh()
        setupRecyclerView()
        // Reports lastLimitTime to the callback only when it is non-null.
        notifyCallbackWithAccountId()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A restored instance never went through newInstance.
        if (context is ScreenHomeActivity && !::callback.isInitialized) callback = OrdersListener(context)
    }

    private fun notifyCallbackWithAccountId() {
        lastLimitTime?.let {
            callback.onLimitChanged(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, a pending auto update could call loadOrders after the view is gone, and
        // requireView would throw.
        stopAutoUpdate()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("Orders onPause")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("Orders onResume")
        (activity as ScreenHomeActivity).hideToolbar()
        if (hasAccount()) {
            requireView().findViewById<TextView>(R.id.tv_account_name).text = getAccount().accountName
        }
    }

    private fun updateAccountView() {
        if (hasAccount()) {
            // callback may still be uninitialized here, so the loading indicator is skipped rather
            // than crashing.
            if (::callback.isInitialized)
                callback.setLoading(true)
            requireView().findViewById<TextView>(R.id.tv_account_name).text = getAccount().accountName
            loadOrders(true)
        } else {
            updateVisibility()
        }
    }

    private fun updateVisibility() {
        if (hasAccount()) {
            requireView().findViewById<TextView>(R.id.tv_account_name).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.fragment_order_rcv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.empty_view).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tv_account_name).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.fragment_order_rcv).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.empty_view).visibility = View.VISIBLE
        }
    }

    private fun openAccountDetails() {
        listener?.onBrokerLinked(linkedBroker, accountNumber)
    }

    private fun setupSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            if (!isRefreshingOrders) {
                onSwipeRefreshed()
            }
        }
    }

    private fun setupRecyclerView() {
        // With no activity no adapter is created, and every later refresh through orderAdapter?.
        // does nothing.
        activity?.let { activity ->
            requireView().findViewById<RecyclerView>(R.id.fragment_order_rcv).apply {
                layoutManager = LinearLayoutManager(activity)
                orderAdapter = OrdersAdapter(activity, orderStatuses, orderActionListener)
                adapter = orderAdapter
            }
        }
    }

    /**
     * loadAppearance true marks a user-visible load: it ends the loading indicator and may show an
     * error message. For one account A: the queue becomes [A], A succeeds and is removed, the
     * queue is empty, and the list updates.
     */
    fun loadOrders(loadAppearance: Boolean) {
        stopAutoUpdate()
        refreshAccountList()
        pendingOrderStatuses.clear()
        isRefreshingOrders = true
        // Index 0 exists because refreshAccountList has just added an account.
        refreshOrdersStatus(loadAppearance, linkedAccounts[0])
    }

    // Refreshes the accounts one after another and collects their orders
    private fun refreshOrdersStatus(loadAppearance: Boolean, account: TradeItLinkedBrokerAccountParcelable) {
        account.refreshOrdersStatus(object : TradeItCallback<List<TradeItOrderStatusParcelable>> {
            override fun onSuccess(orderStatuses: List<TradeItOrderStatusParcelable>?) {
                // Cleared before the isAdded() check so that an early return cannot leave the flag set,
                // which would block swipe refresh and auto update for good.
                isRefreshingOrders = false
                // Results that arrive after the fragment is detached are dropped.
                if (!isAdded()) return
                // A null or empty result adds nothing, so an account with no orders still counts
                // as finished.
                orderStatuses?.let { if (it.isNotEmpty()) pendingOrderStatuses.addAll(it) }
                if (linkedAccounts.contains(account)) {
                    linkedAccounts.remove(account)
                }
                // Only the last account's callback publishes the list, restarts auto update and
                // records the limit use.
                if (linkedAccounts.isEmpty()) {
                    setRefreshing(loadAppearance)
                    updateOrderList()
                    startAutoUpdateDelay()
                    markLimitUsed()
                    notifyCallbackWithAccountId()
                } else {
                    // Queries the next account only after the previous one succeeded; an error
                    // stops the chain.
                    refreshOrdersStatus(loadAppearance, linkedAccounts[0])
                }
                updateEmptyOrderView()
            }

            override fun onError(error: TradeItErrorResult?) {
                isRefreshingOrders = false
                if (!isAdded()) return
                setRefreshing(loadAppearance)

                // Errors that need login open the broker screen and call recordLimit instead of
                // markLimitUsed.
                if (error?.requiresAuthentication() == true) {
                    openAccountScreen()
                    recordLimit()
                } else {
                    updateEmptyOrderView()
                    // The fallback message appears only for visible loads and only when the error
                    // handler showed no dialog of its own.
                    if (loadAppearance && !tradeItErrorHandler.showErrorDialog(error)) {
                        activity?.run {
                            showMessageRes(this, R.string.refresh_order_failed)
                        }
                    }
                    markLimitUsed()
                }
                // Polling resumes after an error too, as long as the old list still has an active
                // order.
                startAutoUpdateDelay()
            }
        })
    }

    private fun onSwipeRefreshed() {
        // When isWithinLimit() is false, the spinner is reset here because no load will end it.
        if (isWithinLimit()) {
            if (hasAccount())
                loadOrders(true)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
            showDataAvailableAlert()
        }
    }

    /**
     * The queue always holds exactly the one current account.
     */
    private fun refreshAccountList() {
        linkedAccounts.clear()
        val account = getAccount()
        linkedAccounts.add(account)
    }

    private fun setRefreshing(loadAppearance: Boolean) {
        // Only visible loads turn the loading indicator off; the swipe spinner is reset in every
        // case.
        if (loadAppearance && !isAutoUpdating) callback.setLoading(false)
        view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)?.isRefreshing = false
    }

    private fun openAccountScreen() {
        linkedBroker?.run {
            callback.openBrokerScreen(this, object : ScreenHomeActivity.HomeListener {})
        }
    }

    private fun updateOrderList() {
        // Clear and addAll keep the list instance the adapter holds, so an empty result empties
        // the screen.
        orderStatuses.clear()
        if (pendingOrderStatuses.isNotEmpty()) {
            orderStatuses.addAll(pendingOrderStatuses)
        }
        orderAdapter?.apply {
            refreshItems()
            notifyDataSetChanged()
        }
    }

    // Replaces the order with the same number by its new status
    private fun updateOrderStatus(orderStatus: TradeItOrderStatusParcelable?) {
        // Only the first entry with the same orderNumber is replaced. With orders 7 and 9 listed,
        // a status for 9 overwrites index 1, and a status for 5 changes nothing.
        if (orderStatus == null) return
        if (orderStatuses.isNotEmpty()) {
            orderStatuses
                .asSequence()
                .filter { it.orderNumber == orderStatus.orderNumber }
                .iterator()
                .run {
                    if (hasNext()) {
                        val item = next()
                        // item came from this list, so indexOf finds it and the index is valid.
                        orderStatuses[orderStatuses.indexOf(item)] = orderStatus
                        orderAdapter?.apply {
                            refreshItems()
                            notifyDataSetChanged()
                        }
                    }
                }
        }
    }

    private val orderActionListener = object : OrderItemViewHolder.OrderClickListener {

        override fun onOrderClick(orderNumber: String) {
            // An empty order number is ignored, so no cancel request is sent.
            if (orderNumber.isNotEmpty()) {
                callback.setLoading(true)
                // Polling stops while the cancel is in flight, so a reload cannot overwrite the
                // list meanwhile; both callbacks start it again.
                stopAutoUpdate()
                cancelOrder(orderNumber)
            }
        }
    }

    private fun cancelOrder(orderNumber: String) {
        getAccount().cancelOrder(orderNumber, object : TradeItCallback<TradeItOrderStatusParcelable> {
            override fun onSuccess(tradeItOrderStatus: TradeItOrderStatusParcelable?) {
                // After detaching, neither the loading state nor the list is touched.
                if (!isAdded()) return
                callback.setLoading(false)
                updateOrderStatus(tradeItOrderStatus)
                startAutoUpdateDelay()
            }

            override fun onError(error: TradeItErrorResult) {
                if (!isAdded()) return
                callback.setLoading(false)
                if (!tradeItErrorHandler.showErrorDialog(error)) {
                    showMessageRes(activity!!, R.string.failed_cancel_error)
                }
                startAutoUpdateDelay()
            }
        })
    }

    private fun updateEmptyOrderView() {
        // Shows the empty message only when the list has no orders, whatever the account state.
        view?.findViewById<TextView>(R.id.order_empty_view)?.visibility = if (orderStatuses.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun stopAutoUpdate() {
        Timber.d("OrdersFragment reset auto update")
        handler.removeCallbacksAndMessages(null)
    }

    private fun startAutoUpdateDelay() {
        Timber.d("OrdersFragment check startAutoUpdateDelay")
        // No view or no active order means no post, so polling ends once every order reaches
        // another status.
        if (view != null && hasActiveOrderStatus()) {
            Timber.d("OrdersFragment startAutoUpdateDelay")
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(autoUpdateRunnable, OrdersRefreshConfig.getRefreshIntervalMillis())
        }
    }

    /**
     * PENDING, OPEN, PART_FILLED, NOT_FOUND and GROUP_OPEN count as active. A list of one OPEN and
     * one FILLED order returns true at the first match.
     */
    private fun hasActiveOrderStatus(): Boolean {
        orderStatuses.forEach {
            when (OrderStatus.Companion.fromValue(it.orderStatus)) {
                OrderStatus.PENDING, OrderStatus.OPEN, OrderStatus.PART_FILLED, OrderStatus.NOT_FOUND, OrderStatus.GROUP_OPEN -> return true
                else -> {}
            }
        }
        return false
    }

    /**
     * Paired with onViewReady: the component injected there is released here.
     */
    override fun onDestroyViewCleanup() {
        getMainApplication().releaseOrdersComponent()
    }

    override fun onViewReady() {
        // Supplies tradeItErrorHandler, which onActivityCreated uses right after the base setup.
        getMainApplication().ordersComponent.inject(this)
    }

    /**
     * Implemented by the host to open the broker screen when login is required and to show or hide
     * the loading state.
     */
    interface OrdersCallback : BaseTradeItLimitFragment.LimitListener {
        fun openBrokerScreen(broker: TradeItLinkedBrokerParcelable, listener: ScreenHomeActivity.HomeListener)
        fun setLoading(loading: Boolean)
    }

    companion object {

        /**
         * Sets callback before the fragment attaches, so onAttach keeps it instead of creating an
         * OrdersListener.
         */
        fun newInstance(callback: OrdersCallback,
                        accountCallback: BrokerLinkListener): OrdersFragment {
            return OrdersFragment().apply {
                this.callback = callback
                listener = accountCallback
            }
        }
    }
}
