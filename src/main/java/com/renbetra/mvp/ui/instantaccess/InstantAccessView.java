/*
 * Screen callbacks for instant access: toggling loading, showing error, timeout and failure
 * states, and opening home or code verification with an email and key.
 */
package com.renbetra.mvp.ui.instantaccess;

import com.renbetra.mvp.base.BaseView;

public interface InstantAccessView extends BaseView {
    void setupListeners();

    void showLoading();

    void openHomeScreen();

    void hideLoading();

    void showPrepareError();

    void showError(int errorMessage);

    void showPrepareTimeout();

    void showPrepareFailure();

    void openVerifyCode(String email, String encryptedKey);
}
