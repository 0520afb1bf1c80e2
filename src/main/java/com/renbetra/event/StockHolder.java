package com.renbetra.event;

import com.renbetra.model.data.stream.Stock;

import kotlin.c0.d.m_2;

/**
 * Wraps one Stock, set only by the constructor; no setter replaces it.
 */
public final class StockHolder {
    private Stock stock;

    public StockHolder(Stock stock) {
        m_2.g(stock, "stock");
        this.stock = stock;
    }

    public Stock getStock() {
        return stock;
    }
}
