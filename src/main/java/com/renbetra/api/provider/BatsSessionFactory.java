/*
 * Builds the repository-level OracleLevelsApi by passing a SafeApiCaller and the lower-level
 * com.renbetra.api.OracleLevelsApi service to ApiServiceModule.provideOracleApi. Two types here
 * share the simple name OracleLevelsApi. The imported one is the input service, and the fully
 * qualified repository type is the output, so changing the import changes what every unqualified
 * reference means.
 */
package com.renbetra.api.provider;

import com.renbetra.api.OracleLevelsApi;
import com.renbetra.network.client.rest.SafeApiCaller;
import dagger.internal.Preconditions;

public final class BatsSessionFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<SafeApiCaller> sessionConfigProvider;

  private final javax.inject.Provider<OracleLevelsApi> batsServiceProvider;

  public BatsSessionFactory(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider, javax.inject.Provider<OracleLevelsApi> batsServiceProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
    this.batsServiceProvider = batsServiceProvider;
  }

  public static BatsSessionFactory create(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider, javax.inject.Provider<OracleLevelsApi> batsServiceProvider) {
    return new BatsSessionFactory(module, sessionConfigProvider, batsServiceProvider);
  }

  /**
   * The return type is written out in full because the imported service type already uses the
   * simple name; a null result throws NullPointerException.
   */
  public static com.renbetra.network.client.rest.repository.OracleLevelsApi provideBatsSession(
      ApiServiceModule instance, SafeApiCaller sessionConfig, OracleLevelsApi batsService) {
    return Preconditions.checkNotNull(instance.provideOracleApi(sessionConfig, batsService), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Pulls the caller and the service from their providers on each call, caller first.
   */
  @Override
  public com.renbetra.network.client.rest.repository.OracleLevelsApi get() {
    return provideBatsSession(module, sessionConfigProvider.get(), batsServiceProvider.get());
  }
}
