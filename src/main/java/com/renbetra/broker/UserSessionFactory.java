/*
 * Supplies an AppConfig through AppModule.provideUserSession, which creates a new AppConfig per
 * call, so each get() returns a separate instance. A null is rejected with Dagger's
 * NullPointerException message.
 */
package com.renbetra.broker;

import com.renbetra.di.AppConfig;

public final class UserSessionFactory implements javax.inject.Provider {
    private final AppModule module;

    public UserSessionFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public AppConfig get() {
        return provideUserSession(module);
    }

    public static UserSessionFactory create(AppModule module) {
        return new UserSessionFactory(module);
    }

    public static AppConfig provideUserSession(AppModule instance) {
        AppConfig userSession = instance.provideUserSession();
        dagger.internal.Preconditions.checkNotNull(userSession, "Cannot return null from a non-@Nullable @Provides method");
        return userSession;
    }
}
