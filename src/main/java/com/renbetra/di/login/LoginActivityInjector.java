package com.renbetra.di.login;

import com.renbetra.mvp.ui.login.LoginActivity;

/**
 * Login activity injector interface.
 */
public interface LoginActivityInjector {
    /**
     * Sets the activity's dependencies in place from the login component.
     */
    void inject(LoginActivity activity);
}
