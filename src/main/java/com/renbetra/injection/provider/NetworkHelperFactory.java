/*
 * Provider of ApiCallThrottle objects built by NetworkHelperModule from a Context. Each get()
 * first resolves the context provider, then asks the module for a throttle. A null result throws
 * NullPointerException.
 */
package com.renbetra.injection.provider;

import android.content.Context;

import com.renbetra.auth.ApiCallThrottle;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkHelperFactory implements Provider {
  private final NetworkHelperModule module;

  private final Provider<Context> contextProvider;

  public NetworkHelperFactory(NetworkHelperModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static NetworkHelperFactory create(NetworkHelperModule module,
      Provider<Context> contextProvider) {
    return new NetworkHelperFactory(module, contextProvider);
  }

  /**
   * Proxies {@link NetworkHelperModule#provideNetworkHelper(Context)}.
   */
  public static ApiCallThrottle provideNetworkHelper(NetworkHelperModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideNetworkHelper(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ApiCallThrottle get() {
    // Nothing is cached here and the module builds a new throttle per call, so sharing one
    // throttle requires a caching wrapper such as DoubleCheck.
    return provideNetworkHelper(module, contextProvider.get());
  }
}
