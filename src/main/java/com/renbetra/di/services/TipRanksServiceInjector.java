package com.renbetra.di.services;

import com.renbetra.services.TipRanksService;

/**
 * Given an instance of {@link TipRanksService}, injects its fields.
 */
public interface TipRanksServiceInjector {

  /**
   * Injects fields into the given {@link TipRanksService} instance.
   */
  void inject(TipRanksService instance);
}
