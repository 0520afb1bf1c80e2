/*
 * Shows a list of linked broker accounts and returns the account the user picks. In
 * onActivityCreated the arguments fill linkedBrokers, linkedBroker and selectAccountNumber, and a
 * default selection is added if none was passed. The adapter is then built from that state, and
 * every account's balance is refreshed, with each success redrawing only that account's row. A
 * selection goes to a listener, and the fragment then leaves with a back press. setSelectable must
 * be called before onActivityCreated, because the adapter reads the flag only once, when it is
 * created.
 */
package com.renbetra.ui.orders.account.selections

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.renbetra.R
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.ui.base.BaseFragment
import androidx.appcompat.app.AppCompatActivity
import com.renbetra.ui.screen.home.ScreenHomeActivity
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback

class AccountsSelectionFragment : BaseFragment(R.layout.fragment_accounts_selection), AccountViewHolder.AccountSelectionListener {

    private val linkedBrokers = arrayListOf<TradeItLinkedBrokerParcelable>()
    private lateinit var adapter: LinkedBrokerAccountsAdapter
    private var linkedBroker: TradeItLinkedBrokerParcelable? = null
    private var selectAccountNumber: String? = null

    /**
     * Set only by newInstance, so a fragment the system recreates has it uninitialized;
     * onAccountSelected checks for that and falls back to another listener.
     */
    private lateinit var callback: OnAccountSelectedListener

    /**
     * Handed to adapter.setSingleMode when the list is built; false unless setSelectable ran
     * first.
     */
    private var selectable: Boolean = false

    private fun setupToolbar() {
        setHasOptionsMenu(true)

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (activity as AppCompatActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_arrow)
    }

    private fun setupRecyclerView() {
        // With no attached activity nothing is built and adapter stays uninitialized;
        // refreshAccountItem and onAccountSelected check for that.
        activity?.let { activity ->
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.accounts_rcv)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            // The broker and account number passed here must already be settled by readArguments
            // and selectDefaultAccount.
            adapter = LinkedBrokerAccountsAdapter(linkedBrokers, this, linkedBroker, selectAccountNumber)
            adapter.setSingleMode(selectable)
            recyclerView.adapter = adapter
        }
    }

    // Without a preselected account, the last broker with a saved account number is used
    private fun selectDefaultAccount() {
        // Runs only when neither a broker nor an account was passed in; both fields are set from
        // the same broker, and if no broker has a saved number both stay null.
        if (linkedBroker == null && selectAccountNumber == null) {
            for (linkedBroker in linkedBrokers) {
                val fingerprint = BrokerAccounts.getSavedAccountNumber(requireActivity(), linkedBroker)
                if (!TextUtils.isEmpty(fingerprint)) {
                    this.linkedBroker = linkedBroker
                    this.selectAccountNumber = fingerprint!!
                }
            }
        }
    }

    private fun refreshAccountItem(account: TradeItLinkedBrokerAccountParcelable) {
        // Balance callbacks can arrive after the view is gone or before the adapter exists, so
        // both are checked before any row is notified.
        if (::adapter.isInitialized && isAdded) {
            val accountPos: Int = adapter.indexOfAccount(account)
            // A position outside 0 until itemCount, such as a negative one, is ignored.
            if (accountPos in 0 until adapter.itemCount) {
                adapter.notifyItemChanged(accountPos)
            }
        }
    }

    private fun readArguments() {
        arguments?.let {
            // Each key is optional; a missing one leaves the matching field unchanged.
            val extraLinkedBrokers = it.getParcelableArrayList<TradeItLinkedBrokerParcelable>("extraLinkedBrokers")
            if (extraLinkedBrokers != null)
                linkedBrokers.addAll(extraLinkedBrokers)

            val extraLinkedBroker = it.getParcelable<TradeItLinkedBrokerParcelable>("extraLinkedBroker")
            if (extraLinkedBroker != null)
                linkedBroker = extraLinkedBroker

            val extraAccount = it.getString("extraAccount")
            if (extraAccount != null)
                selectAccountNumber = extraAccount
        }
    }

    private fun refreshBalances(linkedBroker: TradeItLinkedBrokerParcelable) {
        val accounts = linkedBroker.accounts
        if (accounts.isEmpty()) return

        for (account in accounts) {
            // One request per account; a success redraws that account's row, and an error leaves
            // the row unchanged.
            account.refreshBalance(object : TradeItCallback<TradeItLinkedBrokerAccountParcelable> {
                override fun onSuccess(refreshedAccount: TradeItLinkedBrokerAccountParcelable) {
                    refreshAccountItem(account)
                }

                override fun onError(errorResult: TradeItErrorResult) {

                }
            })
        }
    }

    private fun refreshAllBalances() {
        if (linkedBrokers.isNotEmpty()) {
            for (linkedBroker in linkedBrokers) {
                refreshBalances(linkedBroker)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Order matters: the arguments fill the state, the default applies only to what they left
        // empty, the adapter is built from the result, and the balance refresh needs the adapter
        // to update rows.
        readArguments()

        selectDefaultAccount()

        setupRecyclerView()
        refreshAllBalances()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as AppCompatActivity).setSupportActionBar(null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.onBackPressed()
            }
        }

        // Returning true for every item marks every menu item as handled here.
        return true
    }

    override fun onAccountSelected(position: Int) {
        if (!::adapter.isInitialized) return
        val account = adapter.getAccountAt(position) ?: return
        val linkedBroker = adapter.getBrokerAt(position) ?: return

        // Prefers the callback from newInstance. Otherwise it uses the parent fragment, or the
        // activity when there is no parent, if that implements the interface. If nothing does, the
        // selection is dropped.
        val listener = if (::callback.isInitialized) callback else (parentFragment ?: activity) as? OnAccountSelectedListener
        listener?.onBrokerAccountSelected(linkedBroker, account.accountNumber)

        // All rows are redrawn before the back press closes the screen.
        adapter.notifyDataSetChanged()
        activity?.onBackPressed()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? ScreenHomeActivity)?.hideToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButterKnife.bind(this, view)

        setupToolbar()
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    interface OnAccountSelectedListener {
        fun onBrokerAccountSelected(linkedBroker: TradeItLinkedBrokerParcelable, accountNumber: String)
    }

    companion object {
        /**
         * Only the broker list goes into the arguments; the callback lives in a field and does not
         * survive recreation.
         */
        fun newInstance(linkedBrokers: ArrayList<TradeItLinkedBrokerParcelable>, callback: OnAccountSelectedListener): AccountsSelectionFragment {
            return AccountsSelectionFragment().apply {
                this.callback = callback
                arguments = Bundle().apply {
                    putParcelableArrayList("extraLinkedBrokers", linkedBrokers)
                }
            }
        }
    }
}
