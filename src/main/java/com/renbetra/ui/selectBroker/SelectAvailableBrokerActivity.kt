/*
 * Hosts SelectAvailableBrokerFragment in the screen_select_broker container and acts as its
 * Callback. It turns loading updates into the visibility of the progress panel, and it closes
 * itself when the fragment reports a link or the user backs out. The fragment is added under a
 * fixed tag only when the manager does not already hold one, so a recreated activity reuses the
 * restored instance.
 */
package com.renbetra.ui.selectBroker

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.di.FragmentTransactions
import com.renbetra.ui.base.BaseActivity

class SelectAvailableBrokerActivity : BaseActivity(), SelectAvailableBrokerFragment.Callback {

    override fun onInitialize() {
        // Registers this activity with the TradeIt injection component.
        mainApplication.tradeItComponent.injectSelectAvailableBrokerActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_broker)
        if (findFragment("SelectAvailableBrokerFragment") == null) {
            val fragment = SelectAvailableBrokerFragment.newInstance(this)
            FragmentTransactions.instance.addFragment(
                supportFragmentManager,
                fragment,
                findViewById<FrameLayout>(ViewIds.screen_select_broker).id,
                "SelectAvailableBrokerFragment"
            )
        }
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        setProgressVisible(isLoading)
    }

    override fun onBrokerLinked() {
        setProgressVisible(false)
        finish()
    }

    private fun setProgressVisible(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the panel's space in the layout while hidden.
        findViewById<ConstraintLayout>(ViewIds.progress_panel).visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }
}
