/*
 * Carries one Mmq as an event payload. The constructor rejects null and nothing reassigns it, so
 * getMarketQuote never returns null.
 */
package com.renbetra.event;

import com.renbetra.model.data.stream.Mmq;

import kotlin.jvm.internal.Intrinsics;

public final class MarketQuoteHolder {

    private Mmq marketQuote;

    public MarketQuoteHolder(Mmq mmq) {
        Intrinsics.checkNotNullParameter(mmq, "mmq");
        this.marketQuote = mmq;
    }

    public Mmq getMarketQuote() {
        return marketQuote;
    }
}
