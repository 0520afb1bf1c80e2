/*
 * Fills an AuthenticateActivity's fields from an AppComponent and an AlertContextWrapper module,
 * and the builder requires both before build(). The constructor stores the component and sets up a
 * memoized provider from the module. inject() reads the session, the auth store and the
 * linked-broker manager from the component, takes the error handler from the provider, and sets
 * all four through the VersionCheck and TradeIt injector helpers.
 */
package com.renbetra.di.authenticate;

import com.renbetra.di.AppConfig;
import com.renbetra.broker.AppComponent;
import com.renbetra.ui.authenticate.AuthenticateActivity;
import com.renbetra.ui.base.TradeItActivityInjector;
import com.renbetra.ui.base.VersionCheckActivityInjector;
import com.renbetra.util.AlertContextWrapper;
import com.renbetra.util.ContextWrapperFactory;
import com.renbetra.auth.storage.Preferences;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

public final class DaggerAuthenticateInjector implements AuthenticateInjector {
    /**
     * Wrapped in DoubleCheck, so the first get() creates the value and every later get() on this
     * injector returns that same object.
     */
    private javax.inject.Provider<AlertContextWrapper> presenterProvider;

    private final AppComponent component;

    public static AuthenticateComponentBuilder newBuilder() {
        return new AuthenticateComponentBuilder();
    }

    private void initialize(final AlertContextWrapper module, final AppComponent appComponent) {
        this.presenterProvider = dagger.internal.DoubleCheck.provider(ContextWrapperFactory.create(module));
    }

    /**
     * Each component value is null-checked just before it is set, so a null throws at that step
     * and fields set earlier stay set.
     */
    private AuthenticateActivity injectMembers(AuthenticateActivity instance) {
        AppConfig userSession = this.component.getUserSession();
        dagger.internal.Preconditions.checkNotNull(userSession, "Cannot return null from a non-@Nullable component method");
        VersionCheckActivityInjector.injectBrokerStore(instance, userSession);
        Preferences authStore = this.component.getAuthStore();
        dagger.internal.Preconditions.checkNotNull(authStore, "Cannot return null from a non-@Nullable component method");
        VersionCheckActivityInjector.injectVersionStore(instance, authStore);
        TradeItLinkedBrokerManager linkedBrokerManager = this.component.getLinkedBrokerManager();
        dagger.internal.Preconditions.checkNotNull(linkedBrokerManager, "Cannot return null from a non-@Nullable component method");
        TradeItActivityInjector.injectManager(instance, linkedBrokerManager);
        // The handler comes from the memoized provider, so every activity injected by this
        // instance shares one handler object.
        TradeItActivityInjector.injectTradeItErrorHandler(instance, this.presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(AuthenticateActivity activity) {
        injectMembers(activity);
    }

    public static final class AuthenticateComponentBuilder {
        /**
         * Holds the AppComponent passed to component().
         */
        private AppComponent component2;

        /**
         * Holds the AlertContextWrapper passed to module().
         */
        private AlertContextWrapper component;

        private AuthenticateComponentBuilder() {
        }

        public AuthenticateComponentBuilder module(AlertContextWrapper module) {
            // Both setters reject null at once, so build() only has to catch a setter that was
            // never called.
            dagger.internal.Preconditions.checkNotNull(module);
            this.component = module;
            return this;
        }

        public AuthenticateComponentBuilder component(AppComponent component) {
            dagger.internal.Preconditions.checkNotNull(component);
            this.component2 = component;
            return this;
        }

        public AuthenticateInjector build() {
            // checkBuilderRequirement throws IllegalStateException when a setter was skipped.
            dagger.internal.Preconditions.checkBuilderRequirement(this.component, AlertContextWrapper.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.component2, AppComponent.class);
            return new DaggerAuthenticateInjector(this.component, this.component2);
        }
    }

    private DaggerAuthenticateInjector(final AlertContextWrapper module, final AppComponent appComponent) {
        this.component = appComponent;
        this.initialize(module, appComponent);
    }
}
