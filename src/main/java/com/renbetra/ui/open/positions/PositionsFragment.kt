/*
 * Shows one brokerage account's balance summary and its open positions, and turns taps on a
 * position row into order requests. On creation it either redraws from account data already held
 * or refreshes through the SDK, where refreshPositions is only started from the success of
 * refreshBalance. Both error paths go to handleRefreshErrorResult. Loading is reported through
 * PositionsCallback.setLoading, true when a refresh starts and false when positions arrive or a
 * refresh fails. SDK completions check isAdded before touching the callback or views, because they
 * can arrive after the fragment is detached.
 */
package com.renbetra.ui.open.positions

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renbetra.R
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.model.tradeItData.PositionType
import com.renbetra.ui.base.BaseAccountFragment
import com.renbetra.ui.base.BrokerLinkListener
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.ui.screen.home.listeners.PositionsListener
import com.renbetra.util.AccountFormatter
import com.renbetra.util.AlertContextWrapper
import com.renbetra.util.CurrencyFormatter
import com.renbetra.util.TextColorUtils
import it.trade.android.sdk.enums.TradeItOrderAction
import it.trade.android.sdk.model.TradeItBalanceParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.android.sdk.model.TradeItPositionParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback
import java.util.Locale

class PositionsFragment : BaseAccountFragment(R.layout.fragment_positions) {
    private lateinit var positionAdapter: PositionsAdapter
    /**
     * Set by create, then replaced in onAttach by a PositionsListener when the host is
     * ScreenHomeActivity, and cleared in onDetach; every use goes through a null check or safe
     * call.
     */
    private var callback: PositionsCallback? = null
    /**
     * Injected in onViewReady and read by handleRefreshErrorResult, so injection has to happen
     * before any refresh can fail.
     */
    lateinit var errorHandler: AlertContextWrapper

    interface PositionsCallback {
        fun onReauthRequired(linkedBroker: TradeItLinkedBrokerParcelable, listener: ScreenHomeActivity.HomeListener)
        fun setLoading(financeLoading: Boolean)
        fun onOrderRequested(linkedBroker: TradeItLinkedBrokerParcelable?, symbol: String, accountNumber: String?, action: TradeItOrderAction)
        fun onCoverOrderRequested(linkedBroker: TradeItLinkedBrokerParcelable?, symbol: String, accountNumber: String?, action: TradeItOrderAction, quantity: Double)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Read before super runs, so the branch below can compare the account state before the
        // base setup with the flag state after it.
        val hadAccount = hasAccount()
        super.onActivityCreated(savedInstanceState)
        // Must run before either branch, because updateAccountViews uses positionAdapter, which is
        // a lateinit set in setupRecyclerView.
        setupViews()
        // With the flag cleared and an account already present, the view is redrawn from cached
        // data with no network call; every other case does a full refresh and then clears the
        // flag.
        if (!hasAccountFlag() && hadAccount) {
            if (hasAccount()) {
                updateAccountHeader()
                updateAccountViews()
            }
        } else {
            refreshAccount()
            setFlag(false)
        }
        requireView().findViewById<TextView>(R.id.tv_account_name).setOnClickListener {
            onAccountNameClick()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Other hosts keep whatever callback create assigned.
        if (context is ScreenHomeActivity) {
            callback = PositionsListener(context)
        }
    }

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onResume() {
        super.onResume()
        (activity as ScreenHomeActivity).hideToolbar()
    }

    override fun onViewReady() {
        getMainApplication().tradeItComponent.injectPositionsFragment(this)
    }

    private fun onAccountNameClick() {
        notifyAccountCallback()
    }

