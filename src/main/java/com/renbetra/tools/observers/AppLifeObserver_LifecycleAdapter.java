/*
 * Passes lifecycle events on to an AppLifeObserver: ON_START calls onEnterForeground and ON_STOP
 * calls onEnterBackground. Every other event is ignored.
 */
package com.renbetra.tools.observers;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppLifeObserver_LifecycleAdapter implements GeneratedAdapter {
    final AppLifeObserver observer;

    AppLifeObserver_LifecycleAdapter(AppLifeObserver appLifeObserver) {
        this.observer = appLifeObserver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The observer has no any-event handler, so a dispatch flagged onAny does nothing.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a MethodCallsLogger is passed, a call goes ahead only if the logger approves
            // it; with no logger it always goes ahead.
            if (!hasLogger || logger.approveCall("onEnterForeground", 1)) {
                this.observer.onEnterForeground();
            }
        } else if (event == Lifecycle.Event.ON_STOP && (!hasLogger || logger.approveCall("onEnterBackground", 1))) {
            this.observer.onEnterBackground();
        }
    }
}
