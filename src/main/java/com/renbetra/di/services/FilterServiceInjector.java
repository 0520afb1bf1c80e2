/*
 * Declares how a FilterService receives its filter repository.
 */
package com.renbetra.di.services;

import com.renbetra.services.FilterService;

public interface FilterServiceInjector {
  void injectFilterRepository(FilterService filterService);
}
