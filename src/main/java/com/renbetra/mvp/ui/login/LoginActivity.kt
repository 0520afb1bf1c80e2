/*
 * Login screen that forwards user input to a LoginPresenter and implements LoginView, so the
 * presenter can drive progress, errors and navigation. onCreate builds the presenter from injected
 * network sources and the device id and attaches this activity. It then hands over the launch
 * intent for deep links and asks the presenter to load holidays; later intents arrive through
 * onNewIntent. Button taps and the keyboard Done action both lead to submitLogin, which passes the
 * raw field text to the presenter. Navigation either opens instant access or replaces the task
 * with the home screen, and resetServices tears down running services and application state.
 */
package com.renbetra.mvp.ui.login

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import com.renbetra.R
import com.renbetra.databinding.ActivityLoginBinding
import com.renbetra.di.NetworkUtils
import com.renbetra.model.request.UserModel
import com.renbetra.mvp.ui.instantaccess.InstantAccessActivity
import com.renbetra.mvp.ui.resetpwd.ResetPasswordActivity
import com.renbetra.network.client.rest.ContactRemoteSource
import com.renbetra.network.client.rest.repository.EndpointsApi
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.network.client.rest.repository.SubscriptionApi
import com.renbetra.install.InstallationId as DeviceIdentifier
import com.renbetra.services.FilterService
import com.renbetra.services.LevelOneService
import com.renbetra.ui.base.BaseStockActivity
import com.renbetra.ui.screen.home.ScreenHomeActivity
import javax.inject.Inject

class LoginActivity : BaseStockActivity(), LoginView {
    private lateinit var binding: ActivityLoginBinding
    private lateinit var presenter: LoginPresenter<LoginView>

    @Inject
    lateinit var cloudClient: ContactRemoteSource

    @Inject
    lateinit var proxyServerRepository: StockApi

    @Inject
    lateinit var accountRepository: EndpointsApi

    @Inject
    lateinit var subscriptionRepository: SubscriptionApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val deviceId = DeviceIdentifier.getDeviceId(this)
        presenter = LoginPresenter(appContainer, appCache, cloudClient, proxyServerRepository, subscriptionRepository, deviceId)
        presenter.attachView(this)
        // Deep links in the launching intent are handled on first creation; onNewIntent covers
        // intents delivered to an existing instance.
        presenter.handleDeepLink(intent)
        presenter.ensureHolidaysLoaded()
        binding.loginButton.setOnClickListener { view: View? -> submitLogin() }
        binding.forgotPassword.setOnClickListener { view: View? -> startActivity(ResetPasswordActivity::class.java) }
        // Returning false leaves the editor action unconsumed, so the default handling of Done
        // still follows the login attempt.
        binding.passwordField.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) submitLogin()
            false
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) presenter.handleDeepLink(intent)
    }

    override fun getEmail(): String {
        return binding.emailField.text.toString()
    }

    override fun getPassword(): String {
        return binding.passwordField.text.toString()
    }

    /**
     * rememberMe is accepted but not applied to any view.
     */
    override fun fillCredentials(email: String, password: String, rememberMe: Boolean) {
        binding.emailField.setText(email)
        binding.passwordField.setText(password)
    }

    override fun focusInput() {
        binding.container.requestFocus()
    }

    override fun showVerifying() {
        val message = getString(R.string.verifying_access)
        showProgress(message)
    }

    override fun showPreparingAccess() {
        val message = getString(R.string.prepare_verify_instance_access)
        showProgress(message)
    }

    /**
     * Only hides the panel. clearComposingText drops composing spans, not the message text, which
     * the next showProgress overwrites.
     */
    override fun hideProgress() {
        val panel = binding.loginProgressPanel
        panel.loadingView.visibility = View.GONE
        panel.loadingMessage.clearComposingText()
    }

    /**
     * The keyboard is hidden first. The error reset and field read go through runOnUiThread, which
     * runs the block immediately when already on the main thread.
     */
    override fun submitLogin() {
        hideKeyboard()
        runOnUiThread {
            hideError()
            val email = binding.emailField.text.toString()
            val password = binding.passwordField.text.toString()
            presenter.submitCredentials(email, password)
        }
    }

    /**
     * Called back by the presenter with a built UserModel; the progress message appears before
     * fetchLogin starts the request.
     */
    override fun login(userModel: UserModel) {
        val loggingIn = getString(R.string.logging_in)
        showProgress(loggingIn)
        presenter.fetchLogin(userModel)
    }

    override fun onInitialize() {
        mainApplication.loginComponent.inject(this)
    }

    override fun onRelease() {
        mainApplication.releaseLoginComponent()
    }

    /**
     * The presenter is detached before the base class runs its own destruction.
     */
    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun checkForAppUpdate() {
        super.promptUpdateIfNeeded()
    }

    override fun showFieldsEmpty() {
        showError(R.string.fields_cant_be_empty)
    }

    override fun showInvalidCredentials() {
        showError(R.string.invalid_credentials)
    }

    override fun showKickOutAlert() {
        showMessageRes(R.string.kick_out_alert)
    }

    override fun showVerifyTimeout() {
        showMessageRes(R.string.verify_code_timeout)
    }

    override fun showVerifyCodeError() {
        showMessageRes(R.string.verify_code_error)
    }

    /**
     * Separates two failure causes: with a network available, preparation itself is reported as
     * failed; without one, the timeout message is shown.
     */
    override fun checkConnectivity() {
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        if (NetworkUtils.Companion.isNetworkAvailable(connectivityManager)) {
            showMessageRes(R.string.prepare_verify_instance_access_error)
        } else {
            showVerifyTimeout()
        }
    }

    override fun startInstantAccess() {
        startActivity(Intent(this, InstantAccessActivity::class.java))
    }

    override fun navigateToHome() {
        val intent = Intent(this, ScreenHomeActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // cannot return to login; finish also ends this instance explicitly.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        finish()
        startActivity(intent)
    }

    /**
     * The filter and level-one services are stopped before session, cache, sockets, alerts, timers
     * and listeners are reset on the application.
     */
    override fun resetServices() {
        FilterService.stopFilter(this)
        LevelOneService.stopService(this)
        mainApplication.resetSession()
        mainApplication.resetCache()
        mainApplication.resetSockets()
        mainApplication.resetAlerts()
        mainApplication.resetTimers()
        mainApplication.resetListeners()
    }

    override fun showErrorText(errorMessage: String) {
        binding.errorText.text = errorMessage
        binding.errorText.visibility = View.VISIBLE
    }

    /**
     * Always returns true, whatever the user does on this screen.
     */
    override fun shouldRememberUser(): Boolean {
        return true
    }

    fun hideError() {
        binding.errorText.visibility = View.GONE
    }

    /**
     * Shows the same message as showFieldsEmpty.
     */
    override fun showFieldsEmptyError() {
        showError(R.string.fields_cant_be_empty)
    }

    fun showProgress(message: String) {
        binding.loginProgressPanel.loadingView.visibility = View.VISIBLE
        binding.loginProgressPanel.loadingMessage.text = message
    }

    private fun showError(messageRes: Int) {
        binding.errorText.setText(messageRes)
        binding.errorText.visibility = View.VISIBLE
    }
}
