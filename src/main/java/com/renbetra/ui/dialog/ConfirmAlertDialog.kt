/*
 * Builds a yes/no confirmation alert from string resource ids and runs caller-supplied callbacks
 * when its buttons are pressed. The companion factory stores the three resource ids in instance
 * fields, and the setters attach the click lambdas. onSaveInstanceState writes the ids to the
 * Bundle so that onCreateDialog can restore them before building the AlertDialog. The negative
 * button is added only when both a negative action and a negative label are present.
 */
package com.renbetra.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment

class ConfirmAlertDialog : DialogFragment() {

    companion object FACTORY {

        fun create(
                @StringRes messageRes: Int,
                @StringRes positiveTextRes: Int,
                @StringRes negativeTextRes: Int
        ) = ConfirmAlertDialog().apply {
            // The values live in fields of this instance and are kept in the saved state, so the
            // factory must be used to set them before the dialog is created.
            this.messageRes = messageRes
            this.positiveTextRes = positiveTextRes
            this.negativeTextRes = negativeTextRes
        }
    }

    /**
     * Zero means "no resource given"; onCreateDialog relies on this for negativeTextRes to decide
     * whether to add the negative button.
     */
    private var messageRes = 0
    private var positiveTextRes = 0
    private var negativeTextRes = 0
    /**
     * Unlike the resource ids, the actions are not written to the saved state, so a recreated
     * instance holds null here until the setters are called again.
     */
    private var negativeAction : (() -> Unit)? = null
    private var positiveAction : (() -> Unit)? = null

    fun setNegativeAction(action:() -> Unit){
        this.negativeAction = action
    }

    fun setPositiveAction(action:() -> Unit){
        this.positiveAction = action
    }

    /**
     * The keys written here must match the ones read back in onCreateDialog.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("messageRes", messageRes)
        outState.putInt("positiveTextRes", positiveTextRes)
        outState.putInt("negativeTextRes", negativeTextRes)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) {
            // The default argument keeps the current field value when a key is absent from the
            // Bundle.
            messageRes = savedInstanceState.getInt("messageRes", messageRes)
            positiveTextRes = savedInstanceState.getInt("positiveTextRes", positiveTextRes)
            negativeTextRes = savedInstanceState.getInt("negativeTextRes", negativeTextRes)
        }
        val alertBuilder: AlertDialog.Builder = AlertDialog.Builder(getActivity())
        alertBuilder.setMessage(messageRes)
        // The positive button is always added; with a null positiveAction a click only closes the
        // dialog. For example, if negativeTextRes is 0, the dialog shows just this one button.
        alertBuilder.setPositiveButton(
            positiveTextRes,
            DialogInterface.OnClickListener { dialog, which ->
                positiveAction?.invoke()
            })

        // The negative button is only added when there is an action and a label for it
        if(negativeAction  != null && negativeTextRes != 0){
            alertBuilder.setNegativeButton(
                negativeTextRes,
                    DialogInterface.OnClickListener { dialog, which ->
                        negativeAction?.invoke()
                    })
        }

        return alertBuilder.create()
    }

}
