package com.renbetra.mvp.ui.verifycode;

import android.os.Bundle;

import com.renbetra.mvp.base.BaseView;

/**
 * getArguments exposes the screen's Bundle so the presenter can read the values the screen was
 * started with.
 */
public interface VerifyCodeView extends BaseView {
    void showVerifyCode();

    void showResendCode();

    void hideProgress();

    void showProgress();

    void enableResend();

    void disableResend();

    void navigateBack();

    void clearCode();

    Bundle getArguments();

    void showMessage3(String message);

    void showKeyboard();

    void hideKeyboard3();
}
