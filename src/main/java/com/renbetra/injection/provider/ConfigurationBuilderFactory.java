/*
 * Adapts TradeItConfigHolder into a Provider of its TradeItConfigurationBuilder, which the
 * component caches and feeds to the API factory. Every get() returns the builder the holder was
 * constructed with, and throws NullPointerException with the message below if that builder is
 * null.
 */
package com.renbetra.injection.provider;

import dagger.internal.Preconditions;

import it.trade.android.sdk.TradeItConfigurationBuilder;

import javax.inject.Provider;

public final class ConfigurationBuilderFactory implements Provider {
  private final TradeItConfigHolder module;

  public ConfigurationBuilderFactory(TradeItConfigHolder module) {
    this.module = module;
  }

  public static ConfigurationBuilderFactory create(TradeItConfigHolder module) {
    return new ConfigurationBuilderFactory(module);
  }

  public static TradeItConfigurationBuilder provideConfigurationBuilder(TradeItConfigHolder instance) {
    return Preconditions.checkNotNull(instance.getBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TradeItConfigurationBuilder get() {
    return provideConfigurationBuilder(module);
  }
}
