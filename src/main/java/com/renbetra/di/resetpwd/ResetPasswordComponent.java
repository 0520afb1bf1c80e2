/*
 * Fills a ResetPasswordActivity from a DashboardComponent handed to the Builder. Injection sets
 * the two version-check fields through VersionCheckActivityInjector, then the activity's own login
 * repository through ResetPasswordActivityInjector. Each value is read from a parent accessor and
 * null-checked.
 */
package com.renbetra.di.resetpwd;

import com.renbetra.broker.DashboardComponent;
import com.renbetra.mvp.ui.resetpwd.ResetPasswordActivity;
import com.renbetra.mvp.ui.resetpwd.ResetPasswordActivityInjector;
import com.renbetra.ui.base.VersionCheckActivityInjector;

import dagger.internal.Preconditions;

/**
 * Dagger 2 component for the ResetPasswordActivity.
 */
public final class ResetPasswordComponent implements ResetPasswordInjector {
    private final DashboardComponent module;

    private ResetPasswordComponent(DashboardComponent module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The accessors map to slots as written: getUserSession() feeds the broker store,
     * getAuthStore() the version store, and getEmailApi() the login repository. A null from any
     * accessor throws a NullPointerException and leaves the earlier slots already set.
     */
    private ResetPasswordActivity injectResetPasswordActivityMembers(ResetPasswordActivity instance) {
        VersionCheckActivityInjector.injectBrokerStore(instance, Preconditions.checkNotNull(module.getUserSession(), "Cannot return null from a non-@Nullable component method"));
        VersionCheckActivityInjector.injectVersionStore(instance, Preconditions.checkNotNull(module.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
        ResetPasswordActivityInjector.setLoginRepository(instance, Preconditions.checkNotNull(module.getEmailApi(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void inject(ResetPasswordActivity activity) {
        injectResetPasswordActivityMembers(activity);
    }

    public static final class Builder {
        private DashboardComponent module;

        private Builder() {
        }

        public Builder module(DashboardComponent module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException if module was never called.
         */
        public ResetPasswordInjector build() {
            Preconditions.checkBuilderRequirement(module, DashboardComponent.class);
            return new ResetPasswordComponent(module);
        }
    }
}
