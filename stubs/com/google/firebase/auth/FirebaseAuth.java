// Stand-in for Firebase Auth (not served by the registries here): signs in on the device, anonymously or with a credential, with no server behind it.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/** One signed-in user at a time, kept in memory; each sign-in gives it a new random id. */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private String uid;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id, or null while no one is signed in. */
    public synchronized String getUid() {
        return uid;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn();
    }

    /** Fails for a credential without a token; any other credential signs in. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("The " + credential.provider + " credential has no token"));
        }
        return signIn();
    }

    private synchronized Task<AuthResult> signIn() {
        uid = UUID.randomUUID().toString();
        return Tasks.forResult(new AuthResult() {
        });
    }
}
