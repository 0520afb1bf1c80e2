/*
 * Drives the instant-access screen: it signs in, runs an InfusionKeyObserver to obtain a key, and
 * uses that key to register a contact with the remote source. attachView starts sign-in and key
 * verification right away. If registerContact is called before a key is stored, the call is parked
 * in pendingAction and replayed from onKeyReceived. The key lives in InstantAccessState, which is
 * built on the shared Preferences, and it is also used for an HMAC of the device id sent with the
 * request. The register result then leads to the home screen, code verification or an error
 * message.
 */
package com.renbetra.mvp.ui.instantaccess

import android.text.TextUtils
import com.renbetra.R
import com.renbetra.auth.InfusionKeyObserver
import com.renbetra.auth.SignInManager
import com.renbetra.auth.storage.Preferences
import com.renbetra.di.EmailValidator.Companion as EmailValidator
import com.renbetra.network.client.rest.ContactRemoteSource
import com.renbetra.network.client.rest.RegisterContactCallback
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.install.InstallationId as DeviceIdentifier
import com.renbetra.provider.FirebaseLinkProvider
import com.renbetra.util.HashUtil
import java.net.HttpURLConnection

internal class InstantAccessPresenter<V : InstantAccessView>(
    private val mCloudClient: ContactRemoteSource,
    appCache: Preferences
) : InstantAccessBasePresenter<V>(), SignInManager.SignInListener, InfusionKeyObserver.Callback {
    /**
     * Holds the received key and the registered flag; registerContact reads the key, onKeyReceived
     * writes it and onRegistered sets the flag.
     */
    private val contactStore = InstantAccessState(appCache)
    private var contactVerifier: InfusionKeyObserver? = null
    /**
     * Kept as a field so detachView can drop the callback of a register request that is still in
     * flight.
     */
    private var registerCallback: RegisterContactCallback? = null
    /**
     * Parked registerContact call. It runs once in onKeyReceived and is dropped on sign-in
     * failure, timeout, error or detach.
     */
    private var pendingAction: Runnable? = null

    /**
     * Empty input is rejected before the validator is consulted.
     */
    override fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && EmailValidator.isValidEmail(email)
    }

    override fun registerContact(contactEmail: String, contactName: String) {
        val resolvedKey = contactStore.key
        // A null or empty key means verification has not finished, so the call is parked instead
        // of sent.
        if (TextUtils.isEmpty(resolvedKey)) {
            // Retried once the key has been received
            pendingAction = Runnable {
                view?.showLoading()
                registerContact(contactEmail, contactName)
            }
            // Restarts sign-in, or a fresh key observer when already signed in, so the parked call
            // can eventually receive a key.
            ensureContactsReady()
        } else {
            val currentView = view
            // With no view attached nothing is sent, since the device id needs the view's context.
            if (currentView != null) {
                currentView.showLoading()
                val ctx = currentView.context!!
                val deviceId = DeviceIdentifier.getDeviceId(ctx)
                // The hash depends on both the stored key and this device's id.
                val infusionHash = HashUtil.hmacSha512(resolvedKey!!, deviceId)
                registerCallback = object : RegisterContactCallback {
                    override fun onSuccess(result: String) {
                        val resultView = view
                        resultView?.hideLoading()
                        timber.log.Timber.d("result= $result")
                        // REGISTERED finishes at once, and UNREGISTERED or UPDATED sends the user
                        // to enter a code for this email and key. Any other string is shown as a
                        // failure.
                        if (result == "REGISTERED") onRegistered()
                        else if (result == "UNREGISTERED" || result == "UPDATED") resultView?.openVerifyCode(
                            contactEmail,
                            resolvedKey
                        )
                        else resultView?.showError(R.string.failed_register_contact)
                    }

                    override fun onError(httpCode: Int) {
                        view?.hideLoading()
                        showRegisterError(httpCode)
                    }
                }
                val link = FirebaseLinkProvider.getDynamicLink(ctx)
                // Falls back to the app_link string when no dynamic link is available.
                val linkValue = link?.toString() ?: ctx.getString(R.string.app_link)
                registerCallback?.let {
                    mCloudClient.registerContact(
                        contactEmail, contactName, deviceId, infusionHash, linkValue, it
                    )
                }
            }
        }
    }

    override fun attachView(view: V) {
        super.attachView(view)
        this.view.setupListeners()
        // Sign-in and key verification start as soon as a view attaches, before any
        // registerContact call.
        ensureContactsReady()
    }

    private fun ensureContactsReady() {
        val signInManager = SignInManager.instance
        if (!signInManager.isSignedIn) {
            view?.showLoading()
            signInManager.setCallback(this)
            signInManager.signIn()
        } else {
            startVerification()
        }
    }

    override fun onSignInSuccess() {
        startVerification()
    }

    /**
     * Unlike onTimeout and onError, this drops the parked call even when no view is attached.
     */
    override fun onSignInFailure() {
        val currentView = view
        if (currentView != null) {
            currentView.hideLoading()
            currentView.showPrepareFailure()
        }
        pendingAction = null
    }

    /**
     * Each call builds a new observer and replaces the previous reference; its callbacks come back
     * to this presenter.
     */
    private fun startVerification() {
        view?.showLoading()
        contactVerifier = InfusionKeyObserver()
        contactVerifier?.setCallback(this)
        contactVerifier?.start()
    }

    override fun onKeyReceived(key: String) {
        val currentView = view
        // The key is stored and the parked call is replayed only while a view is attached.
        // Otherwise the key is discarded and pendingAction is kept.
        if (currentView != null) {
            currentView.hideLoading()
            contactStore.key = key
            pendingAction?.run()
            pendingAction = null
        }
    }

    override fun onTimeout() {
        val currentView = view
        if (currentView != null) {
            currentView.hideLoading()
            currentView.showPrepareTimeout()
            pendingAction = null
        }
    }

    override fun onError(message: String) {
        val currentView = view
        if (currentView != null) {
            currentView.hideLoading()
            currentView.showPrepareError()
            pendingAction = null
        }
    }

    /**
     * Releases the key observer and clears the callback and parked call, so the presenter keeps no
     * reference to them after detach.
     */
    override fun detachView() {
        super.detachView()
        registerCallback = null
        contactVerifier?.release()
        contactVerifier = null
        pendingAction = null
    }

    /**
     * For example, 502 or 503 shows the blacklist message, while 400 or 500 shows the generic
     * register failure.
     */
    private fun showRegisterError(code: Int) {
        timber.log.Timber.d("register error code $code")
        view?.showError(
            if (code == HttpURLConnection.HTTP_BAD_GATEWAY || code == HttpURLConnection.HTTP_UNAVAILABLE) R.string.email_in_black_list_error
            else R.string.register_contact_failed
        )
    }

    /**
     * Analytics is logged only when a context is available, but the registered flag and navigation
     * happen regardless.
     */
    private fun onRegistered() {
        val context = view?.context
        if (context != null) {
            AnalyticsTracker.getInstance(context).logReRegistered()
        }
        // The contact is marked registered only after a REGISTERED result.
        contactStore.setRegisteredContact(true)
        view?.openHomeScreen()
    }
}
