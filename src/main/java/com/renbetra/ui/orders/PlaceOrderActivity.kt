/*
 * Runs a stock or ETF order entry screen. It reads broker, account, symbol and action from the
 * launching intent and checks them. It then checks the account's order capability and fills the
 * price-type and expiration spinners from it. While the screen is resumed, live quotes arrive as
 * StockHolder events on the event bus and feed the market price, the quote header and any price
 * field set to a quote-based PriceSetting. Review builds a TradeItOrderParcelable and previews it;
 * the returned order id switches to a preview pane, from which place sends that same order and
 * opens the completion screen. A call that needs re-authentication is stored as a retry and run
 * after login succeeds.
 */
package com.renbetra.ui.orders

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.renbetra.R
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.event.StockHolder
import com.renbetra.di.NumberFormatter
import com.renbetra.model.data.PriceSetting
import com.renbetra.model.data.stream.Stock
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.services.LevelOneService
import com.renbetra.ui.accountManagement.brokerDetailsFragment.AccountsFragment
import com.renbetra.ui.base.BaseTradeItActivity
import com.renbetra.ui.dialog.SimpleAlertDialog
import com.renbetra.ui.orders.account.selections.AccountsSelectionFragment
import com.renbetra.ui.widgets.EditTextKeyboard
import com.renbetra.util.CurrencyFormatter
import com.renbetra.util.EventBusHelper

import it.trade.android.sdk.enums.TradeItOrderAction
import it.trade.android.sdk.enums.TradeItOrderExpirationType
import it.trade.android.sdk.enums.TradeItOrderPriceType
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.android.sdk.model.TradeItOrderActionParcelable
import it.trade.android.sdk.model.TradeItOrderCapabilityParcelable
import it.trade.android.sdk.model.TradeItOrderDetailsParcelable
import it.trade.android.sdk.model.TradeItOrderExpirationTypeParcelable
import it.trade.android.sdk.model.TradeItOrderParcelable
import it.trade.android.sdk.model.TradeItOrderPriceTypeParcelable
import it.trade.android.sdk.model.TradeItPlaceStockOrEtfOrderResponseParcelable
import it.trade.android.sdk.model.TradeItPreviewStockOrEtfOrderResponseParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.callback.TradeItCallback

import java.util.Locale

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also implements OnAccountSelectedListener so that a restored selection fragment can reach it. As
 * the View.OnClickListener, it receives every button and price-setting tap through onClick.
 */
