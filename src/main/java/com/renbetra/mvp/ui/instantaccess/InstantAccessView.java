package com.renbetra.mvp.ui.instantaccess;

import com.renbetra.mvp.base.BaseView;

/**
 * Actions the instant-access presenter drives on its screen.
 */
public interface InstantAccessView extends BaseView {
    void showLoading();

    void hideLoading();

    void openHomeScreen();

    void clearKey();

    void showInstantAccess();

    void showError(int errorMessage);

    void navigateBack();

    void showKeyboard();

    /**
     * Both arguments are strings, so their order must match at each call site.
     */
    void showMessage(String message, String string);
}
