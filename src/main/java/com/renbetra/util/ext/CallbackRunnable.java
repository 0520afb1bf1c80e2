/*
 * Wraps a Kotlin Function0 as a Runnable so it can be posted to a Handler; run invokes it and
 * throws if the result is null.
 */
package com.renbetra.util.ext;

import kotlin.jvm.internal.Intrinsics;

final class CallbackRunnable implements Runnable {

    private final kotlin.jvm.functions.Function0 callback;

    CallbackRunnable(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullExpressionValue(callback.invoke(), "invoke(...)");
    }
}
