package com.renbetra.ui.base

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.LayoutRes
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.brokers.BrokerFinder
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.screen.home.listeners.LinkBrokerListener
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import java.util.Objects

/**
 * Resolves the broker with a saved user and that broker's saved account number, unless both are
 * already set.
 */
abstract class BaseAccountFragment(
    @LayoutRes layoutResId: Int
) : BaseFragment(layoutResId) {
    // ---------------------------------------------------------------------------
    // Business
    // ---------------------------------------------------------------------------
    // Linked broker
    var linkedBroker: TradeItLinkedBrokerParcelable? = null
        private set
    // Account number
    var accountNumber: String? = null
        private set

    var listener: BrokerLinkListener? = null

    var hasAccount: Boolean = false

    /**
     * Must be assigned before onActivityCreated, since loadDefaultAccount reads it through
     * findDefaultBroker.
     */
    lateinit var linkedBrokerManager: TradeItLinkedBrokerManager

    // ---------------------------------------------------------------------------
    // Fragment Lifecycle
    // ---------------------------------------------------------------------------
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Loading happens only when the broker or the account number is missing. Values that are
        // already present stay as they are.
        super.onActivityCreated(savedInstanceState)
        // check account is valid or not
        if (!hasAccount()) {
            // Load default account
            loadDefaultAccount()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener is created only for ScreenHomeActivity and only if none was set. onDetach
        // clears it, so each attach makes a new one.
        if (context is ScreenHomeActivity && listener == null) {
            listener = LinkBrokerListener(context)
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Loads default account.
     */
    private fun loadDefaultAccount() {
        val linkedBroker = findDefaultBroker()

        // Assigned even when null, which replaces any earlier broker.
        this.linkedBroker = linkedBroker
        if (linkedBroker != null) {
            val context = requireContext()
            val accountNumber = BrokerAccounts.getSavedAccountNumber(
                context,
                linkedBroker
            )
            // A broker without a saved account number makes onActivityCreated throw.
            if (TextUtils.isEmpty(accountNumber)) {
                throw IllegalArgumentException("Default account is not initialize yet")
            }

            // store account number
            this.accountNumber = accountNumber
        } else {
            // With no broker, accountNumber keeps its previous value.
            listener?.onBrokerFailed()
        }
    }

    private fun findDefaultBroker(): TradeItLinkedBrokerParcelable? {
        val brokers = linkedBrokerManager.linkedBrokers
        return BrokerFinder.findBrokerWithSavedUser(brokers, requireContext())
    }

    // ---------------------------------------------------------------------------
    // Business logic
    // ---------------------------------------------------------------------------
    /**
     * Returns account.
     *
     * @return Default account
     * @throws NullPointerException if linked broker or account number is not initialize yet
     * @throws IllegalArgumentException if account number not found in [linkedBroker]
     */
    fun getAccount(): TradeItLinkedBrokerAccountParcelable {
        // A null broker makes requireNonNull throw "Linked broker is null". A broker with an empty
        // number throws "Account is not initialize yet".
        if (linkedBroker == null || TextUtils.isEmpty(accountNumber)) {
            Objects.requireNonNull(linkedBroker, "Linked broker is null")
            throw NullPointerException("Account is not initialize yet")
        }

        // A number that matches none of the broker's accounts throws IllegalArgumentException.
        return BrokerAccounts.findAccountByNumber(linkedBroker!!, accountNumber)
            ?: throw IllegalArgumentException("Invalid account number of linked broker")

    }

    /**
     * Check that is account available or not.
     *
     * @return Return true if both of linked broker object and account number are availably.
     */
    protected fun hasAccount(): Boolean {
        return this.linkedBroker != null && !TextUtils.isEmpty(this.accountNumber)
    }
}
