/*
 * Shows a non-cancelable fingerprint prompt and reflects the result of authentication in an icon
 * and a hint text. A FingerprintHelper, created on API 23 and up with this dialog as its listener,
 * starts authentication in onResume using the caller's cipher and stops it in onPause. The helper
 * reports back through showMessage and onSuccess, which update the UI and schedule delayed work on
 * a main-thread coroutine scope. On success the dialog dismisses itself; on a cancelling message
 * or a "use PIN" tap it dismisses and calls callback.initKeyStore. Both cipher and callback are
 * lateinit and must be assigned by the caller.
 */
package com.renbetra.ui.dialog

import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.renbetra.R
import com.renbetra.auth2.FingerprintHelper
import com.renbetra.util.ext.postDelayed

import javax.crypto.Cipher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Shows "Fingerprint Authentication" dialog.
 */
class FingerprintAuthenticationDialog : DialogFragment(),  View.OnClickListener, FingerprintHelper.FingerprintListener {

    /**
     * Implemented by the host: initKeyStore runs after a cancelling message or the PIN button, and
     * onCancelClicked runs when the cancel button is tapped.
     */
    interface FingerprintCallback {
        fun initKeyStore()
        fun onCancelClicked()
    }

    /**
     * Must be assigned before onResume runs, which wraps it in a CryptoObject; reading an unassigned
     * lateinit throws.
     */
    lateinit var cipher: Cipher
    private lateinit var fingerprintHelper: FingerprintHelper
    lateinit var callback : FingerprintCallback
    /**
     * Each of these getters looks the view up again on every access and throws through requireView
     * when no view exists.
     */
    private val imageContainer get() = requireView().findViewById<ImageView>(R.id.imageContainer)
    private val text get() = requireView().findViewById<TextView>(R.id.text)
    private val use_pin get() = requireView().findViewById<Button>(R.id.use_pin)
    private val cancel_btn get() = requireView().findViewById<Button>(R.id.cancel_btn)
    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others; cancelling it in onDestroyView
     * stops work still running in scope.
     */
    private val job = SupervisorJob()
    /**
     * Dispatchers.Main means all launched blocks touch views on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)

    // Restores the default icon and hint after an error
    private val hideError = Runnable {
        imageContainer.setImageResource(R.drawable.icn_finger_print)
        with(text){
            setTextColor(context.getColor(R.color.color_grey_sub))
            this.text = context.getString(R.string.fingerprint_hint)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With this set, back presses and outside touches do not close the dialog; it closes only
        // through the delayed dismiss paths below.
        setCancelable(false)

        // FingerprintManager exists only from API 23 (M), so fingerprintHelper is set only there
        // and dismiss() runs instead on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            val fingerprintManager = requireContext().getSystemService(FingerprintManager::class.java)
            fingerprintHelper = FingerprintHelper(fingerprintManager, getContext(), this)
        }else{
            dismiss()
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, getTheme())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fingerprint_authenticate, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps pending launched blocks from running after the views are gone.
        job.cancel() //cancel job
        fingerprintHelper.clearListener()
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, so authentication runs only while the dialog is in the
        // foreground.
        fingerprintHelper.cancelAuthentication()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a new authentication with a fresh CryptoObject that wraps the same
        // cipher.
        fingerprintHelper.startAuthentication(FingerprintManager.CryptoObject(cipher))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindButtons()
    }

    private fun bindButtons(){
        use_pin.setOnClickListener(this)
        cancel_btn.setOnClickListener(this)
    }

    /**
     * The error icon and red text are shown at once, and hideError is posted with a 1600 ms delay
     * to restore the defaults.
     */
    private fun showError(errString: CharSequence){
        imageContainer.setImageResource(R.drawable.ic_fingerprint_error)
        with(text){
            text = errString
            setTextColor(context.getColor(R.color.rouge))
        }

        scope.launch {
            postDelayed({
                hideError.run()
            }, 1600)
        }
    }

    override fun showMessage(errorMessage: CharSequence?, cancel: Boolean) {
        // A null or empty message skips the error display, but the cancel flag is still handled.
        errorMessage?.takeIf { it.isNotEmpty() }?.let {
           showError(it)
        }

        if(cancel){
            // Waits the same 1600 ms as the error display so the message is seen before dismissAllowingStateLoss() and
            // initKeyStore().
            scope.launch {
                postDelayed({
                    dismissAllowingStateLoss()
                    callback.initKeyStore()
                }, 1600)
            }
        }
    }

    override fun onClick(view: View) {
        val id = view.id
        if (id == use_pin.id) {
            // A null message with cancel set to true skips the error display and goes straight to
            // the delayed dismiss and initKeyStore.
            showMessage(null, true)
        } else if(id == cancel_btn.id){
            // Only the callback runs here; this dialog does not dismiss itself, so closing it is
            // left to the host.
            callback.onCancelClicked()
        }
    }

    override fun onSuccess() {
        // Green success icon and text replace the hint while the delayed dismiss below is pending.
        imageContainer.setImageResource(R.drawable.ic_fingerprint_success)
        with(text){
            setTextColor(context.getColor(R.color.emerald))
            text = context.getString(R.string.fingerprint_success)
        }

        // The success state stays visible for 1300 ms before dismissAllowingStateLoss().
        scope.launch {
            postDelayed({
                dismissAllowingStateLoss()
            }, 1300)
        }

    }

}
