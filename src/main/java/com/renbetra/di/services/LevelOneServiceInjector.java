package com.renbetra.di.services;

import com.renbetra.services.LevelOneService;

/**
 * Given an instance of {@link LevelOneService}, injects its fields.
 */
public interface LevelOneServiceInjector {

  /**
   * Injects fields into the given {@link LevelOneService} instance.
   */
  void injectQuoteRepository(LevelOneService instance);
}
