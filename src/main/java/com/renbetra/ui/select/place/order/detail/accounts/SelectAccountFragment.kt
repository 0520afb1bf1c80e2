/*
 * Shows the accounts of one linked broker in a list and reports the account the user taps through
 * a callback. newInstance packs the broker and an optional preselected account number into the
 * arguments. onActivityCreated reads them back, shows the broker name, builds the adapter, and
 * then asks each account to refresh its balance, redrawing that account's row on success.
 * Returning from account management reloads the broker from the injected manager and swaps its
 * accounts into the adapter. The steps must run in this order, because each later step reads the
 * lateinit broker and adapter that the earlier steps set.
 */
package com.renbetra.ui.select.place.order.detail.accounts

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.ui.accountManagement.AccountsManagerActivity
import com.renbetra.ui.base.BaseFragment
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import javax.inject.Inject

class SelectAccountFragment : BaseFragment(R.layout.fragment_select_account) {

    interface AccountSelectedCallback {
        fun onAccountSelected(accountNumber: String)
    }

    /**
     * Set only by newInstance and kept outside the arguments bundle.
     */
    private lateinit var callback: AccountSelectedCallback

    private lateinit var linkedBroker: TradeItLinkedBrokerParcelable
    /**
     * Holds an empty string when no account was preselected.
     */
    private lateinit var accountNumber: String

    private lateinit var adapter: SelectAccountAdapter

    @Inject
    lateinit var tradeItManager: TradeItLinkedBrokerManager

    companion object {

        fun newInstance(
            linkedBroker: TradeItLinkedBrokerParcelable,
            accountNumber: String,
            callback: AccountSelectedCallback
        ): SelectAccountFragment {

            val arguments = Bundle().apply {
                putParcelable("linkedBroker", linkedBroker)
                // An empty number is left out of the bundle, and readArguments turns a missing key
                // back into an empty string, so both cases end the same.
                if (accountNumber.isNotEmpty()) {
                    putString("accountNumber", accountNumber)
                }
            }

            return SelectAccountFragment().apply {
                this.callback = callback
                this.arguments = arguments
            }
        }
    }

    override fun onViewReady() {
        // Fills tradeItManager, which updateLinkedBroker reads.
        getMainApplication().tradeItComponent.injectSelectAccountFragment(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This must run first, because the name, the adapter and the balance refresh all read
        // linkedBroker and accountNumber.
        readArguments()

        requireView().findViewById<TextView>(ViewIds.tv_broker_name).text = linkedBroker.brokerName

        setupRecyclerView()

        requireView().findViewById<Button>(ViewIds.btn_manage_accounts).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(activity, AccountsManagerActivity::class.java)
                    // onActivityResult matches this same request code to reload the broker.
                    startActivityForResult(intent, 1002)
                }
            }
        )

        // This runs after setupRecyclerView so that refreshes which finish quickly find an adapter
        // to notify.
        refreshBalances()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The reload happens for any result code, including a cancelled screen.
        if(requestCode == 1002) {

            updateLinkedBroker()

        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setupRecyclerView() {
        // When detached, this returns without creating the adapter, which is why
        // notifyAccountChanged checks isInitialized.
        val context = activity ?: return

        requireView().findViewById<RecyclerView>(ViewIds.broker_account_rcv).apply {
            layoutManager = LinearLayoutManager(context)

            this@SelectAccountFragment.adapter = SelectAccountAdapter(
                linkedBroker.accounts,
                accountNumber,
                object : AccountViewHolder.OnAccountSelectedListener {
                    override fun onAccountSelected(accountNumber: String?) {
                        callback.onAccountSelected(accountNumber!!)
                    }
                }
            )

            adapter = this@SelectAccountFragment.adapter
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun readArguments() {
        arguments?.apply {
            // linkedBroker is assigned only when the parcelable is present.
            getParcelable<TradeItLinkedBrokerParcelable>("linkedBroker")?.let { linkedBroker = it }
            accountNumber = getString("accountNumber") ?: ""
        }
    }

    private fun refreshBalances() {
        if (linkedBroker.accounts.isEmpty()) {
            return
        }

        for (account in linkedBroker.accounts) {
            // Each account refreshes on its own, so the success callbacks can arrive in any order
            // and each one redraws only its own row.
            account.refreshBalance(object : TradeItCallback<TradeItLinkedBrokerAccountParcelable> {
                override fun onSuccess(data: TradeItLinkedBrokerAccountParcelable?) {
                  data?.let {
                      notifyAccountChanged(it)
                  }
                }

                override fun onError(error: TradeItErrorResult?) {
                }
            })
        }
    }

    private fun notifyAccountChanged(account: TradeItLinkedBrokerAccountParcelable) {

        // Callbacks can arrive after the fragment is removed, so the row is redrawn only while the
        // adapter exists and the fragment is added.
        if (::adapter.isInitialized && isAdded) {
            val index = adapter.indexOfAccount(account)
            // indexOfAccount can give a negative index, for example when replaceAccounts has
            // swapped in a different list. The range check skips that case.
            if (index >= 0 && index < adapter.itemCount) {
                adapter.notifyItemChanged(index)
            }
        }
    }


    // Swaps in the reloaded broker with the same user id and shows its accounts
    private fun updateLinkedBroker() {
        val linkedBrokers: List<TradeItLinkedBrokerParcelable> = tradeItManager.linkedBrokers

        if (linkedBrokers.isNotEmpty()) {
            for (linkedBroker in linkedBrokers) {

                // The safe calls let two brokers that both lack a login, or a user id, compare as
                // equal.
                if (linkedBroker.linkedLogin?.userId == this.linkedBroker.linkedLogin?.userId) {
                    this.linkedBroker = linkedBroker

                    // Only the first broker that matches is used, and break stops the search.
                    adapter.replaceAccounts(linkedBroker.accounts)
                    adapter.notifyDataSetChanged()

                    break
                }

            }
        }
    }
}
