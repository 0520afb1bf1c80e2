/*
 * Keeps the caller's Set of stocks without copying it, so later changes to that set show through
 * getStocks. A null set is rejected.
 */
package com.renbetra.event;

import com.renbetra.model.data.stream.Stock;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class StockSetHolder {
    private Set<Stock> stocks;

    public StockSetHolder(Set<Stock> stock) {
        Intrinsics.checkNotNullParameter(stock, "stock");
        this.stocks = stock;
    }

    public Set<Stock> getStocks() {
        return stocks;
    }
}
