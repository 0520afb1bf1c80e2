/*
 * Supplies a ChartController on each get by passing the context provider's current Context to
 * ApiModule.provideChartController.
 */
package com.renbetra.di.broker;

import android.content.Context;

import com.renbetra.broker.ApiModule;
import com.renbetra.chart.ChartController;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory of ApiModule.provideChartController: a new ChartController over the context on each get.
 */
public final class ChartControllerModule implements Provider<ChartController> {
    private final ApiModule module;

    private final Provider<Context> contextProvider;

    public ChartControllerModule(ApiModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ChartController get() {
        // A null controller from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideChartController(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only builds the provider; no ChartController is made until get is called.
     */
    public static ChartControllerModule provideChartController(ApiModule module, Provider<Context> contextProvider) {
        return new ChartControllerModule(module, contextProvider);
    }
}
