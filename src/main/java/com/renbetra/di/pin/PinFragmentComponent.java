/*
 * Builds an injector that gives CreatePinFragment and VerifyPinFragment their pin store, in both
 * cases the auth store of a required AppComponent. The builder must receive the AppComponent
 * before build. Nothing is cached here: each inject call asks the AppComponent again, so both
 * fragment types get whatever getAuthStore returns at that moment.
 */
package com.renbetra.di.pin;

import com.renbetra.broker.AppComponent;
import com.renbetra.pin.CreatePinFragment;
import com.renbetra.pin.CreatePinInjector;
import com.renbetra.pin.VerifyPinFragment;
import com.renbetra.pin.VerifyPinInjector;

import dagger.internal.Preconditions;

public final class PinFragmentComponent implements PinFragmentInjector {
  private final AppComponent appComponent;

  public static PinFragmentComponentBuilder builder() {
    return new PinFragmentComponentBuilder();
  }

  private CreatePinFragment injectCreatePinFragmentInternal(CreatePinFragment instance) {
    // A null from getAuthStore throws NullPointerException here instead of leaving the fragment's
    // store unset.
    CreatePinInjector.injectPinStore(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private VerifyPinFragment injectVerifyPinFragmentInternal(VerifyPinFragment instance) {
    // Same source as the create path, so both fragment types work against one auth store whenever
    // the AppComponent returns the same object.
    VerifyPinInjector.injectPinStore(instance, Preconditions.checkNotNull(appComponent.getAuthStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void injectCreatePinFragment(CreatePinFragment createPinFragment) {
    injectCreatePinFragmentInternal(createPinFragment);
  }

  @Override
  public void injectVerifyPinFragment(VerifyPinFragment verifyPinFragment) {
    injectVerifyPinFragmentInternal(verifyPinFragment);
  }

  private PinFragmentComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static final class PinFragmentComponentBuilder {
    private AppComponent appComponent;

    private PinFragmentComponentBuilder() {
    }

    public PinFragmentComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public PinFragmentInjector build() {
      // Throws IllegalStateException if setAppComponent was never called.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new PinFragmentComponent(appComponent);
    }
  }
}
