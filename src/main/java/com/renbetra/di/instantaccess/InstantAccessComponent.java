/*
 * Fills an InstantAccessActivity from an ActivityComponent that the Builder must receive before
 * build. inject forwards to injectActivity, which pulls two values from the parent, rejects nulls
 * with Preconditions.checkNotNull and passes them to InstantAccessActivityInjector's static
 * setters.
 */
package com.renbetra.di.instantaccess;

import com.renbetra.broker.ActivityComponent;
import com.renbetra.mvp.ui.instantaccess.InstantAccessActivity;
import com.renbetra.mvp.ui.instantaccess.InstantAccessActivityInjector;

import dagger.internal.Preconditions;

/**
 * Instant access activity component.
 */
public final class InstantAccessComponent implements InstantAccessInjector {
    private final ActivityComponent component;

    private InstantAccessComponent(ActivityComponent component) {
        this.component = component;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The cloud client slot gets contactRemoteSource() and the app cache slot gets preferences().
     * A null from the second accessor throws only after the first slot is already set.
     */
    private InstantAccessActivity injectActivity(InstantAccessActivity instance) {
        InstantAccessActivityInjector.setCloudClient(instance, Preconditions.checkNotNull(component.contactRemoteSource(), "Cannot return null from a non-@Nullable component method"));
        InstantAccessActivityInjector.setAppCache(instance, Preconditions.checkNotNull(component.preferences(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void inject(InstantAccessActivity activity) {
        injectActivity(activity);
    }

    public static final class Builder {
        private ActivityComponent component;

        private Builder() {
        }

        public Builder component(ActivityComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * Throws IllegalStateException if component was never supplied; otherwise it returns a new
         * component behind the injector interface.
         */
        public InstantAccessInjector build() {
            Preconditions.checkBuilderRequirement(component, ActivityComponent.class);
            return new InstantAccessComponent(component);
        }
    }
}
