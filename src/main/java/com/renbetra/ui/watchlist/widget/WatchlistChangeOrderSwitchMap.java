/*
 * Holds two lookup tables, indexed by ChangeOrder ordinal, that turn each enum constant into a
 * small case number for switch statements.
 */
package com.renbetra.ui.watchlist.widget;

import com.renbetra.model.data.stream.ChangeOrder;

public final class WatchlistChangeOrderSwitchMap {
    /**
     * Maps ASCENDING to 1, DESCENDING to 2 and DEFAULT to 3; any other constant keeps the array
     * default of 0.
     */
    public static final int[] $SwitchMap$com$renbetra$model$data$stream$ChangeOrder = new int[ChangeOrder.values().length];
    public static final int[] $SwitchMap$com$renbetra$model$data$stream$ChangeOrder$;

    static {
        ChangeOrder ascending = ChangeOrder.ASCENDING;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ascending.ordinal()] = 1;
        ChangeOrder descending = ChangeOrder.DESCENDING;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[descending.ordinal()] = 2;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ChangeOrder.DEFAULT.ordinal()] = 3;
        // The second table fills only ASCENDING and DESCENDING, so DEFAULT reads 0 here and a
        // switch on it matches none of the numbered cases.
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder$ = new int[ChangeOrder.values().length];
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder$[ascending.ordinal()] = 1;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder$[descending.ordinal()] = 2;
    }
}
