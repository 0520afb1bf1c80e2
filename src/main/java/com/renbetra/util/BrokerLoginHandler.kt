/*
 * Signs a linked broker in through the TradeIt SDK and reports progress and the outcome to a
 * LoginListener. login starts authentication. When the broker asks a security question, a dialog
 * collects either typed text or one of the offered options. A BrokerListCallback then routes the
 * answer, or a cancel, back to the same SDK callback, which ends in onSuccess, onError or another
 * question. The activity is held weakly, so dialogs and injection are skipped once it is gone.
 */
package com.renbetra.util

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.renbetra.ui.base.BaseActivity
import com.renbetra.ui.selectBroker.BrokerListCallback
import it.trade.android.sdk.manager.TradeItLinkedBrokerManager
import it.trade.android.sdk.model.TradeItLinkedBrokerAccountParcelable
import it.trade.android.sdk.model.TradeItLinkedBrokerParcelable
import it.trade.model.TradeItErrorResult
import it.trade.model.TradeItSecurityQuestion
import it.trade.model.callback.TradeItCallbackWithSecurityQuestionImpl
import java.lang.ref.WeakReference
import javax.inject.Inject

class BrokerLoginHandler(
    activity: BaseActivity,
    val errorHandler: AlertContextWrapper
) {
    /**
     * Set listener before calling login, otherwise progress and results are dropped, since every
     * call goes through a null-safe listener.
     */
    interface LoginListener {
        fun onLoginSuccess()
        fun onLoginFailure()
        fun showProgress(show: Boolean)
    }

    /**
     * Filled by register during construction; it stays uninitialized if the activity or its
     * linkedBrokerComponent is unavailable at that moment.
     */
    @Inject
    lateinit var linkedBrokerManager: TradeItLinkedBrokerManager

    private val activityRef = WeakReference(activity)

    var listener: LoginListener? = null

    init {
        register()
    }

    private fun register() {
        activityRef.get()?.mainApplication?.linkedBrokerComponent?.inject(this)
    }

    private fun showSecurityQuestion(
        securityQuestion: TradeItSecurityQuestion, callbacks: BrokerListCallback
    ) {
        activityRef.get()?.also { context ->
            securityQuestion.securityQuestionOptions?.also { options ->
                val alertDialog = AlertDialog.Builder(context)
                alertDialog.setMessage(securityQuestion.securityQuestion)
                alertDialog.setNegativeButton(
                    android.R.string.cancel,
                    SecurityQuestionCancelListener(securityQuestion, callbacks)
                )
                // No predefined answers means a free-text question, so an EditText collects the
                // answer; otherwise the options are shown as a single-choice list.
                if (options.isEmpty()) {
                    val input = EditText(context)
                    alertDialog.setView(input)
                    alertDialog.setPositiveButton(
                        android.R.string.ok,
                        SecurityQuestionAnswerListener(input, securityQuestion, callbacks)
                    )

                } else {
                    val optionsArray = options.toTypedArray()
                    // Checked item -1 starts with nothing selected, and the null listener lets a
                    // tap just mark the row; SecurityOptionListener reads the checked row when OK
                    // is pressed.
                    alertDialog.setSingleChoiceItems(optionsArray, -1, null)
                    alertDialog.setPositiveButton(
                        android.R.string.ok,
                        SecurityOptionListener(options, securityQuestion, callbacks)
                    )
                }
                alertDialog.create().apply {
                    show()
                }
            }
        }

    }

    /**
     * Progress is hidden again on every callback path. onLoginSuccess follows a successful login,
     * while errors reach onLoginFailure only when errorHandler did not handle them.
     */
    fun login(linkedBroker: TradeItLinkedBrokerParcelable) {
        listener?.showProgress(true)
        linkedBroker.authenticate(object :
            TradeItCallbackWithSecurityQuestionImpl<MutableList<TradeItLinkedBrokerAccountParcelable>>() {
            override fun onError(error: TradeItErrorResult?) {
                timber.log.Timber.d(
                    "Error code =${error?.errorCode} Http code =${error?.httpCode} " +
                            "short message= ${error?.shortMessage} long message=${error?.longMessages}"
                )
                listener?.showProgress(false)
                // When showErrorDialog returns false the listener's onLoginFailure is called; when
                // it returns true nothing more is reported to the listener.
                if(!errorHandler.showErrorDialog(error)) {
                    listener?.onLoginFailure()
                }
            }

            override fun onSecurityQuestion(securityQuestion: TradeItSecurityQuestion?) {
                // Progress stays hidden while the user answers and is shown again once an answer
                // is submitted.
                listener?.showProgress(false)
                securityQuestion?.also {
                    showSecurityQuestion(
                        it, object : BrokerListCallback {
                            override fun onClear() {
                                cancelSecurityQuestion()
                            }

                            override fun onBrokerChosen(answer: String) {
                                listener?.showProgress(true)
                                submitSecurityAnswer(answer)
                            }
                        })
                } ?: run {
                    // A null question cannot be shown, so the login is reported as failed.
                    listener?.onLoginFailure()
                }
            }

            override fun onSuccess(accounts: MutableList<TradeItLinkedBrokerAccountParcelable>?) {
                listener?.showProgress(false)
                listener?.onLoginSuccess()
            }
        })
    }

    /**
     * Releases the application's linked broker component; nothing happens if the activity has
     * already been collected.
     */
    fun clearSession() {
        activityRef.get()?.also { activity ->
            activity.mainApplication.releaseLinkedBrokerComponent()
        }
    }

    private class SecurityQuestionCancelListener(
        securityQuestion: TradeItSecurityQuestion,
        private val callback: BrokerListCallback
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            callback.onClear()
        }
    }

    private class SecurityQuestionAnswerListener(
        private val text: EditText,
        securityQuestion: TradeItSecurityQuestion,
        private val callback: BrokerListCallback
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            callback.onBrokerChosen(text.text.toString())
        }
    }

    private class SecurityOptionListener(
        private val options: List<String>,
        securityQuestion: TradeItSecurityQuestion,
        private val callback: BrokerListCallback
    ) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            // The cast holds because this listener is only attached to a dialog built by the
            // androidx AlertDialog.Builder in showSecurityQuestion.
            val alertDialog = dialog as AlertDialog
            val selectedPosition = alertDialog.listView.checkedItemPosition
            // No option chosen
            if (selectedPosition < 0) {
                callback.onClear()
                return
            }
            // Example: options ["A", "B"] with the second row checked gives position 1, so "B" is
            // passed to onBrokerChosen.
            options[selectedPosition].also {
                callback.onBrokerChosen(it)
            }
        }
    }

}
