/*
 * Injects an OrdersFragment from an AppComponent given to the Builder. Construction wires two
 * providers: one that reads the application Context from the parent, and a memoizing one that
 * builds an ApiCallThrottle through NetworkHelperFactory from a NetworkHelperModule and that
 * Context provider. inject then sets the broker manager, the throttle and the session through
 * three static injector classes. The broker manager and the session are read again from the parent
 * on each call.
 */
package com.renbetra.di.orders;

import android.content.Context;

import com.renbetra.auth.ApiCallThrottle;
import com.renbetra.injection.component.AppComponent;
import com.renbetra.injection.provider.NetworkHelperFactory;
import com.renbetra.injection.provider.NetworkHelperModule;
import com.renbetra.ui.base.AccountFragmentInjector;
import com.renbetra.ui.base.TradeItLimitFragmentInjector;
import com.renbetra.ui.ordersManager.OrdersFragment;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Orders fragment component.
 */
public final class OrdersFragmentComponent implements OrdersFragmentInjector {
    private final AppComponent appComponent;
    /**
     * Assigned in initialize. It must exist before the throttle provider is created, because that
     * provider is built on top of it.
     */
    private Provider<Context> contextProvider;
    private Provider<ApiCallThrottle> apiCallThrottleProvider;

    private OrdersFragmentComponent(NetworkHelperModule networkHelperModule,
                                    AppComponent appComponentParam) {
        this.appComponent = appComponentParam;
        initialize(networkHelperModule, appComponentParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final NetworkHelperModule networkHelperModule,
                            final AppComponent appComponentParam) {
        // Order matters: contextProvider is passed into NetworkHelperFactory.create below, so
        // assigning it afterwards would hand the factory a null provider.
        contextProvider = new ContextProvider(appComponentParam);
        // One ApiCallThrottle per component instance.
        apiCallThrottleProvider = DoubleCheck.provider(NetworkHelperFactory.create(networkHelperModule, contextProvider));
    }

    private OrdersFragment injectOrdersFragmentMembers(OrdersFragment instance) {
        AccountFragmentInjector.injectBrokerManager(instance,
                Preconditions.checkNotNull(appComponent.getLinkedBrokerManager(),
                        "Cannot return null from a non-@Nullable component method"));
        // The first get goes through the factory; later gets return the cached throttle.
        TradeItLimitFragmentInjector.injectDependency(instance, apiCallThrottleProvider.get());
        // Fully qualified because this package declares its own OrdersFragmentInjector interface
        // with the same simple name.
        com.renbetra.ui.ordersManager.OrdersFragmentInjector.injectOrdersFragmentDependency(instance,
                Preconditions.checkNotNull(appComponent.getSession(),
                        "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    @Override
    public void inject(OrdersFragment fragment) {
        injectOrdersFragmentMembers(fragment);
    }

    private static class ContextProvider implements Provider<Context> {
        private final AppComponent appComponent;

        ContextProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        /**
         * Queries the parent on every call instead of caching, and throws NullPointerException if
         * the parent returns null.
         */
        @Override
        public Context get() {
            return Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private NetworkHelperModule networkHelperModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder component(AppComponent component) {
            this.appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        /**
         * The Builder has no setter for networkHelperModule, so build always creates a default
         * NetworkHelperModule before it checks that an AppComponent was supplied.
         */
        public OrdersFragmentInjector build() {
            if (networkHelperModule == null) {
                this.networkHelperModule = new NetworkHelperModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new OrdersFragmentComponent(networkHelperModule, appComponent);
        }
    }
}
