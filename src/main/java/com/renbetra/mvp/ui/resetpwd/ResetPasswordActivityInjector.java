package com.renbetra.mvp.ui.resetpwd;

import com.renbetra.network.client.rest.repository.EmailApi;

/**
 * Despite its name, setPresenter stores the email repository in loginRepository.
 */
public final class ResetPasswordActivityInjector {

    public static void setPresenter(ResetPasswordActivity target, EmailApi loginModel) {
        target.loginRepository = loginModel;
    }
}
