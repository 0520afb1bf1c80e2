/*
 * Supplies FilterResponseNotifier objects by delegating each get() to
 * DashboardModule.createDashboardHandler. A static create method and a static provide method let
 * callers use it without holding a factory instance.
 */
package com.renbetra.di.services;

import com.renbetra.ui.dashboard.utils.FilterResponseNotifier;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DashboardHandlerFactory implements Provider<FilterResponseNotifier> {
  private final DashboardModule module;

  public DashboardHandlerFactory(DashboardModule module) {
    this.module = module;
  }

  @Override
  public FilterResponseNotifier get() {
    return provideFilterResponseNotifier(module);
  }

  public static DashboardHandlerFactory create(DashboardModule module) {
    return new DashboardHandlerFactory(module);
  }

  public static FilterResponseNotifier provideFilterResponseNotifier(DashboardModule instance) {
    FilterResponseNotifier filterResponseNotifier = instance.createDashboardHandler();
    // A null from the module throws NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(filterResponseNotifier, "Cannot return null from a non-@Nullable @Provides method");
  }
}
