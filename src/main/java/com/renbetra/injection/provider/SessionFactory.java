/*
 * Supplies AlertContextWrapper objects. get() resolves the Context provider, passes the context to
 * SessionModule and throws NullPointerException on a null result. A new wrapper comes from each
 * get(). In AppComponentImpl this factory sits behind DoubleCheck, so screens share one wrapper
 * over the component's cached Context.
 */
package com.renbetra.injection.provider;

import android.content.Context;

import com.renbetra.util.AlertContextWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionFactory implements Provider {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  public SessionFactory(SessionModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SessionFactory create(SessionModule module, Provider<Context> contextProvider) {
    return new SessionFactory(module, contextProvider);
  }

  /**
   * Proxies {@link SessionModule#provideSession(Context)}.
   */
  public static AlertContextWrapper provideSession(SessionModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSession(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AlertContextWrapper get() {
    return provideSession(module, contextProvider.get());
  }
}
