/*
 * Lets the user request a password reset by email. onInitialize injects the EmailApi through
 * resetPasswordComponent, and onRelease releases that component. onCreate sets the layout and
 * builds the presenter around the injected API. Binding the view makes the presenter call
 * setupListeners, after which the reset button hands the email text to the presenter. The
 * presenter answers through showInvalidEmail, showResetSuccess or showInvalidAccount, and closing
 * the success dialog finishes the activity.
 */
package com.renbetra.mvp.ui.resetpwd

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.renbetra.R
import com.renbetra.ViewIds
import com.renbetra.network.client.rest.repository.EmailApi
import com.renbetra.ui.base.BaseStockActivity
import com.renbetra.ui.dialog.SimpleAlertDialog
import javax.inject.Inject

class ResetPasswordActivity : BaseStockActivity(), ResetPasswordView {

    private lateinit var presenter: ResetPasswordPresenter<ResetPasswordView>

    /**
     * Filled by onInitialize and read when the presenter is built in onCreate, so injection must
     * have run by then.
     */
    @Inject
    lateinit var loginRepository: EmailApi

    override fun onRelease() {
        mainApplication.releaseResetPasswordComponent()
    }

    override fun onInitialize() {
        mainApplication.resetPasswordComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgotten_password)
        presenter = ResetPasswordPresenter(loginRepository)
        // bindView calls setupListeners, which looks up views, so the layout must be set first.
        presenter.bindView(this)

    }

    override fun setupListeners() {

        findViewById<ImageView>(ViewIds.back_button).setOnClickListener { onBackPressed() }

        findViewById<Button>(ViewIds.reset_button).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The field is read on each click, so the presenter always gets the text that is
                // current at that moment.
                findViewById<EditText>(ViewIds.email_field).apply {
                    presenter.resetPassword(this.text.toString())
                }
            }
        })
    }

    override fun showInvalidEmail() {
        // Setting error shows the message on the field itself, and focus moves there so the user
        // can correct it.
        findViewById<EditText>(ViewIds.email_field).apply {
            error = getString(R.string.input_valid_email)
            requestFocus()
        }
    }

    override fun showResetSuccess() {
        SimpleAlertDialog.FACTORY.create(R.string.reset_password_successful_message).apply {
            // The close action finishes this activity, so dismissing the success dialog also
            // leaves the screen.
            setCloseAction(object : () -> Unit {
                fun finishActivity() {
                    finish()
                }

                override fun invoke() {
                    finishActivity()
                }
            })
            showIfNotShown(supportFragmentManager)
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showInvalidAccount() {
        SimpleAlertDialog.FACTORY.create(R.string.invalid_account).apply {
            showIfNotShown(supportFragmentManager)
        }
    }
}
