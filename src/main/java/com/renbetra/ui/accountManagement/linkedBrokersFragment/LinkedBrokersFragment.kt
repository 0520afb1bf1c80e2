/*
 * Shows the user's linked broker logins and their accounts in a RecyclerView, and lets the user
 * pick a default trading account, relink a login through an OAuth popup, or unlink a broker. The
 * broker list comes from the injected TradeItLinkedBrokerManager. It is copied into a field list
 * that the adapter holds by reference, so refreshLinkedBrokers refills that list in place and asks
 * the adapter to rebuild. The saved default account is read and written through BrokerAccounts.
 * The host learns about loading state, account choice and requests to add a broker through
 * LinkedBrokersCallback. onActivityCreated relies on the injected fields and the bound
 * RecyclerView already being set.
 */
package com.renbetra.ui.accountManagement.linkedBrokersFragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.renbetra.R
import com.renbetra.auth.storage.Preferences
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.brokers.BrokerFinder
import com.renbetra.ui.authenticate.AuthenticateActivity
import com.renbetra.ui.base.BaseActivity
import com.renbetra.ui.base.BaseFragment
import com.renbetra.ui.screen.home.BottomBarActivityBase
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.util.AlertContextWrapper
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import it.trade.model.reponse.TradeItResponse
import java.util.Locale
import javax.inject.Inject

/**
 * A class to display all linked brokers as a list
 */

class LinkedBrokersFragment : BaseFragment(R.layout.fragment_linked_brokers) {

    /**
     * Supplies the current list of linked brokers on each refresh and performs the relink and
     * unlink network calls.
     */
    @Inject
    lateinit var tradeItManager: TradeItLinkedBrokerManager

    @Inject
    lateinit var appCache: Preferences

    /**
     * Bound by ButterKnife in onViewCreated and released through the unbinder in onDestroyView.
     */
    @BindView(R.id.accountList)
    lateinit var recyclerView: RecyclerView

    @Inject
    lateinit var tradeItErrorHandler: AlertContextWrapper

    /**
     * Stays null until setupRecyclerView runs, so refreshes before that skip every adapter update.
     */
    private var adapter: LinkedBrokersAdapter? = null
    private var selectedAccountNumber: String? = null
    private lateinit var unbinder: Unbinder
    /**
     * The same list instance is handed to the adapter, which is why it is cleared and refilled
     * rather than replaced.
     */
    private val linkedBrokers = arrayListOf<TradeItLinkedBrokerParcelable>()
    /**
     * The broker that BrokerFinder reports as holding the saved default user, or null when none
     * matches.
     */
    private var firstLinkedBroker: TradeItLinkedBrokerParcelable? = null

    private lateinit var callback: LinkedBrokersCallback

