/*
 * Hosts the PIN screen: onCreate builds a PinPresenterImpl, attaches this activity as its PinView
 * and hands it the action extra, and the presenter then drives the screen through the PinView
 * methods. Each of the two show methods builds a verify or create fragment whose callbacks set the
 * activity result and finish. It injects that fragment through pinComponent and adds it to the
 * pin_container_root container. Back presses run the default handling and then notify the
 * presenter. Callers launch the screen with createIntent and read the result code.
 */
package com.renbetra.mvp.ui.pin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.renbetra.R
import com.renbetra.pin.CreatePinFragment
import com.renbetra.pin.VerifyPinFragment
import com.renbetra.ui.base.BaseActivity

class PinActivity : BaseActivity(), PinView {

    /**
     * Assigned in onCreate and detached in onDestroy; reading it before onCreate throws because it
     * is lateinit.
     */
    lateinit var presenter: PinPresenter<PinView>

    override fun showVerifyPin() {
        val fragment = VerifyPinFragment.newInstance(object: VerifyPinFragment.Callback {
            override fun onCancel() {
                // Result codes for the caller: 2311 means a PIN verified or a new PIN saved, 2313
                // cancelled from either fragment.
                setResult(2313)
                finish()
            }

            override fun onSuccess() {
                setResult(2311)
                finish()
            }
        })

        // The fragment is injected before addFragment, so its dependencies are in place before it
        // is added to the container.
        mainApplication.pinComponent.injectVerifyPinFragment(fragment)
        addFragment(R.id.pin_container_root, fragment, VerifyPinFragment::class.java.name)
    }

    override fun finishCanceled() {
        // Back returns the standard cancelled result, unlike the 2313 code from a fragment's
        // cancel button.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showCreatePin() {
        val listener = object : CreatePinFragment.Listener {

            override fun onSaved() {
                setResult(2311)
                finish()
            }

            override fun onCancel() {
                setResult(2313)
                finish()
            }
        }

        val fragment = CreatePinFragment.newInstance(listener)
        mainApplication.pinComponent.injectCreatePinFragment(fragment)
        addFragment(R.id.pin_container_root, fragment, CreatePinFragment::class.java.name)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        presenter.onBackAction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = PinPresenterImpl()
        setContentView(R.layout.activity_pin_container)
        // The view is attached before handleAction, so any view call the presenter makes there
        // reaches this activity.
        presenter.attachView(this)
        // A missing extra becomes an empty string rather than null.
        val action = intent.getStringExtra(ACTION_EXTRA) ?: ""
        presenter.handleAction(action)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        private const val ACTION_EXTRA = "action"

        fun createIntent(ctx: Context, actionExtra: String): Intent {
            val i = Intent(ctx, PinActivity::class.java)
            i.putExtra(ACTION_EXTRA, actionExtra)
            return i
        }
    }

}
