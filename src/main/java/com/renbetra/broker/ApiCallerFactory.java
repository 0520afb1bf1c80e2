package com.renbetra.broker;

import android.content.Context;

import com.renbetra.network.client.rest.SafeApiCaller;

/**
 * Builds a new ApiCallerImpl on each get, from the context provider's current value.
 */
public final class ApiCallerFactory implements l.a.a {
    private final AppModule module;

    private final l.a.a<Context> contextProvider;

    public ApiCallerFactory(AppModule module, l.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SafeApiCaller get() {
        return provideApiCaller(module, contextProvider.get());
    }

    public static ApiCallerFactory create(AppModule module, l.a.a<Context> contextProvider) {
        return new ApiCallerFactory(module, contextProvider);
    }

    /**
     * The static form lets callers pass a ready Context without creating a factory instance.
     */
    public static SafeApiCaller provideApiCaller(AppModule instance, Context context) {
        SafeApiCaller apiCaller = instance.provideApiCaller(context);
        j.a.b.c(apiCaller, "Cannot return null from a non-@Nullable @Provides method");
        return apiCaller;
    }
}
