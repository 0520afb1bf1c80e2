/*
 * Wraps the platform fingerprint API behind one simple listener. startAuthentication opens a scan
 * with a fresh cancellation signal, and the four platform callbacks below pass errors, rejections,
 * hints and success on to that listener. A shared cancelled flag, set by cancelAuthentication,
 * mutes the error callback that the platform reports for a scan the caller stopped itself. After
 * clearListener detaches the caller, every callback does nothing.
 */
package com.renbetra.auth2;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.renbetra.R;

/**
 * Authenticates by scanning the enrolled fingerprints on the device.
 */
public final class FingerprintHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Receives results; continuable is true only for errors and false for failed matches and help
     * hints.
     */
    public interface FingerprintListener {
        void showMessage(CharSequence message, boolean continuable);
        void onSuccess();
    }

    private final FingerprintManager fingerprintManager;
    private final Context context;
    private FingerprintListener listener;

    private CancellationSignal cancellationSignal;
    private boolean cancelled;

    public FingerprintHelper(FingerprintManager fingerprintManager, Context context, FingerprintListener listener) {
        this.fingerprintManager = fingerprintManager;
        this.context = context;
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Starts authentication listening.
     * @param cryptoObject crypto object to used for authentication
     */
    public void startAuthentication(FingerprintManager.CryptoObject cryptoObject) {
        // Returns before creating a signal when the hardware is missing or nothing is enrolled; a
        // null context skips both checks.
        if (this.context != null && (
                !com.renbetra.util.FingerprintHelper.Companion.isHardwareDetected(this.context)
                 || !com.renbetra.util.FingerprintHelper.Companion.hasEnrolledFingerprints(this.context)))
            return;
        cancellationSignal = new CancellationSignal();
        // Reset so that errors from this new scan are reported even after an earlier cancel.
        cancelled = false;
        if (fingerprintManager != null) {
            fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0 /* flags */, this, null);
        }
    }

    /**
     * Stops authentication listening.
     */
    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancelled = true;
            cancellationSignal.cancel();
        }
        // Dropped so that a repeated cancel neither sets the flag nor cancels again.
        cancellationSignal = null;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!cancelled && listener != null) {
            listener.showMessage(errString, true);
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        if (listener != null) {
            String message = context != null
                    ? context.getString(R.string.fingerprint_not_recognized) : null;
            listener.showMessage(message, false);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        if (listener != null) {
            listener.showMessage(helpString, false);
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
