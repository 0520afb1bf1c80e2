// Stand-in for Firebase Auth (not served by the registries here): the result of a sign-in, which the app only waits for.
package com.google.firebase.auth;

public interface AuthResult {
}
