/*
 * Contract for setting the dependencies of a VerifyCodeActivity passed to inject.
 */
package com.renbetra.di.verifycode;

import com.renbetra.mvp.ui.verifycode.VerifyCodeActivity;

public interface VerifyCodeInjector {
  void inject(VerifyCodeActivity instance);
}
