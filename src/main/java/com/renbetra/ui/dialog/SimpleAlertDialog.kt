/*
 * Builds a one-button alert whose message comes from either a string resource or a plain string,
 * with an optional title. The factory overloads set the fields, and onCreateDialog reads them to
 * pick what to show. setCloseAction supplies the callback for the single button. showIfNotShown
 * shows the dialog only when the FragmentManager has not yet saved its state.
 */
package com.renbetra.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.renbetra.R

class SimpleAlertDialog: DialogFragment(){

    companion object FACTORY {

        fun create(@StringRes messageRes: Int) = SimpleAlertDialog().apply {
            this.messageRes = messageRes
        }

        fun create(message: String) = SimpleAlertDialog().apply {
            this.message = message
        }

        fun create(message: String, title: String) = SimpleAlertDialog().apply {
            this.message = message
            this.title = title
        }

        fun create(@StringRes messageRes: Int, @StringRes buttonTextRes: Int) = SimpleAlertDialog().apply {
            this.messageRes = messageRes
            this.buttonTextRes = buttonTextRes
        }

    }

    /**
     * Zero and the empty string mean "not set", and onCreateDialog checks for exactly those
     * values.
     */
    private var messageRes = 0
    private var buttonTextRes = 0
    private var closeAction: (() -> Unit)? = null
    private var message: String = ""
    private var title: String = ""

    fun setCloseAction(action: () -> Unit) {
        this.closeAction = action
    }

    /**
     * Shows this dialog only if [manager] is in a state that allows it.
     */
    fun showIfNotShown(manager: FragmentManager) {
        // Showing after state is saved would commit a fragment transaction too late and throw, so
        // the call is skipped in that case.
        if (!manager.isStateSaved()) {
            show(manager, "SimpleAlertDialog")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(getActivity())

        // A resource id takes priority over a plain string; when neither is set, the dialog has no
        // message.
        if (messageRes != 0) {
            alertBuilder.setMessage(messageRes)
        } else if (message.isNotEmpty()) {
            alertBuilder.setMessage(message)
        }

        // The title is set only when one was given through create(message, title).
        if (title.isNotEmpty()) {
            alertBuilder.setTitle(title)
        }

        // A label id above 0 overrides the default; for example, create(msg) leaves buttonTextRes
        // at 0, so the button reads R.string.close.
        alertBuilder.setNegativeButton(if(buttonTextRes > 0) buttonTextRes else R.string.close,
                DialogInterface.OnClickListener { dialog, which ->
                    closeAction?.invoke()
                })

        return alertBuilder.create()
    }

}
