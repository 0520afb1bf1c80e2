package com.renbetra.api.provider;

import com.renbetra.api.OracleLevelsApi;
import com.renbetra.network.client.rest.SafeApiCaller;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Wraps the OracleLevelsApi from batsServiceProvider in the repository-level OracleLevelsApi via
 * module.provideOracleApi, using the SafeApiCaller from sessionConfigProvider.
 */
public final class BatsSessionFactory implements Provider {
  private final ApiServiceModule module;

  private final Provider<SafeApiCaller> sessionConfigProvider;

  private final Provider<OracleLevelsApi> batsServiceProvider;

  public BatsSessionFactory(ApiServiceModule module,
      Provider<SafeApiCaller> sessionConfigProvider, Provider<OracleLevelsApi> batsServiceProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
    this.batsServiceProvider = batsServiceProvider;
  }

  public static BatsSessionFactory create(ApiServiceModule module,
      Provider<SafeApiCaller> sessionConfigProvider, Provider<OracleLevelsApi> batsServiceProvider) {
    return new BatsSessionFactory(module, sessionConfigProvider, batsServiceProvider);
  }

  /**
   * The return type is spelled out in full because the imported api.OracleLevelsApi already holds
   * the short name. A null result throws NullPointerException.
   */
  public static com.renbetra.network.client.rest.repository.OracleLevelsApi provideBatsSession(
      ApiServiceModule instance, SafeApiCaller sessionConfig, OracleLevelsApi batsService) {
    return Preconditions.checkNotNull(instance.provideOracleApi(sessionConfig, batsService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public com.renbetra.network.client.rest.repository.OracleLevelsApi get() {
    return provideBatsSession(module, sessionConfigProvider.get(), batsServiceProvider.get());
  }
}
