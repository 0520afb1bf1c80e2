/*
 * Dagger component that gives a VerifyCodeActivity its app cache and presenter, read from an
 * ActivityComponent as preferences() and contactRemoteSource(). A Builder must receive the
 * ActivityComponent before build; inject then runs the two setters on each activity.
 */
package com.renbetra.di.verifycode;

import com.renbetra.broker.ActivityComponent;
import com.renbetra.mvp.ui.verifycode.VerifyCodeActivity;
import com.renbetra.mvp.ui.verifycode.VerifyCodeActivityInjector;

import dagger.internal.Preconditions;

public final class VerifyCodeComponent implements VerifyCodeInjector {
  private final ActivityComponent component;

  private VerifyCodeComponent(ActivityComponent component) {

    this.component = component;
  }

  public static Builder builder() {
    return new Builder();
  }

  private VerifyCodeActivity injectActivity(VerifyCodeActivity instance) {
    // Both values are fetched again on each inject, and a null throws with this message. A null
    // presenter is found only after the app cache has already been set.
    VerifyCodeActivityInjector.setAppCache(instance, Preconditions.checkNotNull(component.preferences(), "Cannot return null from a non-@Nullable component method"));
    VerifyCodeActivityInjector.setPresenter(instance, Preconditions.checkNotNull(component.contactRemoteSource(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(VerifyCodeActivity instance) {
    injectActivity(instance);
  }

  public static final class Builder {
    private ActivityComponent component;

    private Builder() {
    }

    public VerifyCodeInjector build() {
      Preconditions.checkBuilderRequirement(component, ActivityComponent.class);
      return new VerifyCodeComponent(component);
    }

    public Builder setComponent(ActivityComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
