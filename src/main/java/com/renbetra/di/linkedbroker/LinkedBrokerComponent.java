/*
 * Dagger component that fills a BrokerLoginHandler with the linked broker manager taken from an
 * AppComponent. Callers get it through Builder, which must receive the AppComponent before build,
 * and then call inject on each handler.
 */
package com.renbetra.di.linkedbroker;

import com.renbetra.broker.AppComponent;
import com.renbetra.util.BrokerLoginHandler;
import com.renbetra.util.BrokerManagerInjector;

import dagger.internal.Preconditions;

public final class LinkedBrokerComponent implements LinkedBrokerInjector {
  private final AppComponent component;

  private LinkedBrokerComponent(AppComponent component) {

    this.component = component;
  }

  public static Builder builder() {
    return new Builder();
  }

  private BrokerLoginHandler injectBrokerManager(BrokerLoginHandler instance) {
    // The manager is fetched from the AppComponent on every inject call; a null result throws with
    // this message instead of being set.
    BrokerManagerInjector.setBrokerManager(instance, Preconditions.checkNotNull(component.getLinkedBrokerManager(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(BrokerLoginHandler brokerManagerInjector) {
    injectBrokerManager(brokerManagerInjector);
  }

  public static final class Builder {
    private AppComponent component;

    private Builder() {
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public LinkedBrokerInjector build() {
      // build throws if setComponent was never called, and setComponent itself rejects null.
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new LinkedBrokerComponent(component);
    }
  }
}
