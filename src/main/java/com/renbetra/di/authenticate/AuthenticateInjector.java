/*
 * Single-method injector for AuthenticateActivity, implemented by DaggerAuthenticateInjector.
 */
package com.renbetra.di.authenticate;

import com.renbetra.ui.authenticate.AuthenticateActivity;

public interface AuthenticateInjector {
    void inject(AuthenticateActivity activity);
}
