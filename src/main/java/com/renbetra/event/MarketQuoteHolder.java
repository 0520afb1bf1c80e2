package com.renbetra.event;

import com.renbetra.model.data.stream.Mmq;

import kotlin.c0.d.m_2;

/**
 * Wraps one Mmq, set only by the constructor; no setter replaces it.
 */
public final class MarketQuoteHolder {

    private Mmq marketQuote;

    public MarketQuoteHolder(Mmq mmq) {
        m_2.g(mmq, "mmq");
        this.marketQuote = mmq;
    }

    public Mmq getMarketQuote() {
        return marketQuote;
    }
}
