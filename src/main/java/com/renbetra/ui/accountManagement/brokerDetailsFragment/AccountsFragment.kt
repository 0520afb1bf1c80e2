/*
 * Lists the linked broker's accounts and marks one as selected. setupRecyclerView builds the
 * adapter from linkedBroker's accounts and the current accountNumber. onActivityCreated then marks
 * the account number saved for that broker. A tap goes through onAccountSelected, which marks that
 * account, saves it as the broker's default and reports it to the host through
 * AccountSelectedCallback.
 */
package com.renbetra.ui.accountManagement.brokerDetailsFragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.ui.base.BaseAccountDefaultFragment
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable

open class AccountsFragment : BaseAccountDefaultFragment(R.layout.fragment_broker_detail) {

    //region region: Properties

    interface AccountSelectedCallback {
        fun onBrokerAccountSelected(
            broker: TradeItLinkedBrokerParcelable,
            accountNumber: String
        )
    }

    /**
     * This is set only if the parent fragment, or else the activity, implements
     * AccountSelectedCallback; otherwise it stays uninitialized.
     */
    private lateinit var mCallback: AccountSelectedCallback

    //endregion

    //region region: Initialize

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (parentFragment as? AccountSelectedCallback ?: activity as? AccountSelectedCallback)?.let { mCallback = it }

        // With no activity or no linkedBroker, nothing is loaded and the adapter keeps its current
        // selection.
        activity?.let { activity ->
            linkedBroker?.let { broker ->
                accountNumber = BrokerAccounts.getSavedAccountNumber(activity, broker)
                // accountAdapter is used here, so it must already have been assigned by
                // setupRecyclerView.
                accountAdapter.setSelectedAccountNumber(accountNumber)
                accountAdapter.notifyDataSetChanged()
            }
        }
    }

    //endregion

    //region region: Callbacks

    override fun onAccountSelected(position: Int) {
        // A null from getAccount makes the tap do nothing.
        accountAdapter.getAccount(position)?.let { account ->
            this.accountNumber = account.accountNumber
            accountAdapter.setSelectedAccountNumber(this.accountNumber!!)
            accountAdapter.notifyDataSetChanged()
            // Without a linkedBroker, the selection is shown but is neither saved nor reported.
            linkedBroker?.let { broker ->
                activity?.let { activity -> BrokerAccounts.saveDefaultUser(activity, broker, accountNumber!!) }
                // This is skipped when neither host implements the callback.
                if (::mCallback.isInitialized) mCallback.onBrokerAccountSelected(broker, accountNumber!!)
            }
        }
    }

    //endregion

    //region region: Methods

    override fun setupRecyclerView() {
        activity?.let {
            // This `it` shadows the activity's `it`, so it.accounts reads the broker's accounts.
            linkedBroker?.let { it ->
                requireView().findViewById<RecyclerView>(R.id.broker_detail_rcv)
                    .layoutManager = LinearLayoutManager(activity)
                // Passing this registers the fragment as the adapter's tap listener. accountNumber
                // may still be null here.
                accountAdapter =
                    BrokerAccountsAdapter(it.accounts, this.accountNumber, this)
                requireView().findViewById<RecyclerView>(R.id.broker_detail_rcv).adapter = accountAdapter
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getAccountRecyclerId() = R.id.broker_detail_rcv

    //endregion
}
