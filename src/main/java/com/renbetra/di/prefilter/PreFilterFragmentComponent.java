/*
 * Produces a PreFilterFragmentInjector through a Builder that requires a non-null
 * DashboardComponent before build.
 */
package com.renbetra.di.prefilter;

import com.renbetra.broker.DashboardComponent;
import com.renbetra.ui.dashboard.BasePreFilterFragment;

import dagger.internal.Preconditions;

public final class PreFilterFragmentComponent implements PreFilterFragmentInjector {
    private PreFilterFragmentComponent(DashboardComponent module) {
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(BasePreFilterFragment fragment) {
    }

    public static final class Builder {
        private DashboardComponent module;

        private Builder() {
        }

        /**
         * checkNotNull rejects a null parent immediately, and a repeated call overwrites the
         * earlier one.
         */
        public Builder module(DashboardComponent module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException when module was never set; each call returns a new
         * component.
         */
        public PreFilterFragmentInjector build() {
            Preconditions.checkBuilderRequirement(module, DashboardComponent.class);
            return new PreFilterFragmentComponent(module);
        }
    }
}
