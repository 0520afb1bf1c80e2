/*
 * Maps each ChangeOrder ordinal to a fixed case number so switch code can branch on ints. The
 * array is sized to every enum constant, so a constant not set below reads 0.
 */
package com.renbetra.util;

import com.renbetra.model.data.stream.ChangeOrder;

// Ordinal lookup table for switching over ChangeOrder.
public final class ChangeOrderSwitchMap {
    public static final int[] $SwitchMap$com$renbetra$model$data$stream$ChangeOrder = new int[ChangeOrder.values().length];

    static {
        // ASCENDING maps to 1, DESCENDING to 2 and DEFAULT to 3.
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ChangeOrder.ASCENDING.ordinal()] = 1;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ChangeOrder.DESCENDING.ordinal()] = 2;
        $SwitchMap$com$renbetra$model$data$stream$ChangeOrder[ChangeOrder.DEFAULT.ordinal()] = 3;
    }
}
