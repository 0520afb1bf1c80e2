/*
 * Adds broker login on top of the stock activity. onInitialize injects the linked-broker manager
 * and the error handler. onCreate then gives the handler the fragment manager and builds a
 * BrokerLoginHandler with it. Subclasses call authenticateLinkedBroker, and a failed login shows
 * an alert.
 */
package com.renbetra.ui.base

import android.os.Bundle
import com.renbetra.R
import com.renbetra.util.AlertContextWrapper
import com.renbetra.util.BrokerLoginHandler
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import javax.inject.Inject

abstract class BaseTradeItActivity : BaseStockActivity(), BrokerLoginHandler.LoginListener {

    @Inject
    lateinit var tradeItLinkedBrokerManager: TradeItLinkedBrokerManager
    @Inject
    lateinit var tradeItErrorHandler: AlertContextWrapper

    private lateinit var tradeItAuthenticateDriver: BrokerLoginHandler

    override fun onInitialize() {
        mainApplication.tradeItComponent.injectBaseTradeItActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both lines need the injected handler, so they must follow super.onCreate.
        tradeItErrorHandler.setFragmentManager(supportFragmentManager)
        tradeItAuthenticateDriver = BrokerLoginHandler(this, tradeItErrorHandler)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the onCreate wiring by giving the handler a null fragment manager.
        tradeItErrorHandler.setFragmentManager(null)
        tradeItAuthenticateDriver.clearSession()
    }

    protected fun authenticateLinkedBroker(linkedBroker: TradeItLinkedBrokerParcelable) {
        // The listener is set again on each call, just before login starts.
        tradeItAuthenticateDriver.listener = this
        tradeItAuthenticateDriver.login(linkedBroker)
    }

    override fun onLoginSuccess() {
    }

    override fun onLoginFailure() {
        // The failure message goes through BaseActivity's simple alert, so it still appears after
        // state is saved.
        showMessageRes(R.string.broker_authenticate_failed)
    }

}
