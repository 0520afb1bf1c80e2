/*
 * Base presenter that keeps one reference to the attached view; getView returns null until
 * attachView is called and again after detachView.
 */
package com.renbetra.mvp.base;

/*
 * MVP implementation.
 */

public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {
    private V view;

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    public final V getView() {
        return this.view;
    }
}
