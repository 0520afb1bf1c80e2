/*
 * Wraps a Kotlin no-argument function as a Runnable; run invokes it and discards its result.
 */
package com.renbetra.chart.base;

import kotlin.jvm.functions.Function0;

final class InvokeRunnable implements Runnable {
    private final Function0<?> action;

    InvokeRunnable(Function0<?> action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.invoke();
    }
}
