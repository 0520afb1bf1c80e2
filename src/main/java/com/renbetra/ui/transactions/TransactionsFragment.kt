/*
 * Shows the transaction history of the current linked broker account in a list that can be
 * filtered, and it fetches that history through the SDK's API client under a usage limit kept by
 * the base fragment. Setup in onActivityCreated wires the swipe refresh, the list and the account
 * name, then starts a load when the base flag is set or an account appeared during base setup.
 * loadTransactions fills a queue of account ids, and fetchTransactions requests one id at a time,
 * adding each result to allTransactions. When the queue is empty, applyFetchedTransactions
 * reverses the results, copies them into transactions and hands the filtered list to the adapter.
 * Errors either start broker relinking or show a dialog or a no-connection message.
 */
package com.renbetra.ui.transactions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.renbetra.R
import com.renbetra.constants.ApiConfig
import com.renbetra.model.tradeItData.TransactionDetailParcelable
import com.renbetra.model.tradeItData.TransactionFilter
import com.renbetra.model.tradeItData.TransactionType
import com.renbetra.ui.base.BaseTradeItLimitFragment
import com.renbetra.ui.base.BrokerLinkListener
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.screen.home.listeners.TransactionsListener
import com.renbetra.util.AlertContextWrapper
import com.renbetra.util.FieldReflection
import it.trade.android.sdk.model.TradeItApiClientParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import it.trade.model.reponse.TransactionDetails

class TransactionsFragment : BaseTradeItLimitFragment(R.layout.fragment_transaction) {

    /**
     * Host hooks used here to relink a broker and to toggle the loading indicator; onLimitChanged
     * is inherited from LimitListener and is called from notifyAccountId.
     */
    interface Callback : BaseTradeItLimitFragment.LimitListener {
        fun startBrokerLink(listener: ScreenHomeActivity.HomeListener, broker: TradeItLinkedBrokerParcelable)
        fun setLoading(isLoading: Boolean)
    }

    companion object Factory {
        /**
         * A callback set here takes precedence, because onAttach only installs a
         * TransactionsListener while callback is still null. After onDetach clears it, reattaching
         * to a ScreenHomeActivity installs a TransactionsListener.
         */
        fun create(callback: Callback, accountCallback: BrokerLinkListener): TransactionsFragment =
            TransactionsFragment().also {
                it.callback = callback
                it.listener = accountCallback
            }
    }

    /**
     * Assigned by injection in onViewReady; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tradeItErrorHandler: AlertContextWrapper
    private var adapter: TransactionsAdapter? = null
    private var callback: Callback? = null
    /**
     * Holds the last fetched results in reverse API order; item clicks index into this list by
     * position.
     */
    private val transactions = mutableListOf<TransactionDetails>()
    private var filter: TransactionFilter = TransactionFilter.ALL
    /**
     * Queue of account ids still to request; resetAccountIds leaves it holding just the current
     * account number.
     */
    private val fetchedAccountIds = mutableListOf<String>()
    private var allTransactions = mutableListOf<TransactionDetails>()

    override fun getLimitKey(): String = ApiConfig.getTransactionApiKeyName()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Captured before the base call so that the load condition below can compare the account
        // state from before base setup with the state after it.
        val hadAccount = hasAccount()
        super.onActivityCreated(savedInstanceState)
        tradeItErrorHandler.setFragmentManager(childFragmentManager)
        setupSwipeRefresh()
        setupRecyclerView()
        bindAccountName()

        // The flag is cleared even when there is no account to load, so one flagged pass triggers
        // at most one load here.
        if (hasAccountFlag() || !hadAccount) {
            if (hasAccount()) loadTransactions(true)
            setFlag(false)
        }

