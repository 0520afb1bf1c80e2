/*
 * Supplies TradeItApi clients. get() takes a configuration builder from its provider and passes it
 * to TradeItApiModule, which builds a Retrofit service from it. A null API throws
 * NullPointerException. Each get() builds a new OkHttp client and Retrofit instance, so in
 * AppComponentImpl the DoubleCheck wrapper is what limits this to one build.
 */
package com.renbetra.injection.provider;

import com.renbetra.api.TradeItApi;

import dagger.internal.Preconditions;

import it.trade.android.sdk.TradeItConfigurationBuilder;

import javax.inject.Provider;

public final class TradeItApiFactory implements Provider {
  private final TradeItApiModule module;

  private final Provider<TradeItConfigurationBuilder> builderProvider;

  public TradeItApiFactory(TradeItApiModule module,
      Provider<TradeItConfigurationBuilder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  public static TradeItApiFactory create(TradeItApiModule module,
      Provider<TradeItConfigurationBuilder> builderProvider) {
    return new TradeItApiFactory(module, builderProvider);
  }

  /**
   * Proxies {@link TradeItApiModule#provideTradeItApi(TradeItConfigurationBuilder)}.
   */
  public static TradeItApi provideTradeItApi(TradeItApiModule instance, TradeItConfigurationBuilder builder) {
    return Preconditions.checkNotNull(instance.provideTradeItApi(builder),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TradeItApi get() {
    return provideTradeItApi(module, builderProvider.get());
  }
}
