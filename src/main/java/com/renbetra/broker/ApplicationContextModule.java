/*
 * Provider of the application context, which AppRootComponent memoizes. Both get and the static
 * provideContext ask the AppModule, and a null answer throws NullPointerException with the message
 * shown.
 */
package com.renbetra.broker;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to AppModule.provideContext: the application context.
 */
public final class ApplicationContextModule implements Provider<Context> {
    private final AppModule module;

    public ApplicationContextModule(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext(module);
    }

    /**
     * Only stores the module; nothing is read until get is called.
     */
    public static ApplicationContextModule create(AppModule module) {
        return new ApplicationContextModule(module);
    }

    public static Context provideContext(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
