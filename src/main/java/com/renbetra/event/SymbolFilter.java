/*
 * Pairs a FilterState with a list of symbols, both required to be non-null. The constructor copies
 * the symbols, keeping their order and duplicates, so later changes to the caller's list do not
 * reach it. getSymbols returns the internal list itself.
 */
package com.renbetra.event;

import com.renbetra.model.enums.FilterState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SymbolFilter {

    public SymbolFilter(List<String> symbols, FilterState state) {
        Intrinsics.checkNotNullParameter(symbols, "symbols");
        Intrinsics.checkNotNullParameter(state, "state");
        this.state = state;
        this.symbols = new ArrayList<>();
        this.symbols.addAll(symbols);
    }

    public FilterState getState() {
        return this.state;
    }

    public List<String> getSymbols() {
        return symbols;
    }

    private FilterState state;

    private List<String> symbols;


}
