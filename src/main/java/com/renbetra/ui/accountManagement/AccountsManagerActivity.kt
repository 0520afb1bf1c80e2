/*
 * Runs the screen that lists linked brokers. onCreate inflates the layout and sets the toolbar
 * title and back arrow, and onInitialize has the application's component inject this activity.
 * When a result comes back for request code 1002, it finds the fragment tagged
 * "LinkedBrokersFragment" and asks it to refresh; any other request code goes to the superclass.
 */
package com.renbetra.ui.accountManagement

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.renbetra.R
import com.renbetra.ui.accountManagement.linkedBrokersFragment.LinkedBrokersFragment
import com.renbetra.ui.base.BaseActivity
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager

class AccountsManagerActivity : BaseActivity() {

    //region region: Properties

    lateinit var linkedBrokerManager: TradeItLinkedBrokerManager

    //endregion

    //region region: Initialize

    private fun setupToolbar() {
        findViewById<TextView>(R.id.tv_title_toolbar_trade).text = getString(R.string.select_broker)
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back_arrow)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
    }

    private fun refreshLinkedBrokersFragment() {
        // Matching on type means a missing fragment (null) or a fragment of another class does
        // nothing.
        when (val linkedBrokersFragment = findFragment("LinkedBrokersFragment")) {
            is LinkedBrokersFragment -> linkedBrokersFragment.refreshLinkedBrokers()
        }
    }

    override fun onInitialize() {
        // linkedBrokerManager is lateinit and is not assigned in this class, so reading it before
        // injection throws.
        mainApplication.tradeItComponent.injectAccountsManagerActivity(this)
    }

    override fun onRelease() {
    }

    //endregion

    //region region: Callbacks

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // resultCode is not checked, so any result for 1002, a cancel included, refreshes the
            // list.
            1002 -> refreshLinkedBrokersFragment()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    //endregion

    //region region: BaseActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupToolbar, because the toolbar lookups need these views
        // to exist.
        setContentView(R.layout.activity_account_management)
        setupToolbar()
    }

    //endregion
}