    private fun setupViews() {
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val layoutLoading = requireView().findViewById<NestedScrollView>(R.id.open_position_refresh)
        layoutLoading.visibility = View.VISIBLE
        val activity = activity
        if (activity != null) {
            requireView().findViewById<RecyclerView>(R.id.positions_rcv).layoutManager = LinearLayoutManager(activity)
            // Nested scrolling is turned off so the list scrolls as part of the enclosing
            // NestedScrollView rather than on its own.
            requireView().findViewById<RecyclerView>(R.id.positions_rcv).isNestedScrollingEnabled = false
            positionAdapter = PositionsAdapter(object : PositionViewHolder.PositionActionListener {
                // The closing action depends on the holding type: a position mapped to SHORT is
                // closed with BUY, and anything else with SELL.
                override fun onTrade(index: Int) {
                    val context = requireContext()
                    AnalyticsTracker.getInstance(context).logTradeCloseOpenPosition()
                    val account = getAccount()
                    val positions = account.positions
                    val positionsNonNull: List<TradeItPositionParcelable?> = positions
                        ?: throw IllegalStateException("Account's positions is null")
                    val position = positionsNonNull[index]
                    val action = if (PositionType.Companion.fromHoldingType(position!!.holdingType) == PositionType.SHORT) TradeItOrderAction.BUY else TradeItOrderAction.SELL
                    // The request is only sent when a linked broker and a callback are both
                    // present.
                    if (index >= 0 && index < positionsNonNull.size && linkedBroker != null && callback != null) {
                        callback!!.onOrderRequested(linkedBroker, positionsNonNull[index]!!.symbol, account.accountNumber, action)
                    }
                }

                // The bounds are checked before any lookup. A SHORT holding maps to BUY_TO_COVER
                // and any other to SELL. The position's quantity is passed along, and a null
                // quantity becomes 0.0.
                override fun onCancel(index: Int) {
                    val context = requireContext()
                    AnalyticsTracker.getInstance(context).logTradeCloseOpenPosition()
                    val account = getAccount()
                    val positions = account.positions
                    if (positions != null && index >= 0 && index < positions.size) {
                        val position = positions[index]
                        val action = if (PositionType.Companion.fromHoldingType(position!!.holdingType) == PositionType.SHORT) TradeItOrderAction.BUY_TO_COVER else TradeItOrderAction.SELL
                        if (linkedBroker != null && callback != null) {
                            callback!!.onCoverOrderRequested(
                                    linkedBroker,
                                    positions[index]!!.symbol,
                                    account.accountNumber,
                                    action,
                                    position.quantity ?: 0.0
                            )
                        }
                    }
                }
            })
            requireView().findViewById<RecyclerView>(R.id.positions_rcv).adapter = positionAdapter
        }
    }

    /**
     * Without an account nothing happens, and setLoading is never called.
     */
    private fun refreshAccount() {
        if (hasAccount()) {
            updateAccountHeader()
            callback?.setLoading(true)
            refreshBalanceAndPositions()
        }
    }

    /**
     * Hands the current broker and account number to the BrokerLinkListener set through create.
     */
    private fun notifyAccountCallback() {
        if (listener != null) {
            listener!!.onBrokerLinked(linkedBroker, accountNumber)
        }
    }


    /**
     * Loading is cleared only while the fragment is added. An error that requires authentication,
     * with a linked broker present, goes to reauthentication. Anything else, including a null
     * error, shows the empty view. The generic refresh-failed message is shown only when
     * errorHandler did not already show a dialog.
     */
    private fun handleRefreshErrorResult(error: TradeItErrorResult?) {
        if (isAdded) {
            callback?.setLoading(false)
        }
        if (error != null && error.requiresAuthentication() && linkedBroker != null) {
            // The HomeListener passed here overrides nothing and so relies only on the interface's
            // own members.
            callback?.onReauthRequired(linkedBroker!!, object : ScreenHomeActivity.HomeListener {})
        } else {
            view?.findViewById<TextView>(R.id.position_empty_view)?.visibility = View.VISIBLE
            if (!errorHandler.showErrorDialog(error) && isAdded) {
                val activity = requireActivity()
                showMessageRes(activity, R.string.refresh_account_failed)
            }
        }
    }

    /**
     * Updates only the header (masked name and balance) and leaves the positions list as it is,
     * because positions are still loading at this point.
     */
    private fun updateAccountHeader() {
        val account = getAccount()
        requireView().findViewById<TextView>(R.id.portfolio_name).text = AccountFormatter.INSTANCE.maskAccountNumber(account.accountName, account.accountNumber)
        if (account.balance != null) {
            bindBalance(getAccount().balance)
        }
    }

