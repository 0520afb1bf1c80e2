/*
 * Provider that asks TradeItConfigHolder for the linked broker manager on each get(). The holder
 * reads the manager from TradeItSDK at call time, so the value depends on the SDK's state then. A
 * null result throws NullPointerException with the message below.
 */
package com.renbetra.injection.provider;

import dagger.internal.Preconditions;

import it.trade.android.sdk.manager.TradeItLinkedBrokerManager;

import javax.inject.Provider;

public final class LinkedBrokerManagerFactory implements Provider {
  private final TradeItConfigHolder module;

  public LinkedBrokerManagerFactory(TradeItConfigHolder module) {
    this.module = module;
  }

  public static LinkedBrokerManagerFactory create(TradeItConfigHolder module) {
    return new LinkedBrokerManagerFactory(module);
  }

  public static TradeItLinkedBrokerManager provideLinkedBrokerManager(TradeItConfigHolder instance) {
    return Preconditions.checkNotNull(instance.getLinkedBrokerManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TradeItLinkedBrokerManager get() {
    return provideLinkedBrokerManager(module);
  }
}
