/*
 * Supplies a SignInApi service by passing a provided OkHttpClient and AppConfig to
 * ApiServiceModule.provideSubscriptionServerApi. RankSessionFactory takes a SignInApi as its
 * service input and pairs it with a SafeApiCaller to produce a SubscriptionApi.
 */
package com.renbetra.api.provider;

import com.renbetra.api.SignInApi;
import com.renbetra.di.AppConfig;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RankServiceFactory implements javax.inject.Provider {
  private final ApiServiceModule module;

  private final javax.inject.Provider<OkHttpClient> clientProvider;

  private final javax.inject.Provider<AppConfig> appContainerProvider;

  public RankServiceFactory(ApiServiceModule module, javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<AppConfig> appContainerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.appContainerProvider = appContainerProvider;
  }

  public static RankServiceFactory create(ApiServiceModule module,
      javax.inject.Provider<OkHttpClient> clientProvider, javax.inject.Provider<AppConfig> appContainerProvider) {
    return new RankServiceFactory(module, clientProvider, appContainerProvider);
  }

  /**
   * Turns a null result from the module into a NullPointerException with the fixed message.
   */
  public static SignInApi provideRankService(ApiServiceModule instance, OkHttpClient client,
      AppConfig appContainer) {
    return Preconditions.checkNotNull(instance.provideSubscriptionServerApi(client, appContainer), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves both providers again on each call; nothing is stored between calls.
   */
  @Override
  public SignInApi get() {
    return provideRankService(module, clientProvider.get(), appContainerProvider.get());
  }
}
