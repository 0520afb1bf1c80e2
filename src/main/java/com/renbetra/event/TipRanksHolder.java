/*
 * Carries one TipRanks as an event payload; a null argument is rejected at construction and the
 * field is never reassigned.
 */
package com.renbetra.event;

import com.renbetra.model.data.stream.TipRanks;

import kotlin.jvm.internal.Intrinsics;

public final class TipRanksHolder {

    private TipRanks tipRanks;

    public TipRanksHolder(TipRanks ttr) {
        Intrinsics.checkNotNullParameter(ttr, "tipranks");
        this.tipRanks = ttr;
    }

    public TipRanks getTipRanks() {
        return this.tipRanks;
    }
}
