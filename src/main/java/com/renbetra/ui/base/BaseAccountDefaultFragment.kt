/*
 * Shows a linked broker's accounts in a RecyclerView, lets the user pick one and refreshes every
 * balance. In onViewCreated it reads the broker and preselected account number from the arguments,
 * throwing if the broker is missing. In onActivityCreated it builds the adapter and then starts
 * one balance refresh per account; each success redraws that account's row. The picked account
 * number is kept in accountNumber for subclasses to use.
 */
package com.renbetra.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback

abstract class BaseAccountDefaultFragment
    (@LayoutRes layoutRes: Int) : BaseFragment(layoutRes),
    AccountViewHolder.AccountSelectListener {
    // ---------------------------------------------------------------------------
    // Views
    // ---------------------------------------------------------------------------
    private lateinit var accountRecyclerView: RecyclerView
    // Built in setupRecyclerView; onAccountSelected and updateBalanceRow check isInitialized
    // because callbacks can arrive before it exists.
    protected lateinit var accountAdapter: AccountListAdapter

    /**
     * Current account recycler view ID.
     *
     * @return Recycler view ID of account list.
     */
    @IdRes
    abstract fun getAccountRecyclerId(): Int

    // ---------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------
    // Linked broker
    protected var linkedBroker: TradeItLinkedBrokerParcelable? = null
        // Only readArguments assigns it, from the fragment arguments.
        private set
    // Account number
    protected var accountNumber: String? = null


    // ---------------------------------------------------------------------------
    // Fragment Lifecycle
    // ---------------------------------------------------------------------------
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        accountRecyclerView = view.findViewById(getAccountRecyclerId())

        readArguments()
        // Throws IllegalArgumentException when "extraLinkedBroker" is absent, so creators of this
        // fragment must always supply it.
        checkLinkedBroker()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter is built before refreshes start, so balance callbacks normally find it
        // ready.
        setupRecyclerView()
        refreshBalances()
    }

    override fun onAccountSelected(position: Int) {
        if (!this::accountAdapter.isInitialized) {
            return
        }
        // A null account for the position leaves the selection unchanged.
        val account = accountAdapter.getAccount(position)
        if (account != null) {
            this.accountNumber = account.accountNumber
            this.accountAdapter.setSelectedAccountNumber(this.accountNumber!!)
            // Redraws the whole list so the old selection mark is cleared along with the new one
            // drawn.
            this.accountAdapter.notifyDataSetChanged()
        }
    }

    // ---------------------------------------------------------------------------
    // Business logic
    // ---------------------------------------------------------------------------
    /**
     * Read arguments passed from activity.
     */
    private fun readArguments() {
        val args = arguments ?: return

        // The arguments are read with two keys: "extraLinkedBroker" (the required broker) and
        // "extraAccountNumber" (the optional preselected account).
        linkedBroker = args.getParcelable("extraLinkedBroker")
        accountNumber = args.getString("extraAccountNumber")
    }


    /**
     * Check passed argument is valid or not.
     */
    private fun checkLinkedBroker() {
        if (linkedBroker == null) {
            throw IllegalArgumentException("Linked broker is invalid")
        }
    }

    /**
     * Setup RecyclerView.
     */
    open fun setupRecyclerView() {
        // With no activity or broker the adapter stays uninitialized, which the isInitialized
        // guards elsewhere tolerate.
        val activity = activity ?: return

        val linkedBroker = linkedBroker ?: return

        // setup recycler view
        val layoutManager = LinearLayoutManager(activity)
        accountRecyclerView.layoutManager = layoutManager

        // setup adapter
        val accounts = linkedBroker.accounts
        // The account number from the arguments becomes the adapter's initial selection.
        accountAdapter = AccountListAdapter(
            accounts,
            accountNumber,
            this
        )

        // divider
        val divider = DividerItemDecoration(
            accountRecyclerView.context,
            layoutManager.getOrientation()
        )
        accountRecyclerView.addItemDecoration(divider)
        accountRecyclerView.adapter = accountAdapter
    }

    /**
     * Callback to update UI once account balance become available.
     */
    private class AccountBalanceCallback(
        private var account: TradeItLinkedBrokerAccountParcelable,
        private var fragment: BaseAccountDefaultFragment,
        private var accounts: List<TradeItLinkedBrokerAccountParcelable>
    ) : TradeItCallback<TradeItLinkedBrokerAccountParcelable> {
        override fun onSuccess(accountParcelable: TradeItLinkedBrokerAccountParcelable?) {
            // Uses the account captured when the request was made, not the parcelable handed back,
            // to find the row.
            fragment.updateBalanceRow(account)
        }

        /**
         * Errors are ignored, so the row keeps showing its previous balance.
         */
        override fun onError(result: TradeItErrorResult?) {

        }
    }

    /**
     * Refreshes all account balances.
     */
    private fun refreshBalances() {
        val accounts = linkedBroker?.accounts ?: return
        if (accounts.isEmpty()) {
            return
        }

        for (account in accounts) {
            // Each account gets its own callback instance, so replies can arrive in any order and
            // still update the right row.
            account.refreshBalance(
                AccountBalanceCallback(
                    account,
                    this,
                    accounts
                )
            )
        }
    }

    /**
     * Update account balance.
     *
     * @param account Account to get balance
     */
    private fun updateBalanceRow(account: TradeItLinkedBrokerAccountParcelable?) {
        // Returns early when the adapter is not built, when isAdded() is false, or when account is
        // null.
        if (!this::accountAdapter.isInitialized || !isAdded() || account == null) {
            // Covers replies that arrive after the fragment was removed or before the adapter was
            // built.
            return
        }

        val position = accountAdapter.indexOfAccount(account)
        // Skips a negative index or one past the end, so an account missing from the adapter
        // updates nothing.
        if (
            position >= 0 &&
            position < accountAdapter.getItemCount()
        ) {
            accountAdapter.notifyItemChanged(position)
        }
    }
}
