package com.renbetra.mvp.ui.chart.buysell;

import com.renbetra.mvp.base.BasePresenter;

/**
 *      BuySellFragment presentation interface
 */
public abstract class BuySellPresenter<V extends BuySellView> extends BasePresenter<V> {

    /**
     * Subclasses handle the fragment going to the foreground and background, and the buy and sell
     * buttons.
     */
    public abstract void onBuyClicked();

    public abstract void onBackground();

    public abstract void onForeground();

    public abstract void onSellClicked();
}
