package com.renbetra.di.services;

import com.renbetra.services.TechIndicatorService;

/**
 * Given an instance of {@link TechIndicatorService}, injects its fields.
 */
public interface TechIndicatorServiceInjector {

  /**
   * Injects fields into the given {@link TechIndicatorService} instance.
   */
  void inject(TechIndicatorService instance);
}
