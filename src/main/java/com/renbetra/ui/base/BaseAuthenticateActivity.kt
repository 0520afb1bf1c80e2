/*
 * Puts a fingerprint-or-PIN gate on top of the version-check activity. onCreate builds a
 * FingerprintCipher with this activity as its callback. A ready cipher opens
 * FingerprintAuthenticationDialog, while onFailed and initKeyStore both fall through to
 * checkPinRequired. That method either launches PinActivity to verify a stored PIN or offers to
 * create one. Results from both PIN screens return through onActivityResult.
 */
package com.renbetra.ui.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.renbetra.R
import com.renbetra.mvp.ui.pin.PinActivity
import com.renbetra.ui.dialog.FingerprintAuthenticationDialog
import com.renbetra.util.FingerprintCipher
import com.renbetra.auth.storage.SharedPreferencesStore
import javax.crypto.Cipher

/**
 * Separate request codes let onActivityResult tell a verify result from a create result.
 */
private const val VERIFY_PIN_REQUEST = 1111
private const val CREATE_PIN_REQUEST = 1112

abstract class BaseAuthenticateActivity : BaseVersionCheckActivity(), FingerprintAuthenticationDialog.FingerprintCallback, FingerprintCipher.FingerprintCallback {

    /**
     * Null until onCreate; the safe calls in the listening methods do nothing before then.
     */
    private var authenticator: FingerprintCipher? = null

    fun stopFingerprintListening() {
        authenticator?.register()
    }

    fun startFingerprintListening() {
        authenticator?.unregister()
    }

    override fun onCancelClicked() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This activity receives the cipher callbacks, so onCipherReady, onFailed and initKeyStore
        // below drive the flow.
        authenticator = FingerprintCipher(this).also { it.callback = this }
    }

    /** The cipher's answer on a return: a ready cipher asks for a fingerprint, no enrolled one asks for the PIN. */
    override fun onCipherReady(cipher: Cipher) {
        // The dialog reports back to this activity through FingerprintCallback, for example
        // onCancelClicked, which finishes it.
        FingerprintAuthenticationDialog().also { it.cipher = cipher; it.callback = this }.show(supportFragmentManager, "fingerprint")
    }

    /**
     * A fingerprint failure moves the user to the PIN path.
     */
    override fun onFailed() = checkPinRequired()

    override fun onAuthenticated() {}

    override fun initKeyStore() {
        checkPinRequired()
    }


    private fun checkPinRequired() {
        // A null or empty stored PIN both lead to the offer to create one.
        if (!TextUtils.isEmpty(SharedPreferencesStore(this).pin)) {
            verifyPin()
        } else {
            // Only a positive action is set, so choosing skip runs no code here and the activity
            // stays open without a PIN.
            showConfirmDialog(R.string.requirement_pin_decs, R.string.yes, R.string.skip, {
                createPin()
            })
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            VERIFY_PIN_REQUEST -> {
                // For verify, result 2311 shows the verified toast, 2313 finishes the activity,
                // and any other code does nothing in this branch.
                if (resultCode != 2311) {
                    if (resultCode == 2313) {
                        finish()
                    }
                } else {
                    runOnUiThread { Toast.makeText(this, getString(R.string.pin_verifiy_successfully), Toast.LENGTH_SHORT).show() }
                }
            }
            CREATE_PIN_REQUEST -> {
                // For create, only result 2311 shows the saved toast.
                if (resultCode == 2311) {
                    runOnUiThread {
                        Toast.makeText(this, getString(R.string.pin_saved_successfully), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        // Cancelling either PIN screen closes this activity. Every other result goes on to super
        // once, here.
        if ((requestCode == CREATE_PIN_REQUEST && resultCode == Activity.RESULT_CANCELED) ||
                (requestCode == VERIFY_PIN_REQUEST && resultCode == Activity.RESULT_CANCELED)) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun verifyPin() {
        // The string passed to createIntent is the only difference between verifyPin and
        // createPin.
        startActivityForResult(PinActivity.createIntent(this, "verify-pin"), VERIFY_PIN_REQUEST)
    }

    /**
     * Protected, so subclasses can start PIN creation without going through checkPinRequired.
     */
    protected fun createPin() {
        startActivityForResult(PinActivity.createIntent(this, "create-pin"), CREATE_PIN_REQUEST)
    }
}
