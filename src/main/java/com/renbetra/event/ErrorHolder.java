package com.renbetra.event;

import com.renbetra.model.error.ErrorType;

import kotlin.c0.d.m_2;

/**
 * Wraps one ErrorType, set only by the constructor; no setter replaces it.
 */
public final class ErrorHolder {

    private ErrorType error;

    public ErrorHolder(ErrorType error) {
        m_2.g(error, "error");
        this.error = error;
    }

    public ErrorType getError() {
        return this.error;
    }
}
