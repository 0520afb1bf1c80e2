/*
 * Runs at most one anonymous Firebase sign-in at a time and relays its outcome through a
 * SignInListener; all state is static. signInListener is the in-progress marker: signIn sets it
 * before starting the request, and SignInCompleteListener clears it on completion.
 */
package com.renbetra.auth;

import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import kotlin.jvm.internal.Intrinsics;

public final class SignInManager {

    /**
     * Static, so each setCallback replaces it, and whichever listener is set when the result
     * arrives receives it.
     */
    private static SignInManager.SignInListener callback;

    private static OnCompleteListener<Object> signInListener;

    public static final SignInManager instance = new SignInManager();

    private SignInManager() {
    }

    /**
     * Only the static field changes; the manager argument has no effect on it.
     */
    public static final void setSignInListener(SignInManager manager, OnCompleteListener<Object> listener) {
        signInListener = listener;
    }

    public final SignInManager.SignInListener getCallback() {
        return callback;
    }

    public final boolean isSignedIn() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        Intrinsics.checkNotNullExpressionValue(auth, "FirebaseAuth.getInstance()");
        String userId = auth.getUid();
        // TextUtils.isEmpty is true for a null or empty uid, so only a user holding a uid counts
        // as signed in.
        return !TextUtils.isEmpty(userId);
    }

    public final void setCallback(SignInManager.SignInListener listener) {
        callback = listener;
    }

    // A non-null listener means a sign-in is already running.
    public final void signIn() {
        if (signInListener == null) {
            // Set before the request starts, so a call made while it runs takes the else branch.
            signInListener = SignInCompleteListener.INSTANCE;
            Task task = FirebaseAuth.getInstance().signInAnonymously();
            OnCompleteListener<Object> listener = signInListener;
            Intrinsics.checkNotNull(listener);
            Intrinsics.checkNotNullExpressionValue(task.addOnCompleteListener(listener), "FirebaseAuth.getInstance\u2026stener(mSignInListener!!)");
        } else {
            timber.log.Timber.d("Sign-ing user");
        }
    }

    public interface SignInListener {
        void onSignInSuccess();
        void onSignInFailure();
    }
}
