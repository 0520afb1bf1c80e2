/*
 * Pin presenter that maps an action string to the create or verify pin mode on the attached view
 * and finishes cancelled on back; with no view attached, each call does nothing.
 */
package com.renbetra.mvp.ui.pin;

import com.renbetra.mvp.base.BasePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class PinPresenterImpl<V extends PinView> extends BasePresenter<V> implements PinPresenter<V> {

    @Override
    public void onBackAction() {
        // Back only finishes the screen with the cancelled result.
        PinView view = getView();
        if (view != null) {
            view.finishCanceled();
        }

    }

    @Override
    public void handleAction(String actionExtra) {
        Intrinsics.checkNotNullParameter(actionExtra, "actionExtra");
        PinView view = getView();
        if (view != null) {
            // Matching is exact and case-sensitive: "create-pin" and "verify-pin" pick a mode, and
            // any other string, such as "CREATE_PIN", only shows a message.
            switch (actionExtra) {
                case "create-pin":
                    view.showCreatePin();
                    break;
                case "verify-pin":
                    view.showVerifyPin();
                    break;
                default:
                    view.showMessage("PinLockActivity only supports 2 actions: CREATE_PIN, VERIFY_PIN");
                    break;
            }
        }
    }
}
