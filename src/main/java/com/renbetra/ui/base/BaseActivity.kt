/*
 * Serves as the common activity base: it forwards create and destroy to the onInitialize and
 * onRelease hooks, and implements MessageView by turning text and string resources into alert and
 * confirm dialogs. Every dialog this class shows passes through rememberDialog, which keys it by
 * its message text, so a newer dialog with the same text takes the place of an older one. Confirm
 * dialogs appear only while the fragment manager's state is not saved. Simple alerts fall back to
 * a commit that allows state loss, so they are still added after onSaveInstanceState. It also
 * offers helpers for hiding the keyboard, launching activities and finding fragments.
 */
package com.renbetra.ui.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.renbetra.MainApplication
import com.renbetra.mvp.base.MessageView
import com.renbetra.ui.dialog.ConfirmAlertDialog
import com.renbetra.ui.dialog.SimpleAlertDialog

abstract class BaseActivity : AppCompatActivity(), MessageView {

    /**
     * Maps message text to the last dialog shown for it; entries are overwritten but never removed
     * here.
     */
    private val dialogs = mutableMapOf<String, DialogFragment>()

    /**
     * Casts the Application object, so this throws if the app's application class is not
     * MainApplication.
     */
    open val mainApplication: MainApplication
        get() = application as MainApplication

    // Dismisses a dialog already shown under the same key before remembering the new one
    private fun rememberDialog(key: String, dialog: DialogFragment){
        if(dialogs.containsKey(key)){
            dialogs[key]?.dismissAllowingStateLoss()
        }
        dialogs[key] = dialog
    }

    open fun onInitialize() {}

    open fun onRelease() {}

    fun hideKeyboard() {
        currentFocus?.let {
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    /**
     * Only the extras of data are copied, so its action and component never reach the new intent.
     * Calling finish() first still lets the launch go ahead, because finish only schedules the
     * teardown.
     */
    fun startActivity(activityClass: Class<out Activity>, finishCurrent: Boolean = false, action: String? = null, data: Intent? = null) {
        val intent = Intent(this, activityClass)
        action?.let { intent.action = action }
        data?.let { intent.putExtras(data) }
        if (finishCurrent) finish()
        startActivity(intent)
    }

    fun findFragment(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    open fun addFragment(containerViewId: Int, fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction().apply {
            add(containerViewId, fragment, tag)
        }.commit()
    }

    /**
     * onInitialize runs after the framework's onCreate but before any code that a subclass places
     * after its own super.onCreate call. BaseTradeItActivity relies on this to inject its fields
     * early.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInitialize()
    }

    /**
     * onRelease runs only after the framework's onDestroy has finished.
     */
    override fun onDestroy() {
        super.onDestroy()
        onRelease()
    }

    /**
     * MessageView callers get this activity itself as their Context.
     */
    override fun getContext(): Context = this

    /**
     * Without a title a plain message alert is shown.
     */
    override fun showError(title: Int?, message: Int) {
        if (title == null) {
            showMessageRes(message)
        } else {
            showTitledAlert(getString(message), getString(title))
        }
    }

    override fun showMessage(errorMessage: String) {
        showSimpleAlert(errorMessage, SimpleAlertDialog.FACTORY.create(errorMessage))
    }

    /**
     * Takes the same path as showMessage but is not part of MessageView.
     */
    fun showMessage2(message: String) {
        showSimpleAlert(message, SimpleAlertDialog.FACTORY.create(message))
    }

    fun showMessageRes(@StringRes messageId: Int) {
        val message = getString(messageId)
        showSimpleAlert(message, SimpleAlertDialog.FACTORY.create(message))
    }

    fun showTitledAlert(message: String, title: String) {
        showSimpleAlert(message, SimpleAlertDialog.FACTORY.create(message, title))
    }

    /**
     * The negative lambda comes before the positive one in this parameter list. While state is
     * saved nothing is shown, unlike showSimpleAlert.
     */
    fun showConfirmDialogWithCallbacks(@StringRes messageRes: Int, @StringRes positiveResId: Int,
                           @StringRes negativeResId: Int, negative: () -> Unit,
                           positive: () -> Unit, cancelable: Boolean) {
        if (canCommitFragments()) {
            val dialog = ConfirmAlertDialog.FACTORY.create(messageRes, positiveResId, negativeResId)
            dialog.setPositiveAction(positive)
            dialog.setNegativeAction(negative)
            dialog.isCancelable = cancelable
            // The key is the resolved message text, so an open confirm dialog with the same text
            // is dismissed first, even if the other confirm method opened it.
            rememberDialog(getString(messageRes), dialog)
            // All confirm dialogs share one fragment tag, the class's simple name.
            dialog.show(supportFragmentManager, ConfirmAlertDialog::class.java.simpleName)
        }
    }

    /**
     * This variant sets no negative action and is cancelable by default.
     */
    fun showConfirmDialog(@StringRes messageRes: Int, @StringRes positiveResId: Int,
                          @StringRes negativeResId: Int, action: () -> Unit, cancelable: Boolean = true) {
        if (canCommitFragments()) {
            val dialog = ConfirmAlertDialog.FACTORY.create(messageRes, positiveResId, negativeResId)
            dialog.setPositiveAction(action)
            dialog.isCancelable = cancelable
            rememberDialog(getString(messageRes), dialog)
            dialog.show(supportFragmentManager, ConfirmAlertDialog::class.java.simpleName)
        }
    }

    /**
     * The dialog is remembered before the state check, so the state-loss path also replaces an
     * earlier dialog with the same text. show() commits normally and would throw once state is
     * saved, so that case adds the dialog in a transaction committed with commitAllowingStateLoss.
     */
    protected fun showSimpleAlert(message: String, dialog: SimpleAlertDialog) {
        rememberDialog(message, dialog)
        if (canCommitFragments()) {
            dialog.show(supportFragmentManager, SimpleAlertDialog::class.java.simpleName)
        } else {
            supportFragmentManager.beginTransaction().apply {
                add(dialog, SimpleAlertDialog::class.java.simpleName)
            }.commitAllowingStateLoss()
        }
    }

    /**
     * isStateSaved turns true after onSaveInstanceState and stays so until the state is restored.
     */
    protected fun canCommitFragments(): Boolean {
        return !supportFragmentManager.isStateSaved
    }

}