    /**
     * A full redraw from the current account. The empty view is shown only for a non-null empty
     * list. A null positions list hides it, as does a non-empty one.
     */
    private fun updateAccountViews() {
        val account = getAccount()
        requireView().findViewById<TextView>(R.id.portfolio_name).text = AccountFormatter.INSTANCE.maskAccountNumber(account.accountName, account.accountNumber)
        requireView().findViewById<TextView>(R.id.tv_account_name).text = account.accountName
        if (account.balance != null) {
            bindBalance(account.balance)
        }
        positionAdapter.setPositions(account.positions)
        positionAdapter.notifyDataSetChanged()
        requireView().findViewById<TextView>(R.id.position_empty_view).visibility = if (account.positions != null && account.positions.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Return fields are coloured emerald or rouge by TextColorUtils from their percent values. Any
     * value the formatter cannot render shows the not_available string.
     */
    private fun bindBalance(balance: TradeItBalanceParcelable?) {
        if (balance != null) {
            TextColorUtils.setColorForValue(requireView().findViewById(R.id.portfolio_total_return), R.color.emerald, R.color.rouge, balance.totalPercentReturn)
            TextColorUtils.setColorForValue(requireView().findViewById(R.id.portfolio_day_return), R.color.emerald, R.color.rouge, balance.dayPercentReturn)
            val formatter = CurrencyFormatter
            requireView().findViewById<TextView>(R.id.portfolio_price).text = formatter.formatCurrency(null, balance.totalValue, getString(R.string.not_available))
            requireView().findViewById<TextView>(R.id.portfolio_total_return).text = formatter.formatWithSign(balance.totalPercentReturn, getString(R.string.not_available))
            // Gives a result such as "<absolute> (<percent>)". Locale.ENGLISH fixes only the
            // template, and the formatter does the number formatting.
            requireView().findViewById<TextView>(R.id.portfolio_day_return).text = String.format(
                    Locale.ENGLISH,
                    "%s (%s)",
                    formatter.formatWithSign(balance.dayAbsoluteReturn, getString(R.string.not_available)),
                    formatter.formatWithSign(balance.dayPercentReturn, getString(R.string.not_available))
            )
            requireView().findViewById<TextView>(R.id.portfolio_buying_power).text = formatter.formatCurrency(null, balance.buyingPower, getString(R.string.not_available))
            requireView().findViewById<TextView>(R.id.portfolio_available_cash).text = formatter.formatCurrency(null, balance.availableCash, getString(R.string.not_available))
        }
    }

    /**
     * The order is fixed: balance first, then positions. A failed balance refresh means positions
     * are not requested at all.
     */
    private fun refreshBalanceAndPositions() {
        getAccount().refreshBalance(object : TradeItCallback<TradeItLinkedBrokerAccountParcelable> {
            override fun onSuccess(linkedBrokerAccountParcelable: TradeItLinkedBrokerAccountParcelable?) {
                if (isAdded) {
                    refreshPositions()
                }
            }

            override fun onError(error: TradeItErrorResult?) {
                if (isAdded) {
                    handleRefreshErrorResult(error)
                }
            }
        })
    }

    private fun refreshPositions() {
        getAccount().refreshPositions(object : TradeItCallback<List<TradeItPositionParcelable>> {
            override fun onSuccess(positions: List<TradeItPositionParcelable>?) {
                if (isAdded) {
                    if (callback != null) {
                        callback!!.setLoading(false)
                    }
                    // updateAccountViews calls requireView, so it is skipped when the view has
                    // already been destroyed.
                    if (view != null) updateAccountViews()
                }
            }

            override fun onError(error: TradeItErrorResult?) {
                if (isAdded) {
                    handleRefreshErrorResult(error)
                }
            }
        })
    }

    companion object {
        /**
         * The arguments bundle stays empty. The callback and listener are held only as fields on
         * the new instance.
         */
        fun create(callback: PositionsCallback, accountCallback: BrokerLinkListener): PositionsFragment {
            val args = Bundle()
            val result = PositionsFragment()
            result.arguments = args
            result.callback = callback
            result.listener = accountCallback
            return result
        }
    }
}
