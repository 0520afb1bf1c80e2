package com.renbetra.mvp.ui.chart.buysell;

import com.renbetra.mvp.base.BasePresenter;

/**
 *      BuySellFragment presentation interface
 */
public abstract class BuySellPresenter<V extends BuySellView> extends BasePresenter<V> {

    /**
     * Subclasses must implement quote loading and refreshing, and placing and cancelling orders.
     */
    public abstract void loadQuote();

    public abstract void refreshQuote();

    public abstract void placeOrder();

    public abstract void cancelOrder();
}
