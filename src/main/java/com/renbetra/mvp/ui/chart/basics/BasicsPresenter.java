/*
 * Declares the background and foreground hooks that a BasicsFragment presenter must implement.
 */
package com.renbetra.mvp.ui.chart.basics;

import com.renbetra.mvp.base.BasePresenter;

/**
 *      BasicsFragment presentation interface
 */
public abstract class BasicsPresenter<V extends BasicsView> extends BasePresenter<V> {

    public abstract void onBackground();

    public abstract void onForeground();
}
