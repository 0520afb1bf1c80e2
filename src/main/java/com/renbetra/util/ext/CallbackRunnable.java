package com.renbetra.util.ext;

import kotlin.c0.d.m_2;

/**
 * Wraps the stored callback as a Runnable so it can be posted to a Handler.
 */
final class CallbackRunnable implements Runnable {

    private final kotlin.c0.c.a callback;

    CallbackRunnable(kotlin.c0.c.a callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        m_2.f(callback.b(), "invoke(...)");
    }
}
