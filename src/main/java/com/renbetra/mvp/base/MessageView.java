/*
 * View that, beyond the base contract, can show a plain text message.
 */
package com.renbetra.mvp.base;

public interface MessageView extends BaseView {
    void showMessage(String message);
}