        requireView().findViewById<TextView>(R.id.tv_account_name).setOnClickListener { openAccountSelector() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ScreenHomeActivity && callback == null) {
            callback = TransactionsListener(context)
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    /**
     * For account number "A", the queue becomes [A] and one request for A is made. A refresh
     * passes false because the SwipeRefreshLayout already shows its own spinner.
     */
    fun loadTransactions(loadAppearance: Boolean) {
        resetAccountIds()
        allTransactions.clear()
        if (fetchedAccountIds.isEmpty()) return
        if (loadAppearance) callback?.setLoading(true)
        fetchTransactions(fetchedAccountIds[0])
    }

    override fun onResume() {
        super.onResume()
        (activity as ScreenHomeActivity).hideToolbar()
    }

    override fun onDestroyViewCleanup() {
        getMainApplication().releaseTransactionsComponent()
    }

    override fun onViewReady() {
        getMainApplication().transactionsComponent.inject(this)
    }

    private fun bindAccountName() {
        if (hasAccount()) {
            requireView().findViewById<TextView>(R.id.tv_account_name).text = getAccount().accountName
            renderEmptyState()
        }
    }

    private fun setupRecyclerView() {
        if (activity == null) return
        val rv = requireView().findViewById<RecyclerView>(R.id.transaction_history_rcv)
        rv.layoutManager = LinearLayoutManager(activity)
        // Built from the current filter; transactions stays empty until a fetch completes, so the
        // list starts blank.
        adapter = TransactionsAdapter(filterTransactions(filter), itemClickListener)
        requireView().findViewById<RecyclerView>(R.id.transaction_history_rcv).adapter = adapter
    }

    private fun setupSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.transaction_swipeRefresh)
            .setOnRefreshListener { refreshTransactions() }
    }

    // The SDK keeps the API client in a non-public field of the linked broker.
    private fun getApiClient(broker: TradeItLinkedBrokerParcelable): TradeItApiClientParcelable {
        // Reads the field "apiClient" by reflection. require throws IllegalArgumentException if
        // the value is null or of another type.
        val field = FieldReflection.Companion.findField(broker.javaClass, "apiClient")
        val obj = field.get(broker)
        require(obj is TradeItApiClientParcelable) { "Api client is not initialized yet" }
        return obj
    }

    private val itemClickListener = object : TransactionViewHolder.TransactionClickListener {
        override fun onItemClick(position: Int) {
            // Ignores positions outside the transactions list, such as NO_POSITION (-1).
            if (position < 0 || position >= transactions.size) return
            val host = activity as ScreenHomeActivity
            host.replaceFragmentWithBackStack(
                R.id.home_container,
                TransactionDetailsFragment.newInstance(TransactionDetailParcelable(transactions[position])),
                TransactionDetailsFragment::class.java.simpleName
            )
        }
    }

    private fun filterTransactions(filter: TransactionFilter): MutableList<TransactionDetails> {
        val result = mutableListOf<TransactionDetails>()
        for (tx in transactions) {
            // fromValue can give null for an unrecognised type string; null matches none of the
            // named types, so such items fall under OTHER.
            val type: TransactionType? = TransactionType.fromValue(tx.type)
            when (filter) {
                TransactionFilter.ALL -> result.add(tx)
                TransactionFilter.TRADES -> if (type == TransactionType.TRADE) result.add(tx)
                TransactionFilter.DIVIDENDS_AND_INTEREST -> if (type == TransactionType.DIVIDEND || type == TransactionType.INTEREST) result.add(tx)
                TransactionFilter.TRANSFERS -> if (type == TransactionType.TRANSFER) result.add(tx)
                // For example, a DIVIDEND item shows under ALL and DIVIDENDS_AND_INTEREST only,
                // while an unknown type shows under ALL and OTHER.
                TransactionFilter.OTHER -> if (type != TransactionType.TRADE && type != TransactionType.DIVIDEND && type != TransactionType.INTEREST && type != TransactionType.TRANSFER) result.add(tx)
            }
        }
        return result
    }

    private fun renderEmptyState() {
        // Uses the adapter's filtered count, so a filter that matches nothing shows the empty text
        // even when transactions holds items.
        val hasData = adapter != null && adapter!!.itemCount > 0
        val root = view ?: return
        root.findViewById<RecyclerView>(R.id.transaction_history_rcv).visibility =
            if (hasData) View.VISIBLE else View.GONE
        root.findViewById<TextView>(R.id.transaction_empty).visibility =
            if (hasData) View.GONE else View.VISIBLE
    }

    private fun resetAccountIds() {
        fetchedAccountIds.clear()
        fetchedAccountIds.add(getAccount().accountNumber)
    }

    private fun fetchTransactions(currentId: String) {
        // linkedBroker!! throws NullPointerException when no broker is linked.
        getApiClient(linkedBroker!!)
            .getAllTransactionsHistory(currentId, object : TradeItCallback<List<TransactionDetails>?> {
                override fun onSuccess(result: List<TransactionDetails>?) {
                    // Results that arrive after the fragment is removed are dropped, and the
                    // loading indicator is left as it is.
                    if (!isAdded) return
                    if (result != null && result.isNotEmpty()) allTransactions.addAll(result)
                    // Removing the finished id and then either finishing or recursing on the next
                    // id makes the requests run one after another.
                    if (fetchedAccountIds.contains(currentId)) fetchedAccountIds.remove(currentId)
                    if (fetchedAccountIds.isEmpty()) {
                        applyFetchedTransactions()
                        // A successful load counts against the limit before the new limit time is
                        // reported to the callback.
                        markLimitUsed()
                        notifyAccountId()
                    } else {
                        fetchTransactions(fetchedAccountIds[0])
                    }
                }

                override fun onError(result: TradeItErrorResult?) {
                    // Runs before the isAdded check so that the indicator is cleared even when the
                    // fragment is no longer added.
                    callback?.setLoading(false)
                    if (!isAdded) return
                    view?.findViewById<SwipeRefreshLayout>(R.id.transaction_swipeRefresh)?.isRefreshing = false
                    // An authentication error starts relinking and calls recordLimit instead of
                    // markLimitUsed.
                    if (result?.requiresAuthentication() == true) {
                        startBrokerReauthentication()
                        recordLimit()
                    } else {
                        // When showErrorDialog returns false, a no-connection message is shown
                        // instead.
                        if (!tradeItErrorHandler.showErrorDialog(result)) {
                            activity?.let { showMessageRes(it, R.string.no_connection) }
                        }
                        markLimitUsed()
                        renderEmptyState()
                    }
                }
            })
    }

    private fun openAccountSelector() {
        // Passes the current broker and account number to the listener so that another account can
        // be picked.
        listener?.onBrokerLinked(linkedBroker, accountNumber)
    }

    private fun applyFetchedTransactions() {
        view?.findViewById<SwipeRefreshLayout>(R.id.transaction_swipeRefresh)?.isRefreshing = false
        callback?.setLoading(false)
        transactions.clear()
        if (allTransactions.isNotEmpty()) {
            // asReversed returns a live reversed view backed by the same list. API results [t1,
            // t2, t3] become [t3, t2, t1] in transactions, and the clear() in loadTransactions
            // clears the backing list as well.
            allTransactions = allTransactions.asReversed()
            transactions.addAll(allTransactions)
        }
        if (adapter != null) {
            adapter!!.updateTransactions(filterTransactions(filter))
            adapter!!.notifyDataSetChanged()
        }
        renderEmptyState()
    }

    private fun startBrokerReauthentication() {
        if (activity == null || callback == null) return
        // An anonymous HomeListener that overrides nothing is passed for the relink.
        val listener = object : ScreenHomeActivity.HomeListener {}
        callback!!.startBrokerLink(listener, linkedBroker!!)
    }

    private fun refreshTransactions() {
        // When the limit is reached, no request is made: the spinner started by the swipe is
        // stopped and an alert is shown.
        if (isWithinLimit()) {
            if (hasAccount()) loadTransactions(false)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.transaction_swipeRefresh).isRefreshing = false
            showDataAvailableAlert()
        }
    }

    private fun notifyAccountId() {
        // Nothing is sent when lastLimitTime is null; otherwise it is passed on as a Long.
        val limit = lastLimitTime
        if (limit != null) callback?.onLimitChanged(limit.toLong())
    }

}
