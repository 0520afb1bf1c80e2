/*
 * Builder.build requires a DashboardComponent, creates a new CloudFunctionsApiProvider and passes
 * both to the private constructor, which keeps the parent and runs initialize. initialize feeds an
 * unmemoized HTTP client provider, which asks the parent on each get, into a DoubleCheck-wrapped
 * factory for the RegistrationApi. contactRemoteSource wraps that one API in a new remote source
 * on each call. The other methods forward to the parent and reject a null result.
 */
package com.renbetra.broker;

import com.renbetra.api.RegistrationApi;
import com.renbetra.api.provider.CloudFunctionsApiFactory;
import com.renbetra.api.provider.CloudFunctionsApiProvider;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.network.client.rest.ContactRemoteSource;
import com.renbetra.network.client.rest.ContactRemoteSourceImpl;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.network.client.rest.repository.SubscriptionApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * ActivityComponent over a DashboardComponent. The registration functions' API is built once per
 * component; everything else is read from the parent on each call.
 */
public final class BrokerComponent implements ActivityComponent {
    /**
     * The parent component; five of the six component methods return its objects directly.
     */
    private final DashboardComponent dependencies;

    private Provider<okhttp3.OkHttpClient> httpClientProvider;

    private Provider<RegistrationApi> registrationApiProvider;

    private BrokerComponent(CloudFunctionsApiProvider cloudFunctionsApiProviderParam,
            DashboardComponent dependenciesParam) {
        this.dependencies = dependenciesParam;
        initialize(cloudFunctionsApiProviderParam, dependenciesParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final CloudFunctionsApiProvider cloudFunctionsApiProviderParam,
            final DashboardComponent dependenciesParam) {
        // Not memoized: every get asks the parent for its client again.
        this.httpClientProvider = new HttpClientProvider(dependenciesParam);
        // Memoized per BrokerComponent, so each component builds its own RegistrationApi once and
        // then reuses it.
        this.registrationApiProvider = DoubleCheck.provider(new CloudFunctionsApiFactory(cloudFunctionsApiProviderParam, httpClientProvider));
    }

    @Override
    public ContactRemoteSource contactRemoteSource() {
        // Creates a new remote source on every call, all over the same RegistrationApi.
        return new ContactRemoteSourceImpl(registrationApiProvider.get());
    }

    @Override
    public Preferences preferences() {
        // A null from the parent throws NullPointerException with this message; the next four
        // methods follow the same rule.
        return Preconditions.checkNotNull(dependencies.getAuthStore(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public AppConfig brokerStore() {
        return Preconditions.checkNotNull(dependencies.getUserSession(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public EndpointsApi authModel() {
        return Preconditions.checkNotNull(dependencies.getApiRepository(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public StockApi session() {
        return Preconditions.checkNotNull(dependencies.getStockApi(), "Cannot return null from a non-@Nullable component method");
    }

    @Override
    public SubscriptionApi userRepository() {
        return Preconditions.checkNotNull(dependencies.getSubscriptionApi(), "Cannot return null from a non-@Nullable component method");
    }

    private static class HttpClientProvider implements Provider<okhttp3.OkHttpClient> {
        private final DashboardComponent component;

        HttpClientProvider(DashboardComponent component) {
            this.component = component;
        }

        @Override
        public okhttp3.OkHttpClient get() {
            // Follows the same null rule as the forwarding methods above.
            return Preconditions.checkNotNull(component.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The DashboardComponent is required; the module is created by build().
     */
    public static final class Builder {
        private DashboardComponent dependencies;

        private Builder() {
        }

        public Builder setDependencies(DashboardComponent dependencies) {
            // Null is rejected here, when it is set, with a NullPointerException.
            this.dependencies = Preconditions.checkNotNull(dependencies);
            return this;
        }

        public ActivityComponent build() {
            // Throws IllegalStateException when setDependencies was never called.
            Preconditions.checkBuilderRequirement(dependencies, DashboardComponent.class);
            // The API provider module has no setter, so each build uses a new one.
            return new BrokerComponent(new CloudFunctionsApiProvider(), dependencies);
        }
    }
}
