/*
 * Empty abstract presenter type tying the login screen to BasePresenter, bounded by LoginView.
 */
package com.renbetra.mvp.ui.login;

import com.renbetra.mvp.base.BasePresenter;

public abstract class LoginBasePresenter<V extends LoginView> extends BasePresenter<V> {
}
