/*
 * Coordinates email verification by running two paths at once. A RegisterContactObserver polls
 * registration status keyed by the device id, and a manually entered code is sent through
 * ContactRemoteSource.verifyCode. Both paths report back through the attached VerifyCodeView.
 * attachAndStartPolling must be called first: it loads the email and encryptedKey into the
 * session, installs listeners and starts polling. detachView releases the observer.
 */
package com.renbetra.mvp.ui.verifycode

import com.renbetra.auth.RegisterContactObserver
import com.renbetra.constants.VerificationCodes
import com.renbetra.model.RegisterContactResult
import com.renbetra.network.client.rest.ContactRemoteSource
import com.renbetra.network.client.rest.VerifyCodeCallback
import com.renbetra.provider.AnalyticsTracker
import com.renbetra.util.HashUtil
import com.renbetra.auth.storage.Preferences

class VerifyCodePresenter<V : VerifyCodeView>(mCloudClient: ContactRemoteSource, appCache: Preferences, deviceId: String) : VerifyCodeBasePresenter<V>() {

    /**
     * Holds the device id, and after attach also the encryptedKey and the email (stored as value).
     */
    private val session = VerifyCodeState(deviceId)

    private val cloudClient: ContactRemoteSource = mCloudClient
    private val appCache: Preferences = appCache
    private val codeLength = 5
    private var contactVerifier: RegisterContactObserver? = null
    private var verifyCallback: VerifyCodeCallback? = null

    /**
     * Adapts the network callback. Each result first hides the loading overlay, then is routed to
     * the presenter's private handlers.
     */
    class VerifyCodeResponseHandler(private val verifyCodeView: VerifyCodeView,
                                    private val verifyCodePresenter: VerifyCodePresenter<*>,
                                    s: String) : VerifyCodeCallback {

        override fun onError(i: Int) {
            verifyCodeView.hideLoading()
            verifyCodePresenter.handleServerError(i)
        }

        override fun onSuccess(i: Int) {
            verifyCodeView.hideLoading()
            verifyCodePresenter.handleResponseCode(i)
        }
    }

    /**
     * Safe to call repeatedly: once the observer is null, only hideLoading runs again.
     */
    private fun stopPolling() {
        view?.hideLoading()
        contactVerifier?.release()
        contactVerifier = null
    }

    /**
     * Only HTTP-style 200 opens home with the stored email; any other success code, such as 400,
     * shows the wrong-code message.
     */
    private fun handleResponseCode(code: Int) = view?.apply {
        if (200 == code) {
            openHome(session.value)
        } else {
            showWrongCode()
        }
    }

    /**
     * A 503 shows the blocking failure dialog; every other error code, such as 500, shows only the
     * timeout message.
     */
    private fun handleServerError(code: Int) = view?.apply {
        if (503 == code) {
            showVerifyFailed()
        } else {
            showCodeTimeout()
        }
    }

    private fun createPollCallback() = object : RegisterContactObserver.Callback {

        override fun onTimeout() {
            timber.log.Timber.d("Verify timeout")
            view?.apply {
                hideLoading()
                showVerifyTimeout()
            }
        }

        override fun onError(message: String) {
            timber.log.Timber.d("Verify exception= $message")
            view?.apply {
                hideLoading()
                showVerifyFailed()
            }
        }

        // Decision order: null result, then verified, then missing fields (keep polling), then an
        // emailCode present, then an errorCode.
        override fun onResult(result: RegisterContactResult?) {
            when {
                result == null -> handleNullResult()
                result.verified -> handleVerified()
                else -> {
                    val errorCode = result.errorCode
                    // With both fields null polling continues silently, and the observer keeps
                    // delivering results.
                    if (errorCode == null && result.emailCode == null) {
                        timber.log.Timber.d("Server hasn't generate email_code field or error code. Continue waiting")
                    } else if (result.emailCode != null) {
                        // Polling stops and the spinner hides without any message, which leaves
                        // manual code entry as the way forward.
                        handleCancelled()
                    } else {
                        handleErrorCode(errorCode)
                    }
                }
            }
        }
    }

    /**
     * Called once, from attachAndStartPolling; a second call would replace the observer without
     * releasing the old one.
     */
    private fun startPolling() {
        contactVerifier = RegisterContactObserver(session.deviceId)
        contactVerifier?.setCallback(createPollCallback())
        contactVerifier?.start()
    }

    /**
     * Stops polling before navigating so that no further poll result can reach the view.
     */
    private fun handleVerified() {
        stopPolling()
        view?.apply {
            getContext()?.run {
                AnalyticsTracker.getInstance(this).logReRegistered()
            }
            openHome(session.value)
        }
    }

    private fun handleCancelled() = stopPolling()

    private fun handleErrorCode(integer: Int?) {
        stopPolling()
        view?.apply {
            // A null code, or one missing from VerificationCodes, falls through to the blocking
            // failure dialog.
            if (integer != null && VerificationCodes.getVerificationCodes().contains(integer)) {
                showWrongCode()
            } else {
                showVerifyFailed()
            }
        }
    }

    private fun handleNullResult() {
        timber.log.Timber.d("verify data null")
        stopPolling()
        view?.showVerifyFailed()
    }

    /**
     * Signs the request with HashUtil.hmacSha512 over session.encryptedKey and the device id. The
     * callback is kept in a field for the duration of the request.
     */
    private fun sendCode(s: String) {
        view?.apply {
            showLoading()
            verifyCallback = VerifyCodeResponseHandler(this, this@VerifyCodePresenter, s)
            val deviceId = session.deviceId
            val signature = HashUtil.hmacSha512(session.encryptedKey, deviceId)
            cloudClient.verifyCode(s, deviceId, signature, verifyCallback!!)
        }
    }

    fun onCodeEntered(codeStr: String) {
        (view as VerifyCodeView).apply {
            // Only numeric codes are sent to the server
            try {
                codeStr.toInt()
                sendCode(codeStr)
            } catch (e: NumberFormatException) {
                showInvalidCode()
            }
        }
    }

    /**
     * Example: with codeLength 5, only input of length 5 returns true.
     */
    fun isValidLength(i: Int) = i == codeLength

    override fun detachView() {
        contactVerifier?.release()
        contactVerifier = null
        super.detachView()
    }

    /**
     * attachView must come first, because setupListeners and showSendingEmail act on the attached
     * view and its presenter field.
     */
    fun attachAndStartPolling(view: V) {
        super.attachView(view)
        val arguments = view.getArguments()
        if (arguments != null) {
            session.encryptedKey = arguments.getString(VerifyCodeActivity.EXTRA_ENCRYPTED_KEY, "")
            session.value = arguments.getString(VerifyCodeActivity.EXTRA_EMAIL, "")
        }
        view.setupListeners()
        view.showSendingEmail()
        startPolling()
    }
}
