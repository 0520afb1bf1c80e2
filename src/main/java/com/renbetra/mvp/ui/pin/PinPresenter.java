/*
 * Presenter contract for the pin screen: handle back and dispatch action strings.
 */
package com.renbetra.mvp.ui.pin;

import com.renbetra.mvp.base.Presenter;

public interface PinPresenter<V extends PinView> extends Presenter<V> {
    void onBackAction();

    void handleAction(String action);
}
