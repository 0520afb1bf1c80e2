package com.renbetra.mvp.ui.chart.basics;

import com.renbetra.model.data.stream.Stock;
import com.renbetra.model.response.StockInfoResponse;
import com.renbetra.mvp.bundle.BundleView;

/**
 *      BasicsFragment view interface
 */
public interface BasicsView extends BundleView {

    /**
     *  Show Stock information
     *
     * @param basics object to show
     */
    void showStockInfo(StockInfoResponse basics);

    /**
     *  Show real-time Stock information
     *
     * @param stock Stock realtime information to show
     */
    void showStock(Stock stock);
}
