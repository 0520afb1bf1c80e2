package com.renbetra.mvp.ui.pin;

import com.renbetra.mvp.base.MessageView;

/**
 * The pin screen has two modes, create and verify, plus a cancelled finish on back.
 */
public interface PinView extends MessageView {
    void showVerifyPin();

    void finishCanceled();

    void showCreatePin();
}
