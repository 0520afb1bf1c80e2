/*
 * Supplies QuoteRemoteSourceImpl objects by resolving the TradeItApi provider and handing the API
 * to ServiceClientModule. Because the API arrives through a provider, building the quote source
 * can trigger the first Retrofit setup. A null result throws NullPointerException.
 */
package com.renbetra.injection.provider;

import com.renbetra.network.client.rest.QuoteRemoteSourceImpl;
import com.renbetra.api.TradeItApi;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceClientFactory implements Provider {
  private final ServiceClientModule module;

  private final Provider<TradeItApi> apiProvider;

  public ServiceClientFactory(ServiceClientModule module, Provider<TradeItApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  public static ServiceClientFactory create(ServiceClientModule module,
      Provider<TradeItApi> apiProvider) {
    return new ServiceClientFactory(module, apiProvider);
  }

  /**
   * Proxies {@link ServiceClientModule#provideServiceClient(TradeItApi)}.
   */
  public static QuoteRemoteSourceImpl provideServiceClient(ServiceClientModule instance,
      TradeItApi tradeItApi) {
    return Preconditions.checkNotNull(instance.provideServiceClient(tradeItApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuoteRemoteSourceImpl get() {
    // The module builds a new quote source per call. In AppComponentImpl, the DoubleCheck wrapper
    // is what makes it shared.
    return provideServiceClient(module, apiProvider.get());
  }
}
