/*
 * Carries one Trade as an event payload. The constructor rejects null and nothing reassigns it, so
 * getTrade never returns null.
 */
package com.renbetra.event;

import com.renbetra.model.data.stream.Trade;

import kotlin.jvm.internal.Intrinsics;

public final class TradeHolder {

    private Trade trade;

    public TradeHolder(Trade trade) {
        Intrinsics.checkNotNullParameter(trade, "trade");
        this.trade = trade;
    }

    public Trade getTrade() {
        return this.trade;
    }
}
