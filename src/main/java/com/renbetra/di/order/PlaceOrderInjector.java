/*
 * Declares the single entry point that injects a PlaceOrderActivity's dependencies.
 */
package com.renbetra.di.order;

import com.renbetra.ui.orders.PlaceOrderActivity;

public interface PlaceOrderInjector {
  void injectPlaceOrderActivity(PlaceOrderActivity placeOrderActivity);
}
