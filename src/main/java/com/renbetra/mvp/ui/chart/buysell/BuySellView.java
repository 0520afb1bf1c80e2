package com.renbetra.mvp.ui.chart.buysell;

import it.trade.android.sdk.enums.TradeItOrderAction;
import it.trade.model.TradeItErrorResult;

import com.renbetra.mvp.bundle.BundleView;

/**
 *      BuySellFragment view interface
 */
public interface BuySellView extends BundleView {

    /**
     *  Show TradeIt Stock quote
     *
     * @param bidPrice  bid price of the stock
     * @param askPrice  ask price of the stock
     */
    void showQuote(Double bidPrice, Double askPrice);

    /**
     * Show order action with its price
     *
     * @param orderAction order action
     * @param price quote
     */
    void showOrderAction(TradeItOrderAction orderAction, String price);

    /**
     * Show TradeIt Stock price range
     */
    void showPriceRange(Double low, Double high);

    /**
     * Receives the TradeIt SDK error result as is, so the view decides how to present it.
     */
    void showError(TradeItErrorResult errorResult);

    /**
     * Signals that a request is in progress.
     */
    void showLoading();
}
