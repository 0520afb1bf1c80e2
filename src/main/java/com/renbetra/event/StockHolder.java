/*
 * Carries one non-null Stock as an event payload; the constructor rejects null and nothing
 * reassigns it.
 */
package com.renbetra.event;

import com.renbetra.model.data.stream.Stock;

import kotlin.jvm.internal.Intrinsics;

public final class StockHolder {
    private Stock stock;

    public StockHolder(Stock stock) {
        Intrinsics.checkNotNullParameter(stock, "stock");
        this.stock = stock;
    }

    public Stock getStock() {
        return stock;
    }
}
