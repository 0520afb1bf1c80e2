/*
 * Empty abstract presenter type tying the verify-code screen to BasePresenter, bounded by
 * VerifyCodeView.
 */
package com.renbetra.mvp.ui.verifycode;

import com.renbetra.mvp.base.BasePresenter;

public abstract class VerifyCodeBasePresenter<V extends VerifyCodeView> extends BasePresenter<V> {
}
