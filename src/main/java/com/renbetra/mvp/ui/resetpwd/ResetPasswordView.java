/*
 * Screen callbacks for password reset: success, invalid email, invalid account, and listener
 * setup.
 */
package com.renbetra.mvp.ui.resetpwd;

import com.renbetra.mvp.base.BaseView;

public interface ResetPasswordView extends BaseView {
    void showResetSuccess();

    void showInvalidEmail();

    void setupListeners();

    void showInvalidAccount();
}
