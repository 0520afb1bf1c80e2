/*
 * Produces a SubscriptionApi by handing a SafeApiCaller and a SignInApi service to
 * ApiServiceModule.provideSubscriptionApi. Both inputs arrive through providers, and neither is
 * resolved until get() runs, so constructing this factory only stores references.
 */
package com.renbetra.api.provider;

import com.renbetra.api.SignInApi;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.SubscriptionApi;
import dagger.internal.Preconditions;

public final class RankSessionFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<SafeApiCaller> sessionConfigProvider;

  private final javax.inject.Provider<SignInApi> rankServiceProvider;

  public RankSessionFactory(ApiServiceModule module, javax.inject.Provider<SafeApiCaller> sessionConfigProvider,
      javax.inject.Provider<SignInApi> rankServiceProvider) {
    this.module = module;
    this.sessionConfigProvider = sessionConfigProvider;
    this.rankServiceProvider = rankServiceProvider;
  }

  public static RankSessionFactory create(ApiServiceModule module,
      javax.inject.Provider<SafeApiCaller> sessionConfigProvider, javax.inject.Provider<SignInApi> rankServiceProvider) {
    return new RankSessionFactory(module, sessionConfigProvider, rankServiceProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException rather than returning it.
   */
  public static SubscriptionApi provideRankSession(ApiServiceModule instance,
      SafeApiCaller sessionConfig, SignInApi rankService) {
    return Preconditions.checkNotNull(instance.provideSubscriptionApi(sessionConfig, rankService), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Fetches the caller before the service, following argument order, and delegates to the static
   * method.
   */
  @Override
  public SubscriptionApi get() {
    return provideRankSession(module, sessionConfigProvider.get(), rankServiceProvider.get());
  }
}
