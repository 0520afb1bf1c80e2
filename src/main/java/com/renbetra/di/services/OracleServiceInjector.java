package com.renbetra.di.services;

import com.renbetra.services.OracleService;

/**
 * Given an instance of {@link OracleService}, injects its fields.
 */
public interface OracleServiceInjector {

  /**
   * Injects fields into the given {@link OracleService} instance.
   */
  void inject(OracleService instance);
}
