/*
 * Declares the call that fills a ResetPasswordActivity's injected fields.
 */
package com.renbetra.di.resetpwd;

import com.renbetra.mvp.ui.resetpwd.ResetPasswordActivity;

/**
 * ResetPassword injector interface.
 */
public interface ResetPasswordInjector {
    void inject(ResetPasswordActivity activity);
}
