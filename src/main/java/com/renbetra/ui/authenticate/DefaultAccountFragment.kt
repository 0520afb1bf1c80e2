/*
 * Account-list fragment that, when closed, saves the selected account as the broker's default and
 * then tells a CloseCallback.
 */
package com.renbetra.ui.authenticate

import android.content.Context
import android.text.TextUtils
import butterknife.OnClick
import com.renbetra.R
import com.renbetra.brokers.BrokerAccounts
import com.renbetra.ui.base.BaseAccountDefaultFragment

class DefaultAccountFragment : BaseAccountDefaultFragment(R.layout.fragment_select_default_account) {
    override fun getAccountRecyclerId(): Int {
        return R.id.account_rcv
    }

    private var closeCallback: CloseCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements CloseCallback wins over the host context; if neither
        // implements it, closing only saves.
        closeCallback = parentFragment as? CloseCallback ?: context as? CloseCallback
    }

    @OnClick
    fun onCloseClicked() {
        val activity = activity
        // Saves only when the fragment is attached, a broker was passed and an account number is
        // selected.
        if (activity != null && linkedBroker != null && !TextUtils.isEmpty(accountNumber)) {
            // store default account
            BrokerAccounts.saveDefaultUser(activity, linkedBroker!!, accountNumber!!)
        }

        if (closeCallback != null)
            closeCallback?.onClosed()
    }

    interface CloseCallback {
        fun onClosed()
    }
}
