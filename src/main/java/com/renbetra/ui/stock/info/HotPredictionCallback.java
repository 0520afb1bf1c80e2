/*
 * Receives the symbol text of a tapped hot prediction row.
 */
package com.renbetra.ui.stock.info;

public interface HotPredictionCallback {
    void onSymbolClicked(String symbol);
}
