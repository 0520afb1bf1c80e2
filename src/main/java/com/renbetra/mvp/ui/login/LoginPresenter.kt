/*
 * Drives the login screen through two flows: a credential login checked against the subscription
 * API, and a device-based access flow started by certain deep links. The device flow chains
 * asynchronous steps. A sign-in check leads to device registration, which yields a key; polling
 * then returns an invitation code, and the device id signed with that key is sent for
 * verification. A 200 result marks the contact as registered and sends the user home. Network
 * calls run in a coroutine scope on Dispatchers.Default, and their results are applied to the view
 * on Dispatchers.Main. The loginPending flag is set by submitCredentials and cleared by successful
 * login or holidays responses; fetchLogin does nothing unless it is set.
 */
package com.renbetra.mvp.ui.login

import android.content.Intent
import com.renbetra.auth.InfusionKeyObserver
import com.renbetra.auth.InvitationCodeObserver
import com.renbetra.auth.SignInManager
import com.renbetra.di.AppConfig
import com.renbetra.di.AppVersion
import com.renbetra.model.request.UserModel
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.ContactRemoteSource
import com.renbetra.network.client.rest.VerifyCodeCallback
import com.renbetra.network.client.rest.repository.StockApi
import com.renbetra.network.client.rest.repository.SubscriptionApi
import com.renbetra.util.HashUtil
import com.renbetra.auth.storage.Preferences
import timber.log.Timber
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginPresenter<V : LoginView>(
    private val appContainer: AppConfig,
    private val appCache: Preferences,
    private val cloudClient: ContactRemoteSource,
    private val proxyServerRepository: StockApi,
    private val subscriptionRepository: SubscriptionApi,
    deviceId: String
) : LoginBasePresenter<V>() {

    /**
     * Set only by submitCredentials. Cleared on a Success result from either fetchLogin or
     * fetchHolidays, but not on an Error result.
     */
    private var loginPending: Boolean = false
    /**
     * Held so that detachView can release the running poll.
     */
    private var pollingRequest: InvitationCodeObserver? = null
    /**
     * Keeps a reference to the callback handed to verifyCode for as long as the presenter lives.
     */
    private var cloudCallback: VerifyCodeCallback? = null
    private var deviceRegistrar: InfusionKeyObserver? = null

    /**
     * Carries the device id and, once registration succeeds, the key that requestSessionToken uses
     * for signing.
     */
    private var deviceIdentity: LoginState = LoginState(deviceId)
    /**
     * SupervisorJob keeps a failing request coroutine from cancelling the other requests in this
     * scope.
     */
    private val job: Job = SupervisorJob()
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Stops the device registration and code polling, whose timeouts and answers would reach the
     * destroyed view. The login and holidays requests run on, so holidays are still stored.
     */
    override fun detachView() {
        super.detachView()
        deviceRegistrar?.release()
        pollingRequest?.release()
    }

    /**
     * Processes extras from the intent launched the activity and activates the proper UI mode.
     */
    private fun handleLaunchExtras(intent: Intent?) {
        // Both extras read false when the intent is null or the extra is absent.
        val doLogout = intent?.getBooleanExtra("logout", false) ?: false
        val requiresReLogin = intent?.getBooleanExtra("kickOut", false) ?: false
        val existingEmail = appCache.email
        val existingPassword = appCache.password
        val userIsReturning = appCache.isRememberUser
        val popup = view
        // The stored credentials and remember flag are filled in before any branch runs, so every
        // mode starts with them shown.
        popup?.fillCredentials(existingEmail, existingPassword, userIsReturning)
        // The kick-out alert takes precedence over auto-login. For example, isRememberUser true
        // with logout true skips submitLogin and falls to focusInput plus the update check.
        if (requiresReLogin) {
            popup?.showKickOutAlert()
        } else if (userIsReturning && !doLogout) {
            popup?.submitLogin()
        } else {
            popup?.focusInput()
            popup?.checkForAppUpdate()
        }
    }

    private fun startDeviceRegistration() {
        val popup = view
        popup?.showPreparingAccess()

        // A new observer is created on each call, replacing the reference that detachView would
        // release.
        val registrar = InfusionKeyObserver()
        deviceRegistrar = registrar
        registrar.callback = object : InfusionKeyObserver.Callback {
            override fun onTimeout() {
                popup?.hideProgress()
                popup?.checkConnectivity()
            }

            override fun onError(message: String) {
                popup?.hideProgress()
                popup?.showVerifyTimeout()
            }

            override fun onKeyReceived(key: String) {
                // The key must be stored before polling starts, because requestSessionToken signs
                // the device id with it.
                deviceIdentity.key = key
                startPolling()
            }
        }
        registrar.start()
    }

    private fun requestSessionToken(invitationCode: Long) {
        val popup = view

        // Both outcomes hide the progress first. Error codes go to handleErrorCode and success
        // codes go to onTokenResponse.
        val callback = object : VerifyCodeCallback {
            override fun onError(httpCode: Int) {
                popup?.hideProgress()
                handleErrorCode(httpCode)
            }

            override fun onSuccess(httpCode: Int) {
                popup?.hideProgress()
                onTokenResponse(httpCode)
            }
        }
        cloudCallback = callback

        val currentDeviceId = deviceIdentity.deviceId
        // The device id is signed with the key received during device registration
        val signature = HashUtil.hmacSha512(deviceIdentity.key, currentDeviceId)
        // The invitation code is sent as its decimal string.
        this.cloudClient.verifyCode(invitationCode.toString(), currentDeviceId, signature, callback)
    }

    private fun onTokenResponse(httpCode: Int) {
        // Only an exact 200 counts; any other success code, such as 204, shows the verify-code
        // error. The registered flag is set first so that onDeviceRegistered takes its
        // navigateToHome branch.
        if (200 == httpCode) {
            this.appCache.isRegisteredContact = true
            this.onDeviceRegistered()
        } else {
            view?.showVerifyCodeError()
        }
    }

    private fun handleErrorCode(httpCode: Int) {
        val popup = view
        // Only 503 is treated as a code problem. Any other status, such as 500 or 404, is treated
        // as a connectivity issue.
        if (503 == httpCode) {
            popup?.showVerifyCodeError()
        } else {
            popup?.checkConnectivity()
        }
    }

    private fun ensureSignedIn() {
        val popup = view
        val signInManager = SignInManager.instance
        // When already signed in, registration starts at once; otherwise it starts only from the
        // sign-in success callback.
        if (!signInManager.isSignedIn()) {
            popup?.showPreparingAccess()
            signInManager.setCallback(object : SignInManager.SignInListener {
                override fun onSignInSuccess() {
                    startDeviceRegistration()
                }

                override fun onSignInFailure() {
                    popup?.hideProgress()
                    popup?.showVerifyTimeout()
                }
            })
            signInManager.signIn()
        } else {
            startDeviceRegistration()
        }
    }

    /**
     * Starts polling for the invitation code bound to this device.
     */
    private fun startPolling() {
        val popup = view
        popup?.showVerifying()

        // The poll is keyed by the device id alone; the registration key is not sent here.
        val request = InvitationCodeObserver(this.deviceIdentity.deviceId)
        pollingRequest = request
        request.setCallback(object : InvitationCodeObserver.Callback {
            override fun onTimeout() {
                popup?.hideProgress()
                popup?.checkConnectivity()
            }

            override fun onError(message: String) {
                popup?.hideProgress()
                popup?.showVerifyCodeError()
            }

            override fun onCodeReceived(invitationCode: Long) {
                this@LoginPresenter.requestSessionToken(invitationCode)
            }
        })
        request.start()
    }

    /**
     * Requests subscription details for the given credentials
     * and stores them if the user asked to be remembered.
     */
    fun fetchLogin(credentials: UserModel) {
        // Guards against calls not preceded by submitCredentials, or made after a Success result
        // has already cleared the flag.
        if (!loginPending) return

        // With no view attached, no request is made. Otherwise the captured view receives the
        // result even if it is detached later.
        view?.let { instance ->
            scope.launch {
                // This request runs on Dispatchers.Default; the view is touched only inside the
                // Main block below.
                val response = subscriptionRepository.getSubscription(credentials)
                withContext(Dispatchers.Main) {
                    when (response) {
                        is ApiResult.Success -> {
                            // The flag is cleared only on Success, so after an Error a later
                            // fetchLogin call proceeds without a new submit.
                            loginPending = false
                            instance.hideProgress()
                            if (response.value.success) {
                                // The email, password and account id are stored only when the user
                                // chose to be remembered; otherwise the login proceeds without
                                // touching the cache.
                                if (instance.shouldRememberUser()) {
                                    appCache.email = instance.getEmail()
                                    appCache.password = instance.getPassword()
                                    appCache.recurlyAccountId = response.value.recurlyAccountId
                                    appCache.isRememberUser = true
                                }
                                // Credential login marks the app as MOBILE, while the device flow
                                // in onDeviceRegistered marks it FREE.
                                appContainer.appVersion = AppVersion.MOBILE
                                instance.resetServices()
                                instance.navigateToHome()
                            } else {
                                instance.showInvalidCredentials()
                            }
                        }
                        is ApiResult.Error -> {
                            instance.hideProgress()
                            // The error text is shown only when a message exists; the log line is
                            // written either way.
                            response.message?.let { message ->
                                instance.showErrorText(message)
                            }
                            Timber.d("Subscription (login) request error: ${response.message}")
                        }
                    }
                }
            }
        }
    }

    fun ensureHolidaysLoaded() {
        val intervals = appCache.holidays
        // An empty cache always triggers a fetch.
        if (intervals.isEmpty()) {
            fetchHolidays()
        } else {
            // Each cached interval string is searched for the current year's digits as a
            // substring. A single match anywhere in the list counts as loaded; otherwise holidays
            // are fetched.
            val currentYear = Calendar.getInstance().get(Calendar.YEAR).toString()
            var isCurrentYearLoaded = false
            for (interval in intervals) {
                if (interval.contains(currentYear)) {
                    isCurrentYearLoaded = true
                }
            }
            if (!isCurrentYearLoaded) {
                fetchHolidays()
            }
        }
    }

    fun submitCredentials(email: String, password: String) {
        val instance = view

        // isBlank treats whitespace-only input as empty. The email is checked first, so when both
        // fields are empty only showFieldsEmpty is called.
        if (email.isBlank()) {
            instance?.showFieldsEmpty()
        } else if (password.isBlank()) {
            instance?.showFieldsEmptyError()
        } else {
            loginPending = true
            val credentials = UserModel(email, password)
            instance?.login(credentials)
        }
    }

    fun onDeviceRegistered() {
        // The version is set before the view check, so it changes even when no view is attached.
        appContainer.appVersion = AppVersion.FREE
        view?.let { instance ->
            if (!appCache.isRegisteredContact) {
                instance.resetServices()
                instance.startInstantAccess()
            } else {
                instance.resetServices()
                instance.navigateToHome()
            }
        }
    }

    fun handleDeepLink(intent: Intent?) {
        // A null intent falls through to handleLaunchExtras, where every extra reads false.
        if (intent == null) {
            handleLaunchExtras(intent)
        } else {
            val deepLink = intent.data
            val action = intent.action

            if (deepLink != null && action != null) {
                val uri = deepLink.toString()
                // Matches are plain substring tests, either ACTION_VIEW with the first host or
                // ACTION_MAIN with the second. Any other pairing, and any intent missing its data
                // or action, falls back to handleLaunchExtras.
                if ((Intent.ACTION_VIEW == action && uri.contains("deeplink.example"))
                    || (Intent.ACTION_MAIN == action && uri.contains("https://app.example"))
                ) {
                    ensureSignedIn()
                } else {
                    handleLaunchExtras(intent)
                }
            } else {
                handleLaunchExtras(intent)
            }
        }
    }

    fun fetchHolidays() {
        view?.let { instance ->
            scope.launch {
                val response = proxyServerRepository.getHolidays()

                withContext(Dispatchers.Main) {
                    when (response) {
                        is ApiResult.Success -> {
                            // A null body leaves the cached holidays unchanged, but the pending
                            // flag is still cleared and the progress still hidden.
                            response.value?.let { body ->
                                appCache.holidays = body.holidays
                            }
                            loginPending = false
                            instance.hideProgress()
                        }
                        is ApiResult.Error -> {
                            instance.hideProgress()
                            Timber.d("Holidays request error: ${response.message}")
                        }
                    }
                }
            }
        }
    }

}
