/*
 * Builds the repository-level NewsApi by passing a SafeApiCaller and the imported service NewsApi
 * to ApiServiceModule.provideProxyXmlApi. Input and output share the simple name NewsApi. The
 * output is always written fully qualified, and the unqualified name always means the service
 * type.
 */
package com.renbetra.api.provider;

import com.renbetra.api.NewsApi;
import com.renbetra.network.client.rest.SafeApiCaller;
import dagger.internal.Preconditions;

public final class OracleSessionFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<SafeApiCaller> sessionConfigProvider;

  private final javax.inject.Provider<NewsApi> oracleServiceProvider;

  public OracleSessionFactory(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider, javax.inject.Provider<NewsApi> oracleServiceProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
    this.oracleServiceProvider = oracleServiceProvider;
  }

  public static OracleSessionFactory create(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider, javax.inject.Provider<NewsApi> oracleServiceProvider) {
    return new OracleSessionFactory(module, sessionConfigProvider, oracleServiceProvider);
  }

  /**
   * The fully qualified return type keeps it apart from the imported parameter type; a null result
   * throws NullPointerException.
   */
  public static com.renbetra.network.client.rest.repository.NewsApi provideOracleSession(
      ApiServiceModule instance, SafeApiCaller sessionConfig, NewsApi oracleService) {
    return Preconditions.checkNotNull(instance.provideProxyXmlApi(sessionConfig, oracleService), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves the caller and then the service on every call.
   */
  @Override
  public com.renbetra.network.client.rest.repository.NewsApi get() {
    return provideOracleSession(module, sessionConfigProvider.get(), oracleServiceProvider.get());
  }
}