    companion object {

        private const val SELECT_ONLY = "extraSelectOnly"

        /**
         * Only the selectOnly flag goes into the arguments Bundle; the callback is assigned
         * directly on the new instance.
         */
        fun newInstance(selectOnly: Boolean, callback: LinkedBrokersCallback) =
            LinkedBrokersFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(SELECT_ONLY, selectOnly)
                }
                this.callback = callback
            }
    }

    interface LinkedBrokersCallback {
        fun onAccountSelected(brokerName: String?, accountName: String?)
        fun setLoading(loading: Boolean)
        fun onAddBroker()
    }

    override fun onViewReady() {
        getMainApplication().tradeItComponent.injectLinkedBrokersFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        unbinder = ButterKnife.bind(this, view)
    }


    /**
     * Order matters here. refreshLinkedBrokers fills linkedBrokers and sets firstLinkedBroker
     * before setupRecyclerView, whose restoreSelectedAccount reads that broker. During this first
     * refresh the adapter is still null, so the adapter is later built from the already filled
     * list.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        readArguments()
        refreshLinkedBrokers()
        setupRecyclerView()
        // Error dialogs raised by showErrorDialog in relinkBroker are shown through this
        // fragment's child fragment manager.
        tradeItErrorHandler.setFragmentManager(childFragmentManager)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        unbinder.unbind()
    }

    /**
     * Casts the host to ScreenHomeActivity, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        (activity as ScreenHomeActivity).hideToolbar()
    }

    /**
     * Handles adapter events. Each confirmed dialog turns loading on before a network call, and
     * the matching success or error path turns it off.
     */
    private val listener = object : LinkedBrokersAdapter.LinkedBrokersAdapterCallback {
        override fun onAddAccount() {
            callback.onAddBroker()
        }

        override fun onAccountChecked(
            linkedBroker: TradeItLinkedBrokerParcelable,
            account: TradeItLinkedBrokerAccountParcelable
        ) {
            selectAccount(linkedBroker, account)
        }

        override fun onUnlinkBroker(linkedBroker: TradeItLinkedBrokerParcelable) {
            // Confirming this dialog sets loading and calls relinkBroker for the given broker.
            showConfirmDialog(
                requireActivity(),
                R.string.confirm_relink_broker,
                R.string.relink,
                R.string.cancel,
                {
                    callback.setLoading(true)
                    relinkBroker(linkedBroker)
                }
            )
        }

        override fun onRelinkBroker(linkedBroker: TradeItLinkedBrokerParcelable) {
            // Confirming this dialog sets loading and calls unlinkBroker for the given broker.
            showConfirmDialog(
                requireActivity(),
                R.string.confirm_unlink_broker,
                R.string.unlink,
                R.string.cancel,
                {
                    callback.setLoading(true)
                    unlinkBroker(linkedBroker)
                }
            )
        }
    }

    private fun readArguments() {
        arguments?.let {
            val selectOnly = it.getBoolean(SELECT_ONLY)
        }
    }

    /**
     * Copies the manager's brokers and tells the bottom bar whether any exist. It then re-reads
     * the saved account number of the broker holding the saved user and rebuilds the adapter rows.
     * The host must be a BottomBarActivityBase or the cast throws.
     */
    fun refreshLinkedBrokers() {
        linkedBrokers.clear()

        val tempList = tradeItManager.linkedBrokers

        tempList.forEach { parcelable ->
            linkedBrokers.add(parcelable)
        }

        (activity as BottomBarActivityBase).updateOpenAccountButton(tempList.isNotEmpty())

        firstLinkedBroker = getFirstLinkedBroker()
        firstLinkedBroker?.let {
            adapter?.setSelectedAccountNumber(
                BrokerAccounts.getSavedAccountNumber(requireContext(), it))
        }

        adapter?.rebuildItems()
    }


    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(activity)

        restoreSelectedAccount()

        adapter = LinkedBrokersAdapter(
            selectedAccountNumber,
            linkedBrokers,
            listener
        )

        recyclerView.adapter = adapter
    }

    /**
     * Reads the saved account number for firstLinkedBroker and writes it back as the default user
     * only when it is non-empty. If no broker holds a saved user, selectedAccountNumber keeps its
     * previous value, which is null on first use.
     */
    private fun restoreSelectedAccount() {
        val broker = firstLinkedBroker

        broker?.let {
            selectedAccountNumber =
                BrokerAccounts.getSavedAccountNumber(requireContext(), it)
            adapter?.setSelectedAccountNumber(selectedAccountNumber)

            selectedAccountNumber?.let { accountNum ->
                if (accountNum.isNotEmpty()) {
                    BrokerAccounts
                        .saveDefaultUser(requireContext(), it, accountNum)
                }
            }
        }
    }

    private fun relinkBroker(linkedBroker: TradeItLinkedBrokerParcelable) {
        val linkedLogin = linkedBroker.linkedLogin
        if (linkedLogin != null) {
            tradeItManager.getOAuthLoginPopupForTokenUpdateUrlByUserId(
                linkedLogin.userId,
                String.format(
                    Locale.ENGLISH, "%s://%s",
                    getString(R.string.renbetraScheme),
                    getString(R.string.tradeItHost)
                ),
                object : TradeItCallback<String> {
                    // Launches the authentication screen with the returned URL, then refreshes the
                    // list and clears loading.
                    override fun onSuccess(oAuthUrl: String) {
                        openAuthenticateActivity(oAuthUrl, linkedBroker.brokerName)
                        refreshLinkedBrokers()
                        callback.setLoading(false)
                    }

                    override fun onError(error: TradeItErrorResult) {
                        // showErrorDialog returning false means no dialog was shown. Only then is
                        // the generic relink message shown.
                        callback.setLoading(false)
                        if (!tradeItErrorHandler.showErrorDialog(error)) {
                            showMessageRes(activity as BaseActivity, R.string.relink_failed)
                        }
                    }
                }
            )
        }
    }

    /**
     * The URL and broker name travel as the extras "authUrl" and "brokerName"; the screen is
     * started for a result with request code 1002.
     */
    private fun openAuthenticateActivity(oAuthUrl: String, brokerName: String?) {
        val loginIntent = Intent(activity, AuthenticateActivity::class.java)
        loginIntent.putExtra("authUrl", oAuthUrl)
        loginIntent.putExtra("brokerName", brokerName)
        startActivityForResult(loginIntent, 1002)
    }

    /**
     * Saves the tapped account as the default user and refreshes so the rows show the new
     * selection. The !! throws NullPointerException if the account has no number.
     */
    private fun selectAccount(
        linkedBroker: TradeItLinkedBrokerParcelable,
        account: TradeItLinkedBrokerAccountParcelable
    ) {
        timber.log.Timber.d("select Account " + account.accountName)
        selectedAccountNumber = account.accountNumber
        adapter?.setSelectedAccountNumber(selectedAccountNumber)
        BrokerAccounts
            .saveDefaultUser(requireActivity(), linkedBroker, selectedAccountNumber!!)
        refreshLinkedBrokers()
    }

    private fun getFirstLinkedBroker(): TradeItLinkedBrokerParcelable? {
        val brokers = tradeItManager.linkedBrokers
        var broker: TradeItLinkedBrokerParcelable? = null
        broker = BrokerFinder.findBrokerWithSavedUser(brokers, requireContext())

        return broker
    }

    /**
     * Called after a successful unlink and returns early when the fragment is detached. It acts
     * only if the unlinked broker had a saved account number. In that case it either selects an
     * account on another broker that has accounts, or clears the default user and shows the
     * can_not_trade message when no such broker exists.
     */
    private fun selectFallbackBroker(linkedBroker: TradeItLinkedBrokerParcelable) {
        val context = activity ?: return
        val savedAccountNumber =
            BrokerAccounts.getSavedAccountNumber(context, linkedBroker)

        if (savedAccountNumber != null) {
            val newBrokerWithAccount =
                BrokerFinder.findBrokerWithAccounts(tradeItManager.linkedBrokers)
            if (newBrokerWithAccount == null) {
                BrokerAccounts.clearDefaultUser(context)
                showMessageRes(context, R.string.can_not_trade)
            } else {
                selectFirstValidAccount(newBrokerWithAccount)
            }
        }
    }

    /**
     * Picks the first account whose name and number are both non-empty, reports it to the callback
     * and saves it as the default. For example, with accounts ("", "123") and ("Main", "456"), the
     * first is skipped, "Main" is reported and "456" is saved. require throws
     * IllegalArgumentException when the list is empty or no account qualifies.
     */
    private fun selectFirstValidAccount(brokerWithAccounts: TradeItLinkedBrokerParcelable) {
        val accounts = brokerWithAccounts.accounts
        require(!accounts.isEmpty()) { "Broker has no account" }

        var accountFound = false
        for (account in accounts) {
            val linkedBrokerAccount: TradeItLinkedBrokerAccountParcelable = account
            val accountName = linkedBrokerAccount.accountName
            val accountNumber = linkedBrokerAccount.accountNumber
            if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(accountNumber)) {
                accountFound = true
                callback.onAccountSelected(brokerWithAccounts.brokerName, accountName)
                BrokerAccounts
                    .saveDefaultUser(
                        requireContext(),
                        brokerWithAccounts,
                        accountNumber
                    )
                break
            }
        }
        require(accountFound) { "Broker has no account valid" }
    }

    /**
     * The userId is captured before the unlink call, falls back to an empty string when there is
     * no linked login, and is passed on to completeUnlink.
     */
    private fun unlinkBroker(linkedBroker: TradeItLinkedBrokerParcelable) {
        val linkedLogin = linkedBroker.linkedLogin
        val userId = linkedLogin?.userId ?: ""
        tradeItManager.unlinkBroker(linkedBroker, object : TradeItCallback<TradeItResponse> {
            override fun onSuccess(type: TradeItResponse) {
                completeUnlink(linkedBroker, userId)
            }

            override fun onError(result: TradeItErrorResult?) {
                callback.setLoading(false)
                showMessageRes(
                    requireActivity(),
                    R.string.unlink_broker_failed
                )
            }

        })
    }

    /**
     * Runs in this order: fallback selection, removal of the cached linked account for the userId,
     * loading off, list refresh, then a success alert naming the broker.
     */
    private fun completeUnlink(linkedBroker: TradeItLinkedBrokerParcelable, userId: String?) {
        selectFallbackBroker(linkedBroker)
        appCache.removeLinkedBrokerAccount(userId)
        callback.setLoading(false)
        refreshLinkedBrokers()
        showTitledAlert(
            requireActivity(),
            getString(R.string.unlink_success, linkedBroker.brokerName),
            "Success"
        )
    }
}
