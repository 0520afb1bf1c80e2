/*
 * Fills a LoginActivity from an ActivityComponent supplied through the Builder. Injection first
 * sets the two fields for version-checking activities through VersionCheckActivityInjector, then
 * the four login fields through LoginInjector. Every value is read again from the parent's
 * accessors on each inject call.
 */
package com.renbetra.di.login;

import com.renbetra.broker.ActivityComponent;
import com.renbetra.mvp.ui.login.LoginActivity;
import com.renbetra.mvp.ui.login.LoginInjector;
import com.renbetra.ui.base.VersionCheckActivityInjector;

import dagger.internal.Preconditions;

/**
 * Login component for LoginActivity.
 */
public final class LoginComponent implements LoginActivityInjector {
    private final ActivityComponent component;

    private LoginComponent(ActivityComponent component) {
        this.component = component;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The accessors map to slots as written: brokerStore() to broker store, preferences() to
     * version store, contactRemoteSource() to cloud client, authModel() to account repository,
     * session() to proxy server repository, and userRepository() to subscription repository. Each
     * value passes through checkNotNull, so a null stops injection with a NullPointerException
     * after the earlier fields are set.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        VersionCheckActivityInjector.injectBrokerStore(instance, Preconditions.checkNotNull(component.brokerStore(), "Cannot return null from a non-@Nullable component method"));
        VersionCheckActivityInjector.injectVersionStore(instance, Preconditions.checkNotNull(component.preferences(), "Cannot return null from a non-@Nullable component method"));
        LoginInjector.setCloudClient(instance, Preconditions.checkNotNull(component.contactRemoteSource(), "Cannot return null from a non-@Nullable component method"));
        LoginInjector.setAccountRepository(instance, Preconditions.checkNotNull(component.authModel(), "Cannot return null from a non-@Nullable component method"));
        LoginInjector.setProxyServerRepository(instance, Preconditions.checkNotNull(component.session(), "Cannot return null from a non-@Nullable component method"));
        LoginInjector.setSubscriptionRepository(instance, Preconditions.checkNotNull(component.userRepository(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void inject(LoginActivity activity) {
        injectLoginActivity(activity);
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
         * Fails with IllegalStateException if component was never called.
         */
        public LoginActivityInjector build() {
            Preconditions.checkBuilderRequirement(component, ActivityComponent.class);
            return new LoginComponent(component);
        }
    }
}
