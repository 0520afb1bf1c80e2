/*
 * Provider that AppRootComponent wraps in DoubleCheck. get takes the context from the memoized
 * provider built on ApplicationContextModule and asks AppModule for the store, so every
 * getAuthStore call returns one instance.
 */
package com.renbetra.broker;

import com.renbetra.auth.storage.Preferences;
import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to AppModule.provideAuthStore: a SharedPreferencesStore over the given context.
 */
public final class PreferencesModule implements Provider<Preferences> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public PreferencesModule(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Preferences get() {
        return provideAuthStore(module, contextProvider.get());
    }

    public static PreferencesModule create(AppModule module, Provider<Context> contextProvider) {
        return new PreferencesModule(module, contextProvider);
    }

    /**
     * This is the static form that get uses; a null store from the module throws
     * NullPointerException with the message shown.
     */
    public static Preferences provideAuthStore(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideAuthStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
