/*
 * Reports what changed between successive FilterResponse objects to one optional
 * StockChangeListener. notifyChanges compares the incoming response with the one kept from the
 * previous call and fires a callback only for lists that differ, then keeps the new response.
 * reset() drops the kept response, so the next call is handled as a first response.
 */
package com.renbetra.ui.dashboard.utils;

import com.renbetra.model.response.FilterResponse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FilterResponseNotifier {
    /**
     * Optional; while it is null, notifyChanges still records each response but delivers nothing.
     */
    private StockChangeListener listener;
    private FilterResponse lastResponse;

    public final void setListener(StockChangeListener listener) {
        this.listener = listener;
    }

    public final void reset() {
        this.lastResponse = null;
    }

    public final void notifyChanges(FilterResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        // For the first response, or the first after reset(), there is nothing to compare with.
        // The added list then goes to both onStocksUpdated and onStocksAdded, and the removed and
        // updated lists are not delivered.
        if (this.lastResponse == null) {
            StockChangeListener stockChangeListener = this.listener;
            if (stockChangeListener != null) {
                stockChangeListener.onStocksUpdated(response.getAddedStocks());
            }
            StockChangeListener stockChangeListener2 = this.listener;
            if (stockChangeListener2 != null) {
                stockChangeListener2.onStocksAdded(response.getAddedStocks());
            }
        } else {
            // a listener may call reset() while being notified
            if (!Intrinsics.areEqual(response.getAddedStocks(), this.lastResponse != null ? this.lastResponse.getAddedStocks() : null)) {
                StockChangeListener stockChangeListener3 = this.listener;
                if (stockChangeListener3 != null) {
                    stockChangeListener3.onStocksAdded(response.getAddedStocks());
                }
            }
            // Each list is compared by equals, with nulls allowed, against the same list in the
            // kept response. Sending an equal response twice fires no callback the second time.
            if (!Intrinsics.areEqual(response.getRemovedStocks(), this.lastResponse != null ? this.lastResponse.getRemovedStocks() : null)) {
                StockChangeListener stockChangeListener4 = this.listener;
                if (stockChangeListener4 != null) {
                    stockChangeListener4.onStocksRemoved(response.getRemovedStocks());
                }
            }
            if (!Intrinsics.areEqual(response.getUpdatedStocks(), this.lastResponse != null ? this.lastResponse.getUpdatedStocks() : null)) {
                StockChangeListener stockChangeListener5 = this.listener;
                if (stockChangeListener5 != null) {
                    stockChangeListener5.onStocksUpdated(response.getUpdatedStocks());
                }
            }
        }
        // Stored only after all callbacks have run, so every comparison in this call uses the
        // previous response.
        this.lastResponse = response;
    }

    public interface StockChangeListener {
        void onStocksAdded(List<String> list);

        void onStocksRemoved(List<String> list);

        void onStocksUpdated(List<String> list);
    }
}
