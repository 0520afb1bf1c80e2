package com.renbetra.event;

import com.renbetra.model.data.stream.Trade;

import kotlin.c0.d.m_2;

/**
 * Wraps one Trade, set only by the constructor; no setter replaces it.
 */
public final class TradeHolder {

    private Trade trade;

    public TradeHolder(Trade trade) {
        m_2.g(trade, "trade");
        this.trade = trade;
    }

    public Trade getTrade() {
        return this.trade;
    }
}
