/*
 * Shows bid and ask prices and sizes for one symbol, and passes buy or sell taps to the hosting
 * context as order actions. A BuySellPresenter2 is built in onViewCreated from the injected quote
 * source, attached in onActivityCreated and detached in onDestroyView. The presenter then calls
 * back into setupViews, showPriceRange, showQuote, showError and showOrderAction. mTradeItClient
 * is read in onViewCreated, so the injection in onViewReady must already have run by then. Order
 * actions only reach the host when the attached context implements OrderActionListener.
 */
package com.renbetra.mvp.ui.chart.buysell

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.network.client.rest.QuoteRemoteSourceImpl
import com.renbetra.ui.base.BaseFragment
import com.renbetra.util.AlertContextWrapper
import com.renbetra.util.TextColorUtils
import it.trade.android.sdk.enums.TradeItOrderAction
import it.trade.model.TradeItErrorResult
import java.util.Locale
import javax.inject.Inject

/**
 * onStart calls onForeground (register, fetch quote, subscribe stream) and onStop calls
 * onBackground (unregister), so quote updates only arrive while started.
 */
class BuySellFragment : BaseFragment(R.layout.fragment_stock_order_info),
    BuySellView, View.OnClickListener {
    /**
     * lateinit, so any presenter call before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: BuySellPresenter<BuySellView>
    @Inject
    lateinit var mTradeItError: AlertContextWrapper
    /**
     * Filled by injectBuySell in onViewReady.
     */
    @Inject
    lateinit var mTradeItClient: QuoteRemoteSourceImpl

    override fun getArgumentsBundle(): Bundle? = arguments

    override fun getContext(): Context? = super.getContext()

    override fun showOrderAction(action: TradeItOrderAction, symbol: String) {
        // Does nothing when the host does not implement OrderActionListener.
        orderListener?.onOrderAction(action, symbol)
    }

    interface OrderActionListener {
        fun onOrderAction(action: TradeItOrderAction, symbol: String)
    }

    private var orderListener: OrderActionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null instead of throwing when the context lacks the interface.
        orderListener = context as? OrderActionListener
    }

    /**
     * Called from the presenter's attachView. It puts the not-available text in every quote field
     * as a placeholder until the first quote or stream update arrives.
     */
    override fun setupViews() {
        requireView().findViewById<Button>(ViewIds.buyButton).setOnClickListener(this)
        requireView().findViewById<Button>(ViewIds.sellButton).setOnClickListener(this)
        val na = getString(R.string.not_available)
        requireView().findViewById<TextView>(ViewIds.orderBidSize).text =
            String.format(Locale.ENGLISH, "%s : %s", getString(R.string.bid_size), na)
        requireView().findViewById<TextView>(ViewIds.orderAskSize).text =
            String.format(Locale.ENGLISH, "%s : %s", getString(R.string.ask_size), na)
        requireView().findViewById<TextView>(ViewIds.orderBidPrice).text = na
        requireView().findViewById<TextView>(ViewIds.orderAskPrice).text = na
    }

    /**
     * mPresenter is built in onViewCreated, which runs before this in the fragment lifecycle;
     * attachView reads arguments and calls setupViews.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The error wrapper needs the fragment manager to show dialogs from showError.
        mTradeItError.setFragmentManager(fragmentManager)
        mPresenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this the presenter's symbol holder is null, so buy or sell taps report an error
        // until attachView runs again.
        mPresenter.detachView()
    }

    override fun showQuote(bid: Double?, ask: Double?) {
        // isAdded drops updates that arrive after the fragment is removed, and runOnUiThread lets
        // callers use any thread. Sizes are truncated by toInt, so 1500.7 shows as "1500" and null
        // shows the not-available text.
        if (isAdded) activity?.runOnUiThread {
            val na = getString(R.string.not_available)
            val bidText = String.format(
                Locale.ENGLISH,
                "%s: %s",
                getString(R.string.bid_size),
                bid?.toInt()?.toString() ?: na
            )
            val askText = String.format(
                Locale.ENGLISH,
                "%s: %s",
                getString(R.string.ask_size),
                ask?.toInt()?.toString() ?: na
            )
            requireView().findViewById<TextView>(ViewIds.orderBidSize).text = bidText
            requireView().findViewById<TextView>(ViewIds.orderAskSize).text = askText
        }
    }

    override fun onStart() {
        super.onStart()
        mPresenter.onForeground()
    }

    override fun onViewReady() {
        getMainApplication().settingsComponent.injectBuySell(this)
    }

    override fun onStop() {
        super.onStop()
        mPresenter.onBackground()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter = BuySellPresenter2(mTradeItClient)
    }

    override fun showError(error: TradeItErrorResult?) {
        if (isAdded) {
            // The isInitialized check covers an error that arrives before injection. When the
            // injected wrapper handles the error, the method returns; otherwise the fallback alert
            // below is built.
            if (::mTradeItError.isInitialized && mTradeItError.showErrorDialog(error)) return
            activity?.let {
                val msg: String
                val title: String
                if (error != null) {
                    msg = "Buy Sell - " + error.shortMessage
                    var str = ""
                    // Joins the long messages with newlines and no trailing one, so ["a", "b"]
                    // becomes "a\nb".
                    error.longMessages.forEachIndexed { index, line ->
                        str += line
                        if (index < error.longMessages.size - 1) {
                            str += "\n"
                        }
                    }
                    title = str
                } else {
                    // A null error is treated as a lost connection.
                    msg = getString(R.string.no_connection)
                    title = getString(R.string.connection_error)
                }

                showTitledAlert(it, title, msg)
            }
        }
    }

    override fun onClick(v: View) {
        // The buy button calls onBuyClicked, which emits BUY; the sell button calls
        // onSellClicked, which emits SELL.
        when (v.id) {
            R.id.order_buy -> {
                mPresenter.onBuyClicked()
            }
            R.id.order_sell -> {
                mPresenter.onSellClicked()
            }
        }
    }

    override fun showPriceRange(bid: Double?, ask: Double?) {

        var nA = getString(R.string.not_available)
        // Colours both price views from their values before the text is set.
        TextColorUtils.setColorForValue(requireView().findViewById(ViewIds.orderAskPrice), R.color.emerald, R.color.rouge, ask)
        TextColorUtils.setColorForValue(requireView().findViewById(ViewIds.orderBidPrice), R.color.emerald, R.color.rouge, bid)
        requireView().findViewById<TextView>(ViewIds.orderAskPrice).text =
            ask?.let { String.format(Locale.ENGLISH, "%.2f", it) } ?: nA
        requireView().findViewById<TextView>(ViewIds.orderBidPrice).text =
            bid?.let { String.format(Locale.ENGLISH, "%.2f", it) } ?: nA
    }
}
