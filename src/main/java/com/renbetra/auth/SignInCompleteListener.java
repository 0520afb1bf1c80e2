/*
 * Completion handler for the anonymous sign-in started by SignInManager. It clears the manager's
 * in-progress marker, then reports success or failure to whichever SignInListener the manager
 * holds at that moment.
 */
package com.renbetra.auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

final class SignInCompleteListener<TResult> implements OnCompleteListener<Object> {

    public static final SignInCompleteListener INSTANCE = new SignInCompleteListener<>();

    SignInCompleteListener() {
    }

    @Override
    public final void onComplete(Task<Object> task) {
        Intrinsics.checkNotNullParameter(task, "p0");

       SignInManager manager = SignInManager.instance;
       // Cleared first, so a listener reacting to the result can call signIn again and start a new
       // attempt.
       SignInManager.setSignInListener(manager, null);
       // task.isSuccessful() alone picks success or failure. Without a callback the result is dropped.
       boolean flag = task.isSuccessful();
       if (flag) {
            timber.log.Timber.d("User sign in complete");
            // Read now, not when the sign-in began.
            SignInManager.SignInListener callback = manager.getCallback();
            boolean flag2 = callback != null;
            if (flag2) {
               callback.onSignInSuccess();
            }
        } else {
          SignInManager.SignInListener  callback = manager.getCallback();
           boolean flag3 = callback != null;
           if (flag3) {
              callback.onSignInFailure();
           }
        }
    }
}
