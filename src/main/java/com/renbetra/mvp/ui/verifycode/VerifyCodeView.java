/*
 * Screen contract for code verification: loading and sending states, invalid, wrong, timed-out and
 * failed code messages, opening home with a message, and getArguments exposing the screen's
 * Bundle.
 */
package com.renbetra.mvp.ui.verifycode;

import android.os.Bundle;

import com.renbetra.mvp.base.BaseView;

public interface VerifyCodeView extends BaseView {
    void showSendingEmail();

    void showInvalidCode();

    void showWrongCode();

    void showLoadError();

    void showLoading();

    void showVerifyFailed();

    void setupListeners();

    void showCodeTimeout();

    Bundle getArguments();

    void openHome(String message);

    void hideLoading();

    void showVerifyTimeout();
}