class PlaceOrderActivity : BaseTradeItActivity(), View.OnClickListener,
    AccountsSelectionFragment.OnAccountSelectedListener {

    /**
     * Parsed from the "orderAction" extra. While it is null, validateIntentArgs throws,
     * validateAccountForOrder returns false, updateTitle leaves the title unchanged and buildOrder
     * throws.
     */
    private var orderAction: TradeItOrderAction? = null
    /**
     * Set from a successful preview response. While it is non-empty, the preview pane is showing
     * and back returns to editing. returnToEdit clears it, and placeOrderWithId throws if it is
     * null.
     */
    private var orderId: String? = null

    /**
     * Assigned only in validateAccountForOrder, and only after the account is shown to support
     * orderAction. The spinners list its priceTypes and expirationTypes in their stored order, so
     * a spinner position is used directly as an index into these lists.
     */
    private lateinit var orderCapability: TradeItOrderCapabilityParcelable
    /**
     * The order built by the latest preview. placeOrder sends this object with the preview's id,
     * so the order placed is the one previewed, not one rebuilt from the current fields.
     */
    private var order: TradeItOrderParcelable? = null

    /**
     * Once true, applyMarketPriceIfNeeded stops writing the market price into the limit field. It
     * is set by that first automatic fill or by the user editing a focused price field. Nothing in
     * this class sets it back to false.
     */
    private var limitPriceFilled: Boolean = false
    /**
     * DEFAULT means the field holds what the user typed, and getPriceValue parses that text. Any
     * other setting means the field shows a "label: $price" string, and getPriceValue takes the
     * price from the quote instead.
     */
    private var limitPriceSetting: PriceSetting = PriceSetting.DEFAULT
    private var stopPriceSetting: PriceSetting = PriceSetting.DEFAULT
    /**
     * Parsed from the quote value with id 14 and null until the first quote arrives. It gates the
     * review button for market and stop-market orders and is used as the stop price of a
     * STOP_MARKET order.
     */
    private var marketPrice: Double? = null
    /**
     * LIMIT when the intent action is plain BUY or SELL. selectPriceType applies it once and then
     * clears it, so later setupListeners calls after an account change do not force LIMIT again.
     */
    private var initialPriceType: TradeItOrderPriceType? = null

    private lateinit var linkedBroker: TradeItLinkedBrokerParcelable
    private lateinit var accountNumber: String
    private lateinit var symbol: String
    private lateinit var entryType: String
    /**
     * -1 means no preset. The double extra is truncated by toInt, so 2.9 becomes 2. It is only
     * applied when entryType is "entryTypeClose".
     */
    private var presetQuantity: Int = -1
    /**
     * A retry of a preview or place call, stored when the error requires authentication. It runs
     * once in onLoginSuccess, and is dropped by onLoginFailure or clearListeners.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * The latest streamed stock. Until the first event it is null, and every price setting other
     * than DEFAULT then yields a null price.
     */
    private var stockQuote: Stock? = null

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * The watchers are kept in fields so they can be removed later. One price watcher instance is
     * shared by both the limit and stop fields.
     */
    private var sharesWatcher: TextWatcher? = null
    private var priceWatcher: TextWatcher? = null

    /**
     * Handed to the selection fragment. It saves the choice as the default user and pops the
     * fragment through onBackPressed, which also shows the account group again. Only after that is
     * the new account validated. If validation fails, the current account and capability stay, and
     * the alert gets no close action because the runnable is null.
     */
    private val accountSelectedListener = object : AccountsSelectionFragment.OnAccountSelectedListener {
        override fun onBrokerAccountSelected(
            linkedBroker: TradeItLinkedBrokerParcelable,
            accountNumber: String
        ) {
            BrokerAccounts.saveDefaultUser(this@PlaceOrderActivity, linkedBroker, accountNumber)
            onBackPressed()

            // Validation runs against orderAction. It stores the new orderCapability only on
            // success, which setAccount then relies on to rebuild the spinners.
            if (validateAccountForOrder(
                    null,
                    BrokerAccounts.findAccountByNumber(linkedBroker, accountNumber)!!
                )
            ) {
                setAccount(linkedBroker, accountNumber)
                updateTitle()
            }
        }
    }

    // A restored AccountsSelectionFragment has no callback and looks for one on its activity.
    override fun onBrokerAccountSelected(linkedBroker: TradeItLinkedBrokerParcelable, accountNumber: String) =
        accountSelectedListener.onBrokerAccountSelected(linkedBroker, accountNumber)

    /**
     * Labels come from orderCapability.expirationTypes in order, so spinner position N maps to
     * expirationTypes[N] in getSelectedExpiration. The list is empty if the capability is not yet
     * set.
     */
    private fun populateExpirationSpinner() {
        val labels = getExpirationLabels()
        val adapter =
            ArrayAdapter(this, R.layout.spinner_order_item, labels)
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_order_item)
        with(findViewById<View>(R.id.order_expiration) as Spinner) {
            setAdapter(adapter)
        }
    }

    /**
     * Same position-to-index mapping as the expiration spinner, here for priceTypes. The listener
     * reacts to price-type changes, and clearListeners detaches it before an account switch.
     */
    private fun setupPriceTypeSpinner() {
        val labels = getPriceTypeLabels()
        val adapter = ArrayAdapter(
            this, R.layout.spinner_order_item, labels
        )
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_order_item)
        with(findViewById<View>(R.id.order_market_type) as Spinner) {
            setAdapter(adapter)
        }
        with(findViewById<View>(R.id.order_market_type) as Spinner) {
            setOnItemSelectedListener(PlaceOrderItemSelectedListener(this@PlaceOrderActivity))
        }
    }

    @OnClick()
    fun onAccountEditClicked() {
        showAccountSelection()
    }

    /**
     * Checks run in priority order: first any fragment on the back stack, then the preview pane,
     * then a focused limit field. Only when none applies does the quote stream stop and the screen
     * close.
     */
    override fun onBackPressed() {
        // A fragment such as account selection is on top, so the account group is restored and
        // super pops that fragment instead of closing the screen.
        if (handleBackStack()) {
            setAccountGroupVisible(true)
            super.onBackPressed()
            return
        }
        if (!TextUtils.isEmpty(orderId)) {
            returnToEdit()
            return
        }
        // Back first drops focus from the limit field, which also hides the price-setting panel
        // through the focus listener, before it can leave the screen.
        if (findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).hasFocus()) {
            clearPriceFocus()
            return
        }
        stopQuoteStream()
        super.onBackPressed()
    }

    /**
     * Routes every registered tap. The review and place buttons start the two network steps, edit
     * goes back from preview to input, and the setting views choose the quote-based price for the
     * focused field.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.review_order -> previewOrder()
            R.id.place_order_btn -> placeOrderWithId()
            R.id.edit_order_btn -> returnToEdit()
            R.id.cancel_order -> exitActivity()
            R.id.setting_last -> onPriceSettingSelected(PriceSetting.LAST)
            R.id.setting_ask -> onPriceSettingSelected(PriceSetting.BEST_ASK)
            R.id.setting_bid -> onPriceSettingSelected(PriceSetting.BEST_BID)
            R.id.setting_mid -> onPriceSettingSelected(PriceSetting.MID_POINT)
        }
    }

    /**
     * The shares text must parse as a number; the review button is enabled only when it parses to
     * a value above zero. The limit price is set for LIMIT, STOP_LIMIT and STOP_MARKET because
     * isLimitOrder counts all three. A missing value becomes 0.0. For STOP_MARKET the stop price
     * is marketPrice, so a market price of 10.5 gives stopPrice 10.5.
     */
    private fun buildOrder(): TradeItOrderParcelable {
        val action = if (orderAction != null) orderAction!! else throw IllegalStateException("Action is null")
        val order = let {
            val orderParcelable = TradeItOrderParcelable(getSelectedAccount(), symbol)
            orderParcelable.action = action
            orderParcelable.quantity = findViewById<EditText>(R.id.order_shares).text.toString().toDouble()
            orderParcelable.priceType = getSelectedPriceType()
            orderParcelable.expiration = getSelectedExpiration()
            if (isLimitOrder()) {
                orderParcelable.limitPrice = getPriceValue(true) ?: 0.0
            }
            if (isStopOrder()) {
                orderParcelable.stopPrice = if (TradeItOrderPriceType.STOP_MARKET == getSelectedPriceType()) {
                    marketPrice ?: 0.0
                } else {
                    getPriceValue(false) ?: 0.0
                }
            }
            orderParcelable
        }

        return order
    }

    /**
     * Requires linkedBroker, accountNumber and orderCapability to be set. setAccount calls
     * clearListeners first, so watchers are not added twice. Once everything is attached, it syncs
     * the limit field, review button, price-type selection and stop field with the current
     * capability.
     */
    private fun setupListeners() {
        showAccountSummary(findSelectedAccount())
        sharesWatcher = PlaceOrderFieldsTextWatcher(this)
        findViewById<EditText>(R.id.order_shares).addTextChangedListener(sharesWatcher!!)
        priceWatcher = PlaceOrderTextWatcher(this)
        findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).addTextChangedListener(priceWatcher!!)
        findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).addTextChangedListener(priceWatcher!!)
        findViewById<Button>(R.id.cancel_order).setOnClickListener(this)
        findViewById<Button>(R.id.review_order).setOnClickListener(this)
        findViewById<Button>(R.id.edit_order_btn).setOnClickListener(this)
        findViewById<Button>(R.id.place_order_btn).setOnClickListener(this)
        val focusListener = PlaceOrderFocusListener(this)
        findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).setOnFocusChangeListener(focusListener)
        findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).setOnFocusChangeListener(focusListener)
        findViewById<TextView>(R.id.setting_bid).setOnClickListener(this)
        findViewById<TextView>(R.id.setting_ask).setOnClickListener(this)
        findViewById<TextView>(R.id.setting_last).setOnClickListener(this)
        updateLimitPriceEnabled()
        updateReviewButton()
        selectPriceType()
        updateStopPriceVisibility()
    }

    /**
     * STOP_MARKET counts as a limit order here. Its limit field is enabled, its limit price goes
     * into the order, and its estimate uses that limit price.
     */
    private fun isLimitOrder(): Boolean {
        val priceType = getSelectedPriceType()
        return (TradeItOrderPriceType.LIMIT == priceType || TradeItOrderPriceType.STOP_LIMIT == priceType || TradeItOrderPriceType.STOP_MARKET == priceType)
    }

    private fun isStopOrder(): Boolean {
        val priceType = getSelectedPriceType()
        return (TradeItOrderPriceType.STOP_LIMIT == priceType || TradeItOrderPriceType.STOP_MARKET == priceType)
    }

    /**
     * With FLAG_ACTIVITY_NO_HISTORY, the completion screen leaves no back-stack entry once the
     * user moves away from it. This screen then stops the stream and finishes, so back cannot
     * return to an order that was already placed.
     */
    private fun openCompleteScreen(response: TradeItPlaceStockOrEtfOrderResponseParcelable) {
        val completeIntent = Intent(this, PlaceOrderCompleteActivity::class.java)
        completeIntent.putExtra("linkedBroker", linkedBroker)
        completeIntent.putExtra("extra_place_order", response)
        completeIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        startActivity(completeIntent)
        exitActivity()
    }

    /**
     * Clearing orderId last makes back and place stop treating the screen as being in preview. The
     * estimate and button state are recomputed because the input fields are visible again.
     */
    private fun returnToEdit() {
        setPreviewVisibility(false)
        setInputVisibility(true)
        refreshEstimate()
        updateReviewButton()
        orderId = null
    }

    /**
     * The setting applies to the limit field if that field has focus, and otherwise to the stop
     * field. Moving focus to the root afterwards triggers onPriceFocusChanged for the field losing
     * focus, which writes the label again and hides the setting panel.
     */
    private fun onPriceSettingSelected(priceSetting: PriceSetting) {
        if (findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).hasFocus()) {
            limitPriceSetting = priceSetting
        } else {
            stopPriceSetting = priceSetting
        }
        updatePriceField(findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).hasFocus())
        hideKeyboard()
        findViewById<ConstraintLayout>(R.id.place_order_root).requestFocus()
    }

    /**
     * Each lateinit is assigned only when its extra is present and non-empty. Otherwise it stays
     * uninitialized, and validateIntentArgs rejects it.
     */
    private fun readIntentExtras() {
        if (intent == null) {
            return
        }
        entryType = intent.getStringExtra("entryType") ?: ""

        val intentLinkedBroker = intent.getParcelableExtra<TradeItLinkedBrokerParcelable>("linkedBroker")
        if (intentLinkedBroker != null) {
            linkedBroker = intentLinkedBroker
        }
        val account = intent.getStringExtra("accountNumber")
        if (account != null && account.isNotEmpty()) {
            accountNumber = account
        }

        val tempSymbol = intent.getStringExtra("extraSymbol")
        if (tempSymbol != null && tempSymbol.isNotEmpty()) {
            symbol = tempSymbol
        }

        val tmpActionString = intent.getStringExtra("orderAction")
        if (tmpActionString != null) {
            orderAction = TradeItOrderAction.getActionForValue(tmpActionString)
        }
        // Only plain BUY and SELL start on a LIMIT price type. Other actions keep the capability's
        // first price type.
        if (orderAction != null && (orderAction == TradeItOrderAction.SELL || orderAction == TradeItOrderAction.BUY)) {
            initialPriceType = TradeItOrderPriceType.LIMIT
        }

        // The extra is read as a double and truncated, with -1 kept when the stored value is
        // missing.
        if (intent.hasExtra("extraQuantity")) {
            presetQuantity = intent.getDoubleExtra("extraQuantity", -1.0).toInt()
        }
    }

    private fun placeOrderWithId() {
        if (orderId == null) {
            throw IllegalArgumentException("Order id is not initialize yet")
        }
        placeOrder(orderId!!)
    }

    /**
     * Builds the order from the current fields and shows the progress panel. On success with a
     * response, it stores the order id, swaps the input pane for the preview pane and fills in the
     * details. A null response only hides the progress panel.
     */
    private fun previewOrder() {
        val analytics = AnalyticsTracker.get(this)
        analytics.logTradeReview()
        order = buildOrder()
        showProgress(true)
        order?.previewOrder(object : TradeItCallback<TradeItPreviewStockOrEtfOrderResponseParcelable> {
            override fun onSuccess(response: TradeItPreviewStockOrEtfOrderResponseParcelable?) {
                showProgress(false)
                if (response != null) {
                    orderId = response.orderId
                    setPreviewVisibility(true)
                    setInputVisibility(false)
                    displayOrderDetails(response.orderDetails)
                }
            }

            override fun onError(error: TradeItErrorResult?) {
                showProgress(false)
                // An authentication error stores a full retry of the preview and starts login for
                // the same broker. onLoginSuccess then runs the retry.
                if (error != null && error.requiresAuthentication()) {
                    pendingRunnable = Runnable { previewOrder() }
                    authenticateLinkedBroker(linkedBroker)
                    return
                }
                // The shared error handler gets the first chance. The local dialog that joins the
                // long messages is used only when the handler reports that it showed nothing.
                if (!tradeItErrorHandler.showErrorDialog(error)) {
                    showErrorDialog(error)
                }
            }
        })
    }

    /**
     * Switching accounts requires rebuilding everything that depends on orderCapability. The
     * listeners are reset, and the spinners get new adapters from the capability that
     * validateAccountForOrder just stored.
     */
    private fun setAccount(linkedBroker: TradeItLinkedBrokerParcelable, accountNumber: String) {
        this.linkedBroker = linkedBroker
        this.accountNumber = accountNumber
        clearListeners()
        setupListeners()
        setupPriceTypeSpinner()
        populateExpirationSpinner()
    }

    /**
     * Also drops any pending login retry, so a retry built for the previous account cannot run
     * after a switch or after destroy.
     */
    private fun clearListeners() {
        if (sharesWatcher != null) {
            findViewById<EditText>(R.id.order_shares).removeTextChangedListener(sharesWatcher)
        }
        if (priceWatcher != null) {
            removePriceWatchers()
        }
        findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).onFocusChangeListener = null
        findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).onFocusChangeListener = null
        findViewById<Spinner>(R.id.order_market_type).onItemSelectedListener = null
        priceWatcher = null
        sharesWatcher = null
        pendingRunnable = null
    }

    /**
     * Sends the previewed order with the id from the preview. The trade is logged to analytics on
     * any success callback, even before the null check on the response.
     */
    private fun placeOrder(orderId: String) {
        showProgress(true)
        order?.placeOrder(orderId, object : TradeItCallback<TradeItPlaceStockOrEtfOrderResponseParcelable> {
            override fun onSuccess(response: TradeItPlaceStockOrEtfOrderResponseParcelable?) {
                showProgress(false)
                val analytics = AnalyticsTracker.get(this@PlaceOrderActivity)
                analytics.logMakeATrade()
                if (response != null) {
                    openCompleteScreen(response)
                }
            }

            override fun onError(error: TradeItErrorResult?) {
                showProgress(false)
                if (error != null && error.requiresAuthentication()) {
                    // The retry reuses the same order id, so after login the previewed order is
                    // placed without a new preview.
                    pendingRunnable = Runnable { placeOrder(orderId) }
                    authenticateLinkedBroker(linkedBroker)
                } else {
                    if (!tradeItErrorHandler.showErrorDialog(error)) {
                        showMessageRes(R.string.something_wrong)
                    }
                }
            }
        })
    }

    private fun stopQuoteStream() {
        LevelOneService.resetStockInfo(this)
    }

    /**
     * findOrderAction is expected to find the action, because validateAccountForOrder has already
     * confirmed that orderCapability contains it.
     */
    private fun updateActionLabel() {
        orderAction?.let {
            findViewById<TextView>(R.id.order_action_sp_root).setText(findOrderAction(it)!!.displayLabel)
            updateTitle()
        }
    }

    /**
     * Adds a leading '+' to values that do not start with '-'. "1.2" becomes "+1.2", "-0.5" stays
     * as it is, and "0.0" becomes "+0.0".
     */
    private fun withPlusSign(v: String?): String? {
        if (v != null && v[0] != '-') {
            return "+$v"
        }
        return v
    }

    /**
     * Fills the shares field only for a positive preset, which fires the shares watcher as a
     * normal edit would.
     */
    private fun applyPresetQuantity() {
        if (presetQuantity > 0) {
            findViewById<EditText>(R.id.order_shares).setText(presetQuantity.toString())
        }
    }

    private fun setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The fragment is added only if none with this tag exists, so repeated taps do not stack
     * copies. The title changes to the selection prompt, and handleBackStack restores it when the
     * fragment is popped.
     */
    private fun showAccountSelection() {
        findViewById<TextView>(R.id.tv_title_toolbar_trade).text = getString(R.string.select_account_trading)

        val tag = AccountsSelectionFragment::class.java.simpleName

        if (findFragment(tag) == null) {
            val brokers = ArrayList<TradeItLinkedBrokerParcelable>()
            val linkedBrokerManager = tradeItLinkedBrokerManager
            brokers.addAll(linkedBrokerManager.linkedBrokers)

            val fragment = AccountsSelectionFragment.newInstance(brokers, accountSelectedListener)
            (fragment as? AccountsSelectionFragment)?.setSelectable(true)
            setAccountGroupVisible(false)
            addFragmentWithBackStack(
                R.id.place_order_frame, fragment, tag
            )
        }
    }

    /**
     * Fills the limit field with the market price once, for plain BUY or SELL on a LIMIT type. For
     * example, a first quote of 12.34 writes "12.34". The watchers are detached around setText, so
     * this programmatic change is not handled as a user edit, and the estimate and button are
     * refreshed directly instead.
     */
    private fun applyMarketPriceIfNeeded() {
        if (marketPrice == null || limitPriceFilled) {
            return
        }
        if ((orderAction == TradeItOrderAction.SELL || orderAction == TradeItOrderAction.BUY) && TradeItOrderPriceType.LIMIT == getSelectedPriceType()) {
            limitPriceFilled = true
            removePriceWatchers()
            findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).setText(marketPrice.toString())
            attachPriceWatchers()
            refreshEstimate()
            updateReviewButton()
        }
    }

    /**
     * Uses the short message as the title and joins the long messages with blank lines between
     * them. For example, ["A", "B"] becomes "A\n\nB".
     */
    private fun showErrorDialog(error: TradeItErrorResult?) {
        if (error != null) {
            val title = error.getShortMessage()
            var message = ""
            for (longMessage in error.getLongMessages()) {
                message += longMessage
                if (error.getLongMessages().indexOf(longMessage) < error.getLongMessages().size - 1) {
                    message += "\n\n"
                }
            }
            showTitledAlert(message, title)
        }
    }

    /**
     * Hides both the input form and the review button together, so review cannot be tapped while
     * the preview pane is showing.
     */
    private fun setInputVisibility(isInput: Boolean) {
        val visible = if (isInput) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.place_order_input_root).visibility = visible
        findViewById<Button>(R.id.review_order).visibility = visible
    }

    /**
     * Moving focus to the root makes the focus listener run for the price field, which hides the
     * setting panel.
     */
    private fun clearPriceFocus() {
        hideKeyboard()
        findViewById<ConstraintLayout>(R.id.place_order_root).requestFocus()
    }

    private fun setPreviewVisibility(isPreview: Boolean) {
        val visible = if (isPreview) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.place_order_preview_root).visibility = visible
        findViewById<ConstraintLayout>(R.id.place_order_action_review_root).visibility = visible
    }

    /**
     * The header shows n/a until a quote arrives. For a close-position entry with a positive
     * preset, the quantity is filled and the account edit link is hidden.
     */
    private fun setupInitialState() {
        updateSymbolHeader(null, null)
        setupPriceTypeSpinner()
        populateExpirationSpinner()
        updateActionLabel()
        if ("entryTypeClose" == entryType) {
            applyPresetQuantity()
            if (presetQuantity > 0) {
                findViewById<TextView>(R.id.account_edit).visibility = View.GONE
            }
        }
    }

    /**
     * Releases the dependency component whose injection is requested in onInitialize.
     */
    override fun onRelease() {
        mainApplication.releasePlaceOrderComponent()
    }

    /**
     * Must be paired with attachPriceWatchers around any programmatic setText on a price field;
     * otherwise onPriceChanged would react to the change.
     */
    private fun removePriceWatchers() {
        findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).removeTextChangedListener(priceWatcher)
        findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).removeTextChangedListener(priceWatcher)
    }

    /**
     * Parses the quantity as an Int, so "2.5" or an empty field shows n/a and disables review.
     * With q = 10 and an estimated price of 12.34, the estimate is 123.4 formatted in the
     * account's base currency. Callers run updateReviewButton right after this, and that call sets
     * the final enabled state.
     */
    private fun updateEstimatedTotal(quantity: String) {
        var q: Int
        if (TextUtils.isEmpty(quantity)) {
            findViewById<TextView>(R.id.order_estimate_price).text = getString(R.string.not_available)
            findViewById<Button>(R.id.review_order).isEnabled = false
        } else {
            try {
                q = Integer.parseInt(quantity)
                val account = getSelectedAccount()
                findViewById<TextView>(R.id.order_estimate_price).text = CurrencyFormatter.formatter.formatCurrencySymbol(
                    account.accountBaseCurrency, getEstimatedPrice() * q, getString(R.string.not_available)
                )
                val button = findViewById<Button>(R.id.review_order)
                button.isEnabled = marketPrice != null && q > 0
                return
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }

            findViewById<TextView>(R.id.order_estimate_price).text = getString(R.string.not_available)
            findViewById<Button>(R.id.review_order).isEnabled = false
        }
    }

    /**
     * Shows n/a for buying power and equity when the account has no balance. The equity line is
     * filled from availableCash.
     */
    private fun showAccountSummary(account: TradeItLinkedBrokerAccountParcelable) {
        findViewById<TextView>(R.id.account_name).text = String.format(
            Locale.ENGLISH,
            "%s : %s",
            linkedBroker.brokerName,
            account.accountName
        )

        val naString = getString(R.string.not_available)
        var buyingPower: String? = null
        var equity: String? = null

        account.balance?.let {
            val formatter = CurrencyFormatter.formatter
            buyingPower = getString(
                R.string.account_buying_power,
                formatter.formatAmount(it.buyingPower),
                account.accountBaseCurrency
            )
            equity = getString(
                R.string.account_equity,
                formatter.formatAmount(it.availableCash),
                account.accountBaseCurrency
            )
        }

        findViewById<TextView>(R.id.buying_power).setText(buyingPower ?: naString)
        findViewById<TextView>(R.id.equity_tv).setText(equity ?: naString)
    }

    private fun hideBaseAccessLabel() {
        findViewById<TextView>(R.id.baseAccessDbSourceTv).visibility = View.GONE
    }

    /**
     * Only the action, quantity, limit price and total come from the response. The price type and
     * expiration labels are read from the current spinners, and the limit price shows only for
     * types that isLimitOrder counts.
     */
    private fun displayOrderDetails(orderDetails: TradeItOrderDetailsParcelable?) {
        if (orderDetails == null) {
            return
        }
        val account = findSelectedAccount()
        findViewById<TextView>(R.id.order_action_result_tv).text = orderDetails.orderAction.capitalize()
        findViewById<TextView>(R.id.order_action_market_price_tv).text = findPriceTypeParcelable().displayLabel
        findViewById<TextView>(R.id.order_shares_tv).text = orderDetails.orderQuantity.toString()
        findViewById<TextView>(R.id.order_limit_price_tv).text = if (isLimitOrder()) orderDetails.orderPrice else getString(R.string.not_available)
        findViewById<TextView>(R.id.order_expiration_tv).text = findExpirationParcelable().displayLabel
        findViewById<TextView>(R.id.order_estimate_price).text = CurrencyFormatter.formatter.formatCurrencySymbol(
            account.accountBaseCurrency, orderDetails.estimatedTotalValue, getString(R.string.not_available)
        )
    }

    private fun setAccountGroupVisible(isShow: Boolean) {
        val visibility = if (isShow) View.VISIBLE else View.GONE
        with(findViewById<Group>(R.id.group_container) as Group) {
            setVisibility(visibility)
        }
    }

    /**
     * Builds the upper-cased action string and upper-cased symbol, joined by a space. For any
     * other action it returns early and leaves the current title.
     */
    private fun updateTitle() {
        val resId = when (orderAction) {
            TradeItOrderAction.BUY -> R.string.buy
            TradeItOrderAction.SELL -> R.string.sell
            TradeItOrderAction.BUY_TO_COVER -> R.string.cover
            TradeItOrderAction.SELL_SHORT -> R.string.short_res
            else -> return
        }
        findViewById<TextView>(R.id.tv_title_toolbar_trade)!!.text = String.format(
            Locale.ENGLISH,
            "%s %s",
            getString(resId).uppercase(),
            symbol.uppercase()
        )
    }

    /**
     * The market price is taken from the quote value with id 14. A null value becomes 0.0, while
     * an unparsable one keeps the previous price. With the DEFAULT setting, the limit field is
     * filled only once by applyMarketPriceIfNeeded; any other setting rewrites its label from the
     * new quote. The stop field is refreshed afterwards.
     */
    private fun applyStockPrice() {
        stockQuote?.let {
            val strings = it.getDisplayValuesOrNull(14)

            try {
                marketPrice = strings[0]?.toDouble() ?: 0.0
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        when (limitPriceSetting) {
            PriceSetting.DEFAULT -> applyMarketPriceIfNeeded()
            else -> updatePriceField(true)
        }
        updateStopPriceText()
    }

    /**
     * Writes a "setting label: $price" string, or the label with n/a when the price is null. A
     * price of 12.50 is written as "$12.5" because Double.toString drops the trailing zero. This
     * text stays valid only while the setting is not DEFAULT, because getPriceValue then reads the
     * quote instead of parsing the field.
     */
    private fun updatePriceField(limitPrice: Boolean) {
        val roundPrice = getPriceValue(limitPrice)
        val priceSetting = if (limitPrice) limitPriceSetting else stopPriceSetting
        val text = getString(priceSetting.stringRes)

        val label: String
        if (roundPrice != null) {
            label = String.format(Locale.ENGLISH, "%s: \$%s", text, roundPrice.toString())
        } else {
            label = String.format(Locale.ENGLISH, "%s: %s", text, getString(R.string.not_available))
        }
        removePriceWatchers()
        if (limitPrice) {
            findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).setText(label)
        } else {
            findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).setText(label)
        }
        attachPriceWatchers()
        refreshEstimate()
        updateReviewButton()
    }

    /**
     * Three lines: the symbol, the net change and the percent change in parentheses, each null
     * value replaced by n/a.
     */
    private fun updateSymbolHeader(netChange: String?, percentChange: String?) {
        val naString = getString(R.string.not_available)
        val netChangeF = netChange ?: naString
        val percentChangeF = percentChange ?: naString
        val symbolHeader = findViewById<TextView>(R.id.place_order_symbol)
        symbolHeader.text = java.lang.String.format(
            Locale.ENGLISH,
            "%s \n %s \n (%s)",
            symbol,
            netChangeF,
            percentChangeF
        )
    }

    /**
     * Positions 0 to 2 hold the values for ids 14, 22 and 23 requested in onReceiveStockUpdate.
     * The price turns emerald if either change starts with '+' after withPlusSign, and persimmon
     * otherwise.
     */
    private fun updateQuote(values: List<String?>) {
        val netChangeSign = withPlusSign(values[1])
        val pctChangeSign = withPlusSign(values[2])
        val up = (netChangeSign != null && netChangeSign[0] == '+') || (pctChangeSign != null && pctChangeSign[0] == '+')
        val colorResId = if (up) R.color.emerald else R.color.persimmon
        findViewById<TextView>(R.id.account_value).setTextColor(ContextCompat.getColor(this, colorResId))
        findViewById<TextView>(R.id.account_value).text = String.format(Locale.ENGLISH, "$ %s", values[0])
        updateSymbolHeader(netChangeSign, pctChangeSign)
    }

    /**
     * Stops the quote stream before finishing, so the service stops tracking this symbol when the
     * screen closes.
     */
    private fun exitActivity() {
        stopQuoteStream()
        finish()
    }

    /**
     * Throws at the first failed check: broker present, broker has accounts, one of them matches
     * accountNumber, symbol present, action present. Because this runs in onCreate, a failure ends
     * the screen before any view is set up.
     */
    private fun validateIntentArgs() {
        if (!::linkedBroker.isInitialized) {
            throw IllegalArgumentException("Linked broker is invalid")
        }
        val linkedBrokerAccounts = linkedBroker.accounts

        if (linkedBrokerAccounts.isEmpty()) {
            throw IllegalArgumentException("Linked broker accounts not invalid")
        }

        var hasAccount = false

        for (account in linkedBrokerAccounts) {
            if (account.accountNumber == accountNumber) {
                hasAccount = true
                break
            }
        }

        if (!hasAccount) {
            throw IllegalArgumentException("Linked broker don't contain account number")
        }

        if (!::symbol.isInitialized) {
            throw IllegalArgumentException("Invalid symbol")
        }

        if (orderAction == null) {
            throw IllegalArgumentException("Invalid order mAction")
        }
    }

    /**
     * Adds the shared price watcher back to both fields after a programmatic edit.
     */
    private fun attachPriceWatchers() {
        findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).addTextChangedListener(priceWatcher)
        findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).addTextChangedListener(priceWatcher)
    }

    /**
     * Same lookup as getSelectedAccount, but it also rejects a broker with no accounts. Both throw
     * when no account number matches.
     */
    private fun findSelectedAccount(): TradeItLinkedBrokerAccountParcelable {
        val linkedBrokerAccounts = linkedBroker.accounts

        if (linkedBrokerAccounts.isEmpty()) {
            throw IllegalArgumentException("Invalid broker")
        }

        for (account in linkedBrokerAccounts) {
            if (account.accountNumber == accountNumber) {
                return account
            }
        }

        throw IllegalArgumentException("Linked broker don't have account number $accountNumber")
    }

    /**
     * Returns false without storing anything when the action is missing, when the account has no
     * capability, or when the capability lacks the action. In the last two cases, an alert is
     * shown whose close action runs unValidRunnable.
     */
    private fun validateAccountForOrder(
        unValidRunnable: Runnable?,
        account: TradeItLinkedBrokerAccountParcelable
    ): Boolean {
        if (orderAction == null) {
            return false
        }
        val orderCapability = BrokerAccounts.getOrderCapability(account)
        if (orderCapability == null) {
            showAlert(R.string.account_order_capability_invalid, unValidRunnable)
            return false
        }
        // The action is checked against the new capability before it is stored, so a failed check
        // keeps the previous capability. On failure the alert's close action runs unValidRunnable;
        // in onCreate this closes the screen.
        if (orderCapability.actions.none { it.action == orderAction }) {
            showAlert(R.string.account_order_action_invalid, unValidRunnable)
            return false
        }
        this.orderCapability = orderCapability
        return true
    }

    /**
     * Returns an empty list until orderCapability is set, which leaves the spinner empty and makes
     * getSelectedExpiration throw.
     */
    private fun getExpirationLabels(): List<String> {
        val labels = mutableListOf<String>()
        if (::orderCapability.isInitialized) {
            for (capability in orderCapability.expirationTypes) {
                labels.add(capability.displayLabel)
            }
        }

        return labels
    }

    /**
     * Returns the first capability entry whose action matches, or null when there is none.
     */
    private fun findOrderAction(action: TradeItOrderAction): TradeItOrderActionParcelable? {
        for (actionParcel in orderCapability.actions) {
            if (actionParcel.action == action) {
                return actionParcel
            }
        }
        return null
    }

    private fun getPriceTypeLabels(): List<String> {
        val labels = mutableListOf<String>()
        if (::orderCapability.isInitialized) {
            for (capability in orderCapability.priceTypes) {
                labels.add(capability.displayLabel)
            }
        }

        return labels
    }

    /**
     * Quote values for ids 12, 13 and 14 are read as bid, ask and last. MID_POINT yields null.
     * DEFAULT parses the field text, so a field still showing a label, or empty text, yields null.
     * A parsed price goes through NumberFormatter.roundTo with 2 places.
     */
    private fun getPriceValue(limitPrice: Boolean): Double? {
        val priceValues = stockQuote?.getDisplayValuesByIds(12, 13, 14)
        val priceSetting = if (limitPrice) limitPriceSetting else stopPriceSetting

        val priceStr = when (priceSetting) {
            PriceSetting.BEST_BID -> priceValues?.get(0)
            PriceSetting.BEST_ASK -> priceValues?.get(1)
            PriceSetting.LAST -> priceValues?.get(2)
            PriceSetting.MID_POINT -> null
            PriceSetting.DEFAULT -> {
                if (limitPrice) {
                    findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).text.toString()
                } else {
                    findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).text.toString()
                }
            }
        }

        try {
            val price = priceStr?.toDouble()
            if (price != null) return NumberFormatter.Companion.roundTo(price, 2)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Limit-type orders estimate with the limit price; market orders use the market price. Either
     * becomes 0.0 when missing.
     */
    private fun getEstimatedPrice(): Double {
        if (isLimitOrder()) {
            return getPriceValue(true) ?: 0.0
        } else {
            return marketPrice ?: 0.0
        }
    }

    /**
     * Throws when the account number is no longer among the broker's accounts. Callers have no
     * fallback for that case.
     */
    private fun getSelectedAccount(): TradeItLinkedBrokerAccountParcelable {
        for (account in linkedBroker.accounts) {
            if (account.accountNumber == accountNumber) {
                return account
            }
        }

        throw IllegalArgumentException("Can not find account number")
    }

    /**
     * Spinner position -1 (nothing selected or an empty adapter) or any position past the list
     * throws. This relies on the adapter being built from the same expirationTypes list.
     */
    private fun getSelectedExpiration(): TradeItOrderExpirationType {
        val itemPosition = (findViewById<View>(R.id.order_expiration) as Spinner).selectedItemPosition
        val capability = orderCapability
        val expirationTypes = capability.expirationTypes
        if (itemPosition < 0 || itemPosition >= expirationTypes.size) {
            throw IllegalArgumentException("Invalid expiration")
        }
        return expirationTypes[itemPosition].expirationType
    }

    /**
     * Maps the selected expiration back to its capability entry so that its displayLabel can be
     * shown in the preview.
     */
    private fun findExpirationParcelable(): TradeItOrderExpirationTypeParcelable {
        val expirationTypes = orderCapability.expirationTypes
        val expirationSelected = getSelectedExpiration()
        for (capability in expirationTypes) {
            if (expirationSelected == capability.expirationType) {
                return capability
            }
        }
        throw IllegalArgumentException("Invalid expiration")
    }

    /**
     * The selected position indexes priceTypes directly, so it fails as an illegal argument
     * whenever the spinner and capability are out of step.
     */
    private fun getSelectedPriceType(): TradeItOrderPriceType {
        val itemPosition = (findViewById<View>(R.id.order_market_type) as Spinner).selectedItemPosition
        val priceTypes = orderCapability.priceTypes

        if (itemPosition < 0 || itemPosition >= priceTypes.size) {
            throw IllegalArgumentException("Invalid order price type")
        }

        return priceTypes[itemPosition].priceType
    }

    /**
     * Returns the capability entry for the selected price type so the preview can show its label.
     */
    private fun findPriceTypeParcelable(): TradeItOrderPriceTypeParcelable {
        for (capability in orderCapability.priceTypes) {
            if (getSelectedPriceType() == capability.priceType) {
                return capability
            }
        }

        throw IllegalArgumentException("Invalid order price type")
    }

    /**
     * Returns true whenever a fragment entry exists, so back pops it. With exactly one entry, the
     * order title is restored before that last fragment goes away.
     */
    private fun handleBackStack(): Boolean {
        val fragmentManager = supportFragmentManager
        val backStackCount = fragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            if (backStackCount == 1) {
                updateTitle()
            }
            return true
        }

        return false
    }

    /**
     * Selects the spinner item whose price type matches initialPriceType. The pending type is
     * cleared whether or not a match is found.
     */
    private fun selectPriceType() {
        if (initialPriceType != null) {
            val priceTypes = orderCapability.priceTypes
            for (parcelable in priceTypes) {
                if (initialPriceType == parcelable.priceType) {
                    findViewById<Spinner>(R.id.order_market_type).setSelection(priceTypes.indexOf(parcelable))
                }
            }
        }
        initialPriceType = null
    }

    /**
     * The limit field can be edited only for the types isLimitOrder counts, which include
     * STOP_MARKET.
     */
    fun updateLimitPriceEnabled() {
        val enabled = isLimitOrder()
        findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).isEnabled = enabled
    }

    /**
     * Runs the stored retry once and then clears it, so a later login does not repeat the call.
     */
    override fun onLoginSuccess() {
        if (pendingRunnable != null) {
            pendingRunnable!!.run()
        }
        pendingRunnable = null
    }

    /**
     * INVISIBLE keeps the stop field's layout space. Only STOP_LIMIT lets the user edit it, while
     * STOP_MARKET shows the market price written by updateStopPriceText.
     */
    fun updateStopPriceVisibility() {
        if (isStopOrder()) {
            with(findViewById<View>(R.id.order_stop_price_ed) as EditTextKeyboard) {
                visibility = View.VISIBLE
            }
            with(findViewById<View>(R.id.order_stop_price_ed) as EditTextKeyboard) {
                isEnabled = TradeItOrderPriceType.STOP_LIMIT == getSelectedPriceType()
            }
        } else {
            with(findViewById<View>(R.id.order_stop_price_ed) as EditTextKeyboard) {
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A failed login discards the retry, so the user must tap review or place again.
     */
    override fun onLoginFailure() {
        super.onLoginFailure()
        pendingRunnable = null
    }

    /**
     * Ignored for non-limit types. Gaining focus swaps the action bar for the setting panel. A
     * field with a quote-based setting is cleared on focus, with the watchers detached, so the
     * user starts typing on an empty field. If the setting is still quote-based when focus leaves,
     * its label is written back. Typing non-empty text first switches the setting to DEFAULT
     * through onPriceChanged, so the typed value then stays.
     */
    fun onPriceFocusChanged(v: View?, hasFocus: Boolean) {
        if (v == null || !isLimitOrder()) {
            return
        }

        findViewById<ConstraintLayout>(R.id.setting_price_root).visibility = if (hasFocus) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.place_order_action_root).visibility = if (hasFocus) View.INVISIBLE else View.VISIBLE
        if (v.id == findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).id) {
            val initialSetup = limitPriceSetting == PriceSetting.DEFAULT
            if (hasFocus) {
                if (!initialSetup) {
                    removePriceWatchers()
                    findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).setText("")
                    attachPriceWatchers()
                }
            } else if (!initialSetup) {
                updatePriceField(true)
            }
        } else {
            val initialSetup = stopPriceSetting == PriceSetting.DEFAULT
            if (hasFocus) {
                if (!initialSetup) {
                    removePriceWatchers()
                    findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).setText("")
                    attachPriceWatchers()
                }
            } else if (!initialSetup) {
                updatePriceField(false)
            }
        }
    }

    /**
     * Only a focused field counts as a user edit. A non-empty value switches the focused field
     * back to DEFAULT so that getPriceValue parses the typed text. Programmatic changes on
     * unfocused fields only refresh the estimate and button.
     */
    fun onPriceChanged(value: String) {
        val hasFocus = findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).hasFocus() || findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).hasFocus()
        if (hasFocus && !limitPriceFilled) {
            // Prevent changing price on receive stock update
            limitPriceFilled = true
        }
        if (hasFocus && !TextUtils.isEmpty(value)) {
            if (findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).hasFocus()) {
                limitPriceSetting = PriceSetting.DEFAULT
            } else {
                stopPriceSetting = PriceSetting.DEFAULT
            }
        }
        refreshEstimate()
        updateReviewButton()
    }

    /**
     * Recomputes the estimate from the current shares text.
     */
    fun refreshEstimate() {
        updateEstimatedTotal(findViewById<EditText>(R.id.order_shares).text.toString())
    }

    /**
     * Resets only the stop field's setting. The limit field keeps its own setting.
     */
    fun resetPriceSetting() {
        stopPriceSetting = PriceSetting.DEFAULT
    }

    /**
     * The setting panel shows only while a price field has focus and the type is anything other
     * than MARKET.
     */
    fun updateSettingPriceVisibility() {
        val limitType = getSelectedPriceType() != TradeItOrderPriceType.MARKET
        val hasFocus = findViewById<EditTextKeyboard>(R.id.order_limit_price_ed).hasFocus() || findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).hasFocus()
        findViewById<ConstraintLayout>(R.id.setting_price_root).visibility = if (hasFocus && limitType) View.VISIBLE else View.GONE
    }

    /**
     * Progress is a plain overlay panel here, shown during preview and place calls.
     */
    override fun showProgress(isShow: Boolean) {
        findViewById<View>(R.id.progress_panel).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Intent data must be read and validated before subscribing, because the subscription needs
     * the symbol. If the account check fails, setup is skipped and the alert's close action
     * finishes the screen. The base-access label is hidden in either case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_order)
        ButterKnife.bind(this)
        readIntentExtras()
        validateIntentArgs()

        LevelOneService.subscribeStockInfo(this, symbol)

        if (validateAccountForOrder(Runnable { exitActivity() }, findSelectedAccount())) {
            setupToolbar()
            setupInitialState()
            setupListeners()
        }
        hideBaseAccessLabel()
    }

    /**
     * Detaches watchers and focus listeners and drops any pending retry as the screen is
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearListeners()
    }

    /**
     * Quote events are delivered only between onResume and onPause.
     */
    override fun onPause() {
        super.onPause()
        EventBusHelper.INSTANCE.unregisterActivity(this)
    }

    /**
     * Subscribes to the symbol again on each resume. This pairs with registering for the events
     * that carry the quotes.
     */
    override fun onResume() {
        super.onResume()
        EventBusHelper.INSTANCE.registerActivity(this)
        LevelOneService.subscribeStockInfo(this, symbol)
    }

    /**
     * The header and price colour update for every quote. Price fields change only after
     * orderCapability is set, because applyStockPrice reads the selected price type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveStockUpdate(event: StockHolder) {
        val stock = event.stock
        stockQuote = stock
        if (stock != null) {
            updateQuote(stock.getDisplayValuesOrNull(14, 22, 23))
            if (::orderCapability.isInitialized) {
                applyStockPrice()
            }
        }
    }

    /**
     * The optional runnable runs when the dialog closes. showIfNotShown keeps one alert from
     * stacking on another.
     */
    fun showAlert(messageId: Int, runnable: Runnable?) {
        val alertDialog = SimpleAlertDialog.FACTORY.create(messageId)
        if (runnable != null) {
            alertDialog.setCloseAction({ runnable.run() })
        }
        alertDialog.showIfNotShown(supportFragmentManager)
    }

    /**
     * Gets the class's dependencies from the application's place-order component; onRelease frees
     * that component.
     */
    override fun onInitialize() {
        mainApplication.placeOrderComponent.injectPlaceOrderActivity(this)
    }

    /**
     * For STOP_MARKET, writes the market price, or n/a, into the disabled stop field. The price
     * watcher stays attached, so onPriceChanged refreshes the estimate. For STOP_LIMIT with a
     * quote-based setting, the stop label is rebuilt from the new quote.
     */
    fun updateStopPriceText() {
        val priceType = getSelectedPriceType()
        if (TradeItOrderPriceType.STOP_MARKET == priceType) {
            var price: String
            if (marketPrice != null) {
                price = String.format(Locale.ENGLISH, "%s", marketPrice.toString())
            } else {
                price = getString(R.string.not_available)
            }

            findViewById<EditTextKeyboard>(R.id.order_stop_price_ed).setText(price)
        } else if (TradeItOrderPriceType.STOP_LIMIT == priceType && PriceSetting.DEFAULT != stopPriceSetting) {
            updatePriceField(false)
        }
    }

    /**
     * Parses the quantity as a double, with empty text counted as 0. For the types isLimitOrder
     * counts, review needs a positive limit price, a positive quantity and a stop value: the
     * market price for STOP_MARKET, or a readable stop price for STOP_LIMIT. For example, LIMIT
     * with quantity "5" and a limit price of 12.34 is enabled. Other types need a market price and
     * a positive quantity.
     */
    fun updateReviewButton() {
        var quantity = findViewById<EditText>(R.id.order_shares).text.toString()
        val q = if (quantity.isNotEmpty()) quantity.toDouble() else 0.0
        var enabled = false
        if (isLimitOrder()) {
            val price = getPriceValue(true) ?: -1.0
            var stopPrice = true
            val priceType = getSelectedPriceType()
            when (priceType) {
                TradeItOrderPriceType.STOP_MARKET -> {
                    stopPrice = marketPrice != null
                }
                TradeItOrderPriceType.STOP_LIMIT -> {
                    stopPrice = getPriceValue(false) != null
                }
                else -> {
                    stopPrice = true
                }
            }
            enabled = price > 0 && q > 0 && stopPrice
        } else {
            enabled = marketPrice != null && q > 0
        }
        findViewById<Button>(R.id.review_order)!!.isEnabled = enabled
    }
}
