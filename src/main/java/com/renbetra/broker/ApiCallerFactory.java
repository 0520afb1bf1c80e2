/*
 * Supplies a SafeApiCaller. get() asks the Context provider for a Context at call time and passes
 * it to AppModule.provideApiCaller, which builds a new ApiCallerImpl from it. A null from the
 * module fails with Dagger's NullPointerException message.
 */
package com.renbetra.broker;

import android.content.Context;

import com.renbetra.network.client.rest.SafeApiCaller;

public final class ApiCallerFactory implements javax.inject.Provider {
    private final AppModule module;

    private final javax.inject.Provider<Context> contextProvider;

    public ApiCallerFactory(AppModule module, javax.inject.Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SafeApiCaller get() {
        // The Context is fetched anew on each get(), so the provider is queried once for every
        // caller built.
        return provideApiCaller(module, contextProvider.get());
    }

    public static ApiCallerFactory create(AppModule module, javax.inject.Provider<Context> contextProvider) {
        return new ApiCallerFactory(module, contextProvider);
    }

    public static SafeApiCaller provideApiCaller(AppModule instance, Context context) {
        SafeApiCaller apiCaller = instance.provideApiCaller(context);
        dagger.internal.Preconditions.checkNotNull(apiCaller, "Cannot return null from a non-@Nullable @Provides method");
        return apiCaller;
    }
}
