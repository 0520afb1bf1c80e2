/*
 * A javax.inject Provider that holds one AlertContextWrapper and returns it from every get() call
 * through provideContextWrapper. Dagger's Preconditions.checkNotNull turns a null result into a
 * NullPointerException carrying the given message.
 */
package com.renbetra.util;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextWrapperFactory implements Provider<AlertContextWrapper> {
    private final AlertContextWrapper contextWrapper;

    public ContextWrapperFactory(AlertContextWrapper contextWrapper) {
        this.contextWrapper = contextWrapper;
    }

    public static ContextWrapperFactory create(AlertContextWrapper contextWrapper) {
        return new ContextWrapperFactory(contextWrapper);
    }

    public static AlertContextWrapper provideContextWrapper(AlertContextWrapper alertContextWrapper) {
        AlertContextWrapper contextWrapper = alertContextWrapper.asContextWrapper();
        // asContextWrapper returns its receiver, so this check only fails if that method ever
        // returns null.
        Preconditions.checkNotNull(contextWrapper, "Cannot return null from a non-@Nullable @Provides method");
        return contextWrapper;
    }

    @Override
    public AlertContextWrapper get() {
        // Each call yields the same stored wrapper; no new instance is made.
        return provideContextWrapper(this.contextWrapper);
    }
}
