package com.renbetra.mvp.ui.verifycode

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renbetra.R
import com.renbetra.mvp.ui.instantaccess.InstantAccessActivity
import com.renbetra.network.client.rest.ContactRemoteSource
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.install.InstallationId as DeviceIdentifier
import com.renbetra.ui.base.BaseFragmentActivity
import com.renbetra.ui.dialog.SimpleAlertDialog
import com.renbetra.ui.screen.home.ScreenHomeActivity
import com.renbetra.auth.storage.Preferences
import javax.inject.Inject

class VerifyCodeActivity : BaseFragmentActivity(), VerifyCodeView {

    /**
     * Assigned only in onCreate, so the TextWatcher and click listener must never fire before that
     * point.
     */
    private lateinit var mPresenter: VerifyCodePresenter<VerifyCodeView>

    @Inject
    lateinit var mCloudClient: ContactRemoteSource
    @Inject
    lateinit var appCache: Preferences
    /**
     * Bound to the main looper so that resetDescRunnable touches the TextView on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each getter calls findViewById on every access and caches nothing, so none of them is usable
     * before setContentView.
     */
    private val code_input_desc get() = findViewById<TextView>(R.id.code_input_desc)
    private val verify_code_ed get() = findViewById<EditText>(R.id.verify_code_ed)
    private val verify_code_btn get() = findViewById<Button>(R.id.verify_code_btn)
    private val cancel_verify_code_btn get() = findViewById<Button>(R.id.cancel_verify_code_btn)
    private val loadingRoot get() = findViewById<View>(R.id.loadingRoot)
    private val loading_message get() = findViewById<TextView>(R.id.loading_message)

    // Colours of the hint before showInvalidCode first turned it red.
    private var descDefaultColors: ColorStateList? = null

    // Restores the hint text and the colour it had before showInvalidCode set it red.
    private val resetDescRunnable = Runnable {
        code_input_desc.text = getString(R.string.code_requirement_decs)
        descDefaultColors?.let { code_input_desc.setTextColor(it) }
    }

    /**
     * Only the final text length is checked, so pasting and typing behave the same. The button is
     * enabled only at exactly the presenter's code length: an empty field (length 0) or 6
     * characters leaves it disabled, and 5 characters enables it.
     */
    private val codeInputWatcher = object : TextWatcher {

        override fun afterTextChanged(editable: Editable?) {
            verify_code_btn.isEnabled = mPresenter.isValidLength(editable?.length ?: 0)
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * A single listener serves both buttons and tells them apart by view id.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            val id = view.id
            if (id == verify_code_btn.id) {
                view.requestFocus()
                mPresenter.onCodeEntered(verify_code_ed.text.toString())
            } else if(id == cancel_verify_code_btn.id){
                finish()
            }
        }
    }

    /**
     * Because the dialog is not cancelable, closing it through its close action is the only way
     * out, and that always finishes the activity.
     */
    private fun showErrorDialog(messageRes: Int) {
        val message = getString(messageRes)
        val d = SimpleAlertDialog.FACTORY.create(message)
        d.isCancelable = false
        d.setCloseAction {
            finish()
        }
        showSimpleAlert(message, d)
    }

    private fun setLoadingVisible(isShow: Boolean) {
        loadingRoot.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The presenter reads the createIntent extras from here; when there are no extras this returns
     * null and the session keeps its defaults.
     */
    override fun getArguments(): Bundle? = intent?.extras

    override fun showCodeTimeout() = showMessageRes(R.string.verify_code_timeout)

    override fun showSendingEmail() {
        loading_message.text = getString(R.string.server_working_send_email)
        setLoadingVisible(true)
    }

    /**
     * The hint is shown red for 1600 ms. For example, if a second invalid code arrives 1000 ms
     * after the first, the pending reset is cancelled and the hint returns 1600 ms after the
     * second one.
     */
    override fun showInvalidCode() {
        code_input_desc.text = getString(R.string.wrong_verification_code)
        // The colours are captured only on the first call; a later call would otherwise store the
        // red colour as the default.
        descDefaultColors = descDefaultColors ?: code_input_desc.textColors
        code_input_desc.setTextColor(ContextCompat.getColor(this, R.color.colorRed))
        // Bring back the code requirement hint shortly after the error text
        handler.removeCallbacks(resetDescRunnable)
        handler.postDelayed(resetDescRunnable, 1600)
    }

    override fun showVerifyFailed() = showErrorDialog(R.string.failed_verify_code)
    override fun showLoading() {
        loading_message.text = ""
        setLoadingVisible(true)
    }

    override fun hideLoading() {
        setLoadingVisible(false)
    }

    override fun setupListeners() {
        // Listeners are installed from attachAndStartPolling, after mPresenter is assigned, so a
        // click or keystroke never reaches an uninitialised presenter.
        cancel_verify_code_btn.setOnClickListener(clickListener)
        verify_code_btn.setOnClickListener(clickListener)
        verify_code_ed.addTextChangedListener(codeInputWatcher)
    }

    override fun onInitialize() = mainApplication.verifyCodeComponent.inject(this)

    override fun onRelease() = mainApplication.releaseVerifyCodeComponent()

    /**
     * Records that the contact is registered before leaving. finish() removes this screen, so Back
     * from the home screen does not return to code entry.
     */
    override fun openHome(email: String) {
        AnalyticsTracker.getInstance(this).logSignUp(email)
        appCache.setRegisteredContact(true)
        startActivity(Intent(this, ScreenHomeActivity::class.java))
        finish()
    }

    override fun getContext(): Context = this

    override fun showVerifyTimeout() {
        showErrorDialog(R.string.verify_contact_timeout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification)
        val deviceIdentifier = DeviceIdentifier.getDeviceId(this)
        mPresenter = VerifyCodePresenter(mCloudClient, appCache, deviceIdentifier)
        // attachAndStartPolling reads the extras written by createIntent and starts polling, so
        // this must follow setContentView.
        mPresenter.attachAndStartPolling(this)
    }

    /**
     * Detaching first releases the polling observer, so its callbacks cannot reach a destroyed
     * activity.
     */
    override fun onDestroy() {
        mPresenter.detachView()
        super.onDestroy()
    }

    override fun showLoadError() {
        val message = getString(R.string.load_infusion_error)
        val d = SimpleAlertDialog.FACTORY.create(message)
        d.isCancelable = false
        // Finishes this screen and sends the user to InstantAccessActivity.
        d.setCloseAction {
            finish()
            startActivity(Intent(this, InstantAccessActivity::class.java))
        }
        showSimpleAlert(message, d)
    }

    override fun showWrongCode() = showMessageRes(R.string.wrong_code)

    /**
     * The extra keys below are shared with VerifyCodePresenter, which reads them through these
     * constants.
     */
    companion object IntentFactory {

        val EXTRA_ENCRYPTED_KEY = "extraEncryptedKey"

        val EXTRA_EMAIL = "extraEmail"

        // Both values are read back in attachAndStartPolling; a missing one becomes an empty
        // string there.
        fun createIntent(context: Context, email: String, encryptedKey: String): Intent {
            val bundle = Bundle()
            bundle.putString(EXTRA_ENCRYPTED_KEY, encryptedKey)
            bundle.putString(EXTRA_EMAIL, email)
            val intent = Intent(context, VerifyCodeActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }
    }
}
