/*
 * Carries one Oracle as an event payload. The constructor rejects null and nothing reassigns it,
 * so getOracle never returns null.
 */
package com.renbetra.event;

import com.renbetra.model.data.stream.Oracle;

import kotlin.jvm.internal.Intrinsics;

public final class OracleHolder {

    private Oracle oracle;

    public OracleHolder(Oracle oracle) {
        Intrinsics.checkNotNullParameter(oracle, "oracle");
        this.oracle = oracle;
    }

    public Oracle getOracle() {
        return this.oracle;
    }

}
