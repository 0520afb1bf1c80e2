/*
 * Shows the confirmation screen for a stock or ETF order that has already been placed. onCreate
 * inflates the layout, sets up the toolbar, copies the order response from the launching intent
 * into placeOrderResult, and then renders it. showOrderResult has to run after readIntentExtras,
 * because it returns early while the field is still null. The order_status button and the toolbar
 * back arrow both leave the screen.
 */
package com.renbetra.ui.orders

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.renbetra.R
import com.renbetra.model.tradeItData.ApiPriceType
import com.renbetra.model.tradeItData.OrderAction
import com.renbetra.ui.base.BaseActivity
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.android.sdk.model.TradeItPlaceStockOrEtfOrderResponseParcelable
import java.util.Locale

class PlaceOrderCompleteActivity : BaseActivity(), View.OnClickListener {

    private var placeOrderResult: TradeItPlaceStockOrEtfOrderResponseParcelable? = null

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Handle the click on the back arrow
                onBackPressed()
            }
        })
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back_arrow)
        findViewById<TextView>(R.id.tv_title_toolbar_trade).text = getString(R.string.confirmation)
    }

    private fun showOrderResult() {
        // If no response arrived in the extras, the message, timestamp and order number keep
        // whatever the layout defines.
        val orderResult = placeOrderResult ?: return
        // A response that has no orderInfo throws here, so onCreate fails instead of showing a
        // partial confirmation.
        val orderInfo = orderResult.orderInfo ?: throw IllegalStateException("OrderDetail is null")
        val side = OrderAction.fromValue(orderInfo.action)
        val action = if (side != null) getString(side.labelRes) else getString(R.string.not_available)
        // The type is lowercased before the lookup, so "LIMIT" and "limit" resolve alike; a
        // missing type gives null and the not-available label.
        val priceType = ApiPriceType.Companion.fromValue(orderInfo.price?.type?.lowercase())
        val priceTypeString = priceType?.let { getString(it.labelRes) } ?: getString(R.string.not_available)
        // A fractional quantity is truncated by toInt, so 10.7 shows as 10, and a missing quantity
        // shows as 0.
        findViewById<TextView>(R.id.order_complete_msg).text = getString(
            R.string.order_complete_msg,
            action,
            orderInfo.quantity?.toInt() ?: 0,
            orderInfo.symbol,
            priceTypeString
        )
        findViewById<TextView>(R.id.order_timestamp).text = placeOrderResult?.timestamp ?: getString(R.string.not_available)
        // Locale.ENGLISH keeps the "Order 123" layout the same whatever the device locale is.
        findViewById<TextView>(R.id.order_id).text = String.format(Locale.ENGLISH, "%s %s", getString(R.string.order), placeOrderResult?.orderNumber)
    }

    private fun readIntentExtras() {
        val extras = intent.extras ?: return
        // The key must match the one the launching code used, or placeOrderResult stays null.
        extras.getParcelable<TradeItPlaceStockOrEtfOrderResponseParcelable?>(
            "extra_place_order"
        )?.let {
            placeOrderResult = it
        }

        @Suppress("UNUSED_VARIABLE")
        val tradeItLinkedBrokerParcelable =
            extras.getParcelable<TradeItLinkedBrokerParcelable>("linkedBroker")
    }

    override fun onClick(v: View) {
        val id = v.id
        // Only the order_status button is handled, and other views registered with this listener
        // do nothing.
        when (id) {
            R.id.order_status -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_order_complete)
        setupToolbar()
        readIntentExtras()
        showOrderResult()
        findViewById<Button>(R.id.order_status).setOnClickListener(this)
    }

}
