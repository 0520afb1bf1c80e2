/*
 * Presenter contract for binding to a view with attachView and releasing it with detachView.
 */
package com.renbetra.mvp.base;

public interface Presenter<V extends BaseView> {
  void attachView(V view);
  void detachView();
}
