/*
 * Empty abstract presenter type tying the reset-password screen to BasePresenter, bounded by
 * ResetPasswordView.
 */
package com.renbetra.mvp.ui.resetpwd;

import com.renbetra.mvp.base.BasePresenter;

public abstract class ResetPasswordBasePresenter<V extends ResetPasswordView> extends BasePresenter<V> {
}
