/*
 * Screen contract the login presenter drives: it reports empty fields, bad credentials,
 * verification errors and timeouts, shows and hides progress, and navigates to home or instant
 * access. It also hands the entered email, password and remember-me choice back to the presenter,
 * while fillCredentials pushes stored values into the inputs.
 */
package com.renbetra.mvp.ui.login;

import com.renbetra.mvp.base.MessageView;
import com.renbetra.model.request.UserModel;

public interface LoginView extends MessageView {
    void showFieldsEmpty();

    void showFieldsEmptyError();

    void fillCredentials(String email, String password, boolean rememberLogin);

    void showVerifyCodeError();

    void showVerifying();

    void hideProgress();

    void submitLogin();

    void showVerifyTimeout();

    void startInstantAccess();

    void showErrorText(String contactDisabledOrNotFound);

    void showInvalidCredentials();

    void showKickOutAlert();

    void navigateToHome();

    void resetServices();

    void login(UserModel userModel);

    void checkForAppUpdate();

    void focusInput();

    String getEmail();

    String getPassword();

    boolean shouldRememberUser();

    void checkConnectivity();

    void showPreparingAccess();
}
