/*
 * View contract through which presenters get a Context and show an error.
 */
package com.renbetra.mvp.base;

import android.content.Context;

public interface BaseView {
  Context getContext();
  void showError(Integer title, int message);
}
