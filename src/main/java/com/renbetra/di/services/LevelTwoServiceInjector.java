package com.renbetra.di.services;

import com.renbetra.services.LevelTwoService;

/**
 * Given an instance of {@link LevelTwoService}, injects its fields.
 */
public interface LevelTwoServiceInjector {

  /**
   * Injects fields into the given {@link LevelTwoService} instance.
   */
  void injectLevelTwoService(LevelTwoService instance);
}
