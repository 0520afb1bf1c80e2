/*
 * Shows a read-only preview of an order before the user confirms it, and hands the confirmation to
 * a host callback. readArguments copies the order details, order id and accuracy from the fragment
 * arguments into fields. bindOrderDetails then writes them into the layout's text views. This
 * order is required, because orderDetail is lateinit and reading it before assignment throws. The
 * place_order button forwards the order id to callback, which must be assigned before the first
 * click.
 */
package com.renbetra.ui.orders

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.renbetra.R
import com.renbetra.model.tradeItData.ApiExpiration
import com.renbetra.model.tradeItData.OrderAction
import com.renbetra.ui.base.BaseFragment
import com.renbetra.util.CurrencyFormatter
import it.trade.android.sdk.model.TradeItOrderDetailsParcelable

class PreviewOrderFragment : BaseFragment(R.layout.fragment_preview_order) {

    companion object {
        private const val PREVIEW_DETAIL_KEY = "previewDetail"
        private const val ORDER_ID_KEY = "orderId"
        private const val ACCURACY_KEY = "accuracy"
    }

    /**
     * Implemented by the host, which receives the id of the order the user accepted.
     */
    interface PreviewOrderCallback {
        fun onOrderConfirmed(orderId: String)
    }

    private lateinit var orderDetail: TradeItOrderDetailsParcelable
    private var orderId: String? = null
    /**
     * Passed unchanged to CurrencyFormatter together with each amount shown.
     */
    private var accuracy: String? = null

    private lateinit var callback: PreviewOrderCallback

    private fun bindOrderDetails() {
        val naString = getString(R.string.not_available)
        val side = OrderAction.fromValue(orderDetail.orderAction)
        requireView().findViewById<TextView>(R.id.action).text = side?.let { getString(it.labelRes) } ?: naString
        requireView().findViewById<TextView>(R.id.quantity).text = orderDetail.orderQuantity.toString() ?: "0"
        requireView().findViewById<TextView>(R.id.symbol).text = orderDetail.orderSymbol
        requireView().findViewById<TextView>(R.id.market_price).text = orderDetail.orderPrice ?: naString
        // An expiration value with no matching ApiExpiration shows the not-available text.
        requireView().findViewById<TextView>(R.id.time_in_force).text = ApiExpiration.Companion.fromValue(orderDetail.orderExpiration)?.let {
            getString(it.labelRes)
        } ?: naString
        requireView().findViewById<TextView>(R.id.commission_title).text = orderDetail.orderCommissionLabel
        // The not-available string is passed as the last argument of formatCurrency, alongside the
        // accuracy and the commission amount.
        requireView().findViewById<TextView>(R.id.commission_value).text = CurrencyFormatter.formatCurrency(
            accuracy, orderDetail.estimatedOrderCommission, naString
        )
        requireView().findViewById<TextView>(R.id.estimate).text = CurrencyFormatter.formatCurrency(
            accuracy, orderDetail.estimatedTotalValue, naString
        )
    }

    private fun readArguments() {
        val extras = arguments ?: return
        // If the arguments hold no preview detail, orderDetail is never assigned and
        // bindOrderDetails throws.
        extras.getParcelable<TradeItOrderDetailsParcelable?>(PREVIEW_DETAIL_KEY)?.let {
            orderDetail = it
        }
        extras.getString(ORDER_ID_KEY)?.let {
            // An empty id is treated like a missing one and leaves orderId null.
            if (it.isNotEmpty()) {
                orderId = it
            }
        }
        accuracy = extras.getString(ACCURACY_KEY)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        readArguments()
        bindOrderDetails()

        requireView().findViewById<Button>(R.id.place_order).setOnClickListener {
            // Without an order id, the click does nothing and the callback is not called.
            orderId?.let { itOrderId ->
                callback.onOrderConfirmed(itOrderId)
            }
        }
    }
}
