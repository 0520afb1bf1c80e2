/*
 * Supplies a RemoteConfigManager through AppModule.provideAnalytics. The instance get() and the
 * static provideAnalytics share one path, which rejects a null result with Dagger's
 * NullPointerException message.
 */
package com.renbetra.broker;

import com.renbetra.provider.RemoteConfigManager;

public final class AnalyticsFactory implements javax.inject.Provider {
    private final AppModule module;

    public AnalyticsFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public RemoteConfigManager get() {
        // The module builds a new RemoteConfigManager from the Application on every call, so each
        // get() yields a fresh instance.
        return provideAnalytics(module);
    }

    public static AnalyticsFactory create(AppModule module) {
        return new AnalyticsFactory(module);
    }

    public static RemoteConfigManager provideAnalytics(AppModule instance) {
        RemoteConfigManager analytics = instance.provideAnalytics();
        dagger.internal.Preconditions.checkNotNull(analytics, "Cannot return null from a non-@Nullable @Provides method");
        return analytics;
    }
}
