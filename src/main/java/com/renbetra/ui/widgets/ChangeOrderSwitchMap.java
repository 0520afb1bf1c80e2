/*
 * Lookup table, indexed by ChangeOrder ordinal, that gives ASCENDING case 1, DESCENDING case 2 and
 * DEFAULT case 3 for switch statements; any other constant reads 0.
 */
package com.renbetra.ui.widgets;

import com.renbetra.model.data.stream.ChangeOrder;

public final class ChangeOrderSwitchMap {
    public static final int[] $SwitchMap$com$renbetra$model$data$stream$ChangeOrder = new int[ChangeOrder.values().length];

    static {
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ChangeOrder.ASCENDING.ordinal()] = 1;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ChangeOrder.DESCENDING.ordinal()] = 2;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ChangeOrder.DEFAULT.ordinal()] = 3;
    }
}
