/*
 * Field injection for ResetPasswordActivity: one static setter writes the EmailApi reference into
 * the target, replacing any earlier value.
 */
package com.renbetra.mvp.ui.resetpwd;

import com.renbetra.network.client.rest.repository.EmailApi;

/**
 * setLoginRepository stores the email repository in loginRepository.
 */
public final class ResetPasswordActivityInjector {

    public static void setLoginRepository(ResetPasswordActivity target, EmailApi loginRepository) {
        target.loginRepository = loginRepository;
    }
}
