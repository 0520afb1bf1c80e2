package com.renbetra.mvp.ui.pin;

import com.renbetra.mvp.base.MessageView;

/**
 * The pin screen has two modes, create and verify, plus an error display.
 */
public interface PinView extends MessageView {
    void showVerifyPin();

    void showPinError();

    void showCreatePin();
}
