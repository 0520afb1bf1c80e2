/*
 * Shows one picker for a trade setting and hands the choice back to the caller. The intent decides
 * which picker appears: a linked broker gives the account picker; otherwise it is the first of
 * order action, order type or time in force that parsed from its extra. The arguments are checked
 * before anything is shown. The picker fragment goes into the root frame with a callback that sets
 * the result and finishes, except that choosing an account for a new order opens symbol search
 * instead.
 */
package com.renbetra.ui.select.place.order.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.di.FragmentTransactions
import com.renbetra.model.tradeItData.ApiExpiration
import com.renbetra.model.tradeItData.ApiPriceType
import com.renbetra.model.tradeItData.OrderSide
import com.renbetra.ui.base.BaseActivity
import com.renbetra.ui.search.symbol.SearchSymbolActivity
import com.renbetra.ui.select.place.order.detail.accounts.SelectAccountFragment
import com.renbetra.ui.select.place.order.detail.variable.options.SelectVariableFragment
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable

class SelectPlaceOrderDetailActivity : BaseActivity() {

    /**
     * When set, the account picker wins over every other picker, whatever else the intent holds.
     */
    private var linkedBroker: TradeItLinkedBrokerParcelable? = null
    /**
     * Passed to the account picker as the preselected account, or as "" when the intent had none
     * or an empty one.
     */
    private var accountNumber: String? = null
    private var orderAction: OrderSide? = null
    private var orderType: ApiPriceType? = null
    private var timeInForce: ApiExpiration? = null
    /**
     * Read only when an account is chosen: true opens symbol search, and false returns the account
     * to the caller.
     */
    private var newOrder: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The pickers get their callbacks only when this activity adds them, so none is restored:
        // a recreated screen builds its picker again from the intent.
        super.onCreate(null)
        setContentView(R.layout.select_place_order_detail_activity)
        setupToolbar()
        // This must run before validateArguments and setupTitleAndFragment, which only read the
        // fields it fills. The check throws IllegalArgumentException before any picker is shown.
        readIntentExtras()
        validateArguments()
        setupTitleAndFragment()
    }

    private fun showAccountFragment() {
        val tag = SelectAccountFragment::class.java.simpleName
        // The tag check keeps the picker from being added twice.
        if (findFragment(tag) == null) {
            // fragment is null only when linkedBroker is null, and this method is called only when
            // linkedBroker is set, so the !! below holds.
            val fragment = linkedBroker?.let {
                val accountNumber = accountNumber ?: ""
                SelectAccountFragment.newInstance(it, accountNumber, object : SelectAccountFragment.AccountSelectedCallback {
                    override fun onAccountSelected(accountNumber: String) {
                        if (newOrder) {
                            // Both the broker and the account go along, so SearchSymbolActivity
                            // opens the order screen when a symbol is tapped. This activity is not
                            // finished here.
                            launchSearchSymbol(accountNumber)
                        } else {
                            // Returned under the same "accountNumber" key that this activity reads
                            // its input from.
                            val intent = Intent()
                            intent.putExtra("accountNumber", accountNumber)
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                })
            }
        FragmentTransactions.instance.addFragment(
            supportFragmentManager,
            fragment!!,
            findViewById<FrameLayout>(ViewIds.select_place_order_root).getId(),
            SelectAccountFragment::class.java.simpleName
        )
        }
    }

    private fun showActionFragment() {
        val tag = SelectVariableFragment::class.java.simpleName
        // All three option pickers share one tag, which works because one activity shows only one
        // of them.
        if (findFragment(tag) == null) {
            val actionOptions = getActionNames()
            val actionTypes = OrderSide.values()
            val fragment: SelectVariableFragment = SelectVariableFragment.Companion.newInstance(
                actionOptions,
                actionTypes.indexOf(orderAction),
                object : SelectVariableFragment.OptionSelectedCallback {
                    override fun onOptionSelected(position: Int) {
                        // Rows follow OrderSide.values() order, so a row index maps straight to
                        // its constant. Any index outside that range throws
                        // IllegalArgumentException.
                        require(!(position < 0 || position >= actionTypes.size)) { "Invalid position" }
                        val intent = Intent()
                        // The choice goes back under "orderAction", the same key in which the
                        // caller sent the current value.
                        intent.putExtra("orderAction", actionTypes[position].getValue())
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            FragmentTransactions.instance.addFragment(
                supportFragmentManager,
                fragment,
                findViewById<FrameLayout>(ViewIds.select_place_order_root).getId(),
                SelectVariableFragment::class.java.simpleName
            )
        }
    }

    private fun showOrderTypeFragment() {
        val tag = SelectVariableFragment::class.java.simpleName
        if (findFragment(tag) == null) {
            val orderTypeOptions = getOrderTypeNames()
            val orderTypes = ApiPriceType.values()
            val fragment: SelectVariableFragment = SelectVariableFragment.Companion.newInstance(
                orderTypeOptions,
                orderTypes.indexOf(orderType),
                object : SelectVariableFragment.OptionSelectedCallback {
                    override fun onOptionSelected(position: Int) {
                        require(!(position < 0 || position >= orderTypes.size)) { "Invalid position" }
                        val intent = Intent()
                        // Returned under "extraType", the key this activity reads the current type
                        // from.
                        intent.putExtra("extraType", orderTypes[position].getValue())
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            FragmentTransactions.instance.addFragment(
                supportFragmentManager,
                fragment,
                findViewById<FrameLayout>(ViewIds.select_place_order_root).getId(),
                SelectVariableFragment::class.java.simpleName
            )
        }
    }

    private fun showTimeInForceFragment() {
        val tag = SelectVariableFragment::class.java.simpleName
        if (findFragment(tag) == null) {
            val timeInForceOptions = getTimeInForceNames()
            val timeInForceTypes = ApiExpiration.values()
            val fragment: SelectVariableFragment = SelectVariableFragment.Companion.newInstance(
                timeInForceOptions,
                timeInForceTypes.indexOf(timeInForce),
                object : SelectVariableFragment.OptionSelectedCallback {
                    override fun onOptionSelected(position: Int) {
                        require(!(position < 0 || position >= timeInForceTypes.size)) { "Invalid position" }
                        val intent = Intent()
                        // Returned under "extraExpiration", matching the input key.
                        intent.putExtra("extraExpiration", timeInForceTypes[position].getValue())
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                })
            FragmentTransactions.instance.addFragment(
                supportFragmentManager,
                fragment,
                findViewById<FrameLayout>(ViewIds.select_place_order_root).getId(),
                SelectVariableFragment::class.java.simpleName
            )
        }
    }

    private fun launchSearchSymbol(accountNumber: String) {
        val intent = Intent(this, SearchSymbolActivity::class.java)
        // This is the account just picked, not the field, so a new order uses the chosen account
        // even when none came in.
        intent.putExtra("linkedBroker", linkedBroker)
        intent.putExtra("accountNumber", accountNumber)
        startActivity(intent)
    }

    private fun readIntentExtras() {
        // Each extra overwrites its field only when it is present and parses. A missing or unknown
        // value leaves the field null, so its picker is not chosen.
        if (intent != null) {
            val linkedBroker =
                intent.getParcelableExtra<TradeItLinkedBrokerParcelable>("linkedBroker")
            if (linkedBroker != null) {
                this.linkedBroker = linkedBroker
            }
            val accountNumber: String? = intent.getStringExtra("accountNumber")
            // An empty string counts as no account.
            if (accountNumber != null && accountNumber.length > 0) {
                this.accountNumber = accountNumber
            }
            val orderActionParam: String? = intent.getStringExtra("orderAction")
            // fromValue gets null when the extra is absent, and a null result leaves orderAction
            // unset.
            val orderAction: OrderSide? = OrderSide.Companion.fromValue(orderActionParam)
            if (orderAction != null) {
                this.orderAction = orderAction
            }
            val orderTypeParam: String? = intent.getStringExtra("extraType")
            val orderType: ApiPriceType? = ApiPriceType.Companion.fromValue(orderTypeParam)
            if (orderType != null) {
                this.orderType = orderType
            }
            val timeInForceParam: String? =
                intent.getStringExtra("extraExpiration")
            val timeInForce: ApiExpiration? = ApiExpiration.Companion.fromValue(timeInForceParam)
            if (timeInForce != null) {
                this.timeInForce = timeInForce
            }
            // Defaults to false, so without the flag a chosen account is returned rather than
            // searched with.
            newOrder = intent.getBooleanExtra("newOrder", false)
        }
    }

    private fun validateArguments() {
        // With a broker, at least one account must exist; without a broker, at least one of the
        // three settings must have parsed. Either failure throws IllegalArgumentException from
        // onCreate.
        if (linkedBroker != null) {
            val accounts: List<TradeItLinkedBrokerAccountParcelable>? =
                linkedBroker?.getAccounts()
            require(!(accounts == null || accounts.isEmpty())) { "Linked broker accounts not invalid" }
        } else require((orderAction != null) || (orderType != null) || (timeInForce != null)) { "Invalid type for select" }
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(ViewIds.toolbar).setNavigationIcon(R.drawable.ic_back_arrow)
        findViewById<Toolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    onBackPressed()
                }
            })
    }

    private fun setupTitleAndFragment() {
        // The branch order sets the precedence. For example, an intent with both extraType and
        // extraExpiration shows only the order type picker. If none of these is set,
        // validateArguments has already thrown.
        if (linkedBroker != null) {
            findViewById<TextView>(ViewIds.tv_title_toolbar_trade).setText(getString(R.string.select_account_trading))
            showAccountFragment()
        } else if (orderAction != null) {
            findViewById<TextView>(ViewIds.tv_title_toolbar_trade).setText(getString(R.string.select_action))
            showActionFragment()
        } else if (orderType != null) {
            findViewById<TextView>(ViewIds.tv_title_toolbar_trade).setText(getString(R.string.select_order_type))
            showOrderTypeFragment()
        } else if (timeInForce != null) {
            findViewById<TextView>(ViewIds.tv_title_toolbar_trade).setText(getString(R.string.selet_time_in_force))
            showTimeInForceFragment()
        }
    }

    /**
     * Builds one label per OrderSide in values() order, the same order the action callback indexes
     * into.
     */
    private fun getActionNames(): List<String> {
        val actionNames: MutableList<String> = ArrayList<String>()
        val actionTypes = OrderSide.values()
        for (actionType: OrderSide in actionTypes) {
            actionNames.add(
                getString(actionType.getLabelRes())
            )
        }
        return actionNames
    }

    /**
     * Labels follow ApiPriceType.values() order, which the order type callback relies on.
     */
    private fun getOrderTypeNames(): List<String> {
        val orderTypeNames: MutableList<String> = ArrayList<String>()
        val orderTypes = ApiPriceType.values()
        for (orderType: ApiPriceType in orderTypes) {
            orderTypeNames.add(
                getString(orderType.getLabelRes())
            )
        }
        return orderTypeNames
    }

    /**
     * Labels follow ApiExpiration.values() order, which the time-in-force callback relies on.
     */
    private fun getTimeInForceNames(): List<String> {
        val timeInForceNames: MutableList<String> = ArrayList<String>()
        val timeInForceTypes = ApiExpiration.values()
        for (timeInForce: ApiExpiration in timeInForceTypes) {
            timeInForceNames.add(
                getString(timeInForce.getLabelRes())
            )
        }
        return timeInForceNames
    }
}
