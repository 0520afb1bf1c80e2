/*
 * Carries one ErrorType as an event payload. The constructor rejects null and there is no setter,
 * so getError never returns null.
 */
package com.renbetra.event;

import com.renbetra.model.error.ErrorType;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorHolder {

    private ErrorType error;

    public ErrorHolder(ErrorType error) {
        Intrinsics.checkNotNullParameter(error, "error");
        this.error = error;
    }

    public ErrorType getError() {
        return this.error;
    }
}
