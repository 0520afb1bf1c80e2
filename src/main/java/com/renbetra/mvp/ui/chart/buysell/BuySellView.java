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
     * Show order action for the symbol
     *
     * @param orderAction order action
     * @param symbol the symbol to trade
     */
    void showOrderAction(TradeItOrderAction orderAction, String symbol);

    /**
     * Show TradeIt Stock price range
     */
    void showPriceRange(Double low, Double high);

    /**
     * Receives the TradeIt SDK error result as is, so the view decides how to present it.
     */
    void showError(TradeItErrorResult errorResult);

    /**
     * Sets the buy and sell listeners and the not-available texts.
     */
    void setupViews();
}
