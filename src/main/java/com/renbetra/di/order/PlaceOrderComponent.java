/*
 * Builds an injector that fills the dependency fields of a PlaceOrderActivity. The builder
 * collects an AlertContextWrapper module and an AppComponent, and the private constructor keeps
 * the AppComponent and turns the module into a cached provider. Each injectPlaceOrderActivity call
 * pulls three objects fresh from the AppComponent and one from that cached provider, and passes
 * them to the activity-level injectors.
 */
package com.renbetra.di.order;

import com.renbetra.util.AlertContextWrapper;
import com.renbetra.util.ContextWrapperFactory;
import com.renbetra.broker.AppComponent;
import com.renbetra.ui.base.TradeItActivityInjector;
import com.renbetra.ui.base.VersionCheckActivityInjector;
import com.renbetra.ui.orders.PlaceOrderActivity;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PlaceOrderComponent implements PlaceOrderInjector {
  /**
   * Set once in initialize; reads of it go through DoubleCheck, so the value is built on the first
   * successful get() and reused afterwards.
   */
  private Provider<AlertContextWrapper> placeOrderPresenterProvider;

  private final AppComponent appComponent;

  public static PlaceOrderComponentBuilder builder() {
    return new PlaceOrderComponentBuilder();
  }

  private void initialize(final AlertContextWrapper orderPresenterModuleParam,
      final AppComponent appComponentParam) {
    // DoubleCheck lets the wrapped factory run until it first succeeds, so every activity injected
    // by one component receives the same AlertContextWrapper.
    this.placeOrderPresenterProvider = DoubleCheck.provider(ContextWrapperFactory.create(orderPresenterModuleParam));
  }

  private PlaceOrderActivity injectPlaceOrderActivityFields(PlaceOrderActivity instance) {
    // The AppComponent getters are called again on every injection; a null result throws
    // NullPointerException with the message shown, so the field is never set to null.
    VersionCheckActivityInjector.injectBrokerStore(instance, Preconditions.checkNotNull(appComponent.getUserSession(), "Cannot return null from a non-@Nullable component method"));
    VersionCheckActivityInjector.injectVersionStore(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    TradeItActivityInjector.injectManager(instance, Preconditions.checkNotNull(appComponent.getLinkedBrokerManager(), "Cannot return null from a non-@Nullable component method"));
    // Unlike the three values above, this one comes from the cached provider rather than a fresh
    // AppComponent call.
    TradeItActivityInjector.injectTradeItErrorHandler(instance, placeOrderPresenterProvider.get());
    return instance;
  }

  @Override
  public void injectPlaceOrderActivity(PlaceOrderActivity placeOrderActivity) {
    injectPlaceOrderActivityFields(placeOrderActivity);
  }

  private PlaceOrderComponent(AlertContextWrapper orderPresenterModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(orderPresenterModuleParam, appComponentParam);
  }

  public static final class PlaceOrderComponentBuilder {
    private AlertContextWrapper presenterModule;

    private AppComponent appComponent;

    private PlaceOrderComponentBuilder() {
    }

    public PlaceOrderComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PlaceOrderInjector build() {
      // Both setters are mandatory; build throws IllegalStateException naming the missing type if
      // either was skipped, while each setter already rejects null with NullPointerException.
      Preconditions.checkBuilderRequirement(presenterModule, AlertContextWrapper.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PlaceOrderComponent(presenterModule, appComponent);
    }

    public PlaceOrderComponentBuilder setOrderPresenterModule(AlertContextWrapper orderPresenterModule) {
      this.presenterModule = Preconditions.checkNotNull(orderPresenterModule);
      return this;
    }
  }
}
