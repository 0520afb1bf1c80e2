/*
 * Dagger component that sets three dependencies on a TransactionsFragment. The linked broker
 * manager and the session come from an AppComponent. An ApiCallThrottle is made by
 * NetworkHelperFactory from a NetworkHelperModule and the app Context. Builder requires the
 * AppComponent and has no setter for the module. The constructor wires the providers once, through
 * initialize, before any inject call.
 */
package com.renbetra.di.transactions;

import android.content.Context;

import com.renbetra.auth.ApiCallThrottle;
import com.renbetra.injection.component.AppComponent;
import com.renbetra.injection.provider.NetworkHelperFactory;
import com.renbetra.injection.provider.NetworkHelperModule;
import com.renbetra.ui.base.AccountFragmentInjector;
import com.renbetra.ui.base.TradeItLimitFragmentInjector;
import com.renbetra.ui.transactions.TransactionsFragment;
import com.renbetra.ui.transactions.TransactionsFragmentInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TransactionsComponent implements TransactionsInjector {
  private Provider<Context> contextProvider;

  /**
   * Wrapped in DoubleCheck, so the ApiCallThrottle is created at the first get and the same
   * instance goes to every fragment this component injects.
   */
  private Provider<ApiCallThrottle> dataProvider;

  private final AppComponent component;

  private TransactionsComponent(NetworkHelperModule networkHelperModuleParam,
      AppComponent componentParam) {

    this.component = componentParam;
    initialize(networkHelperModuleParam, componentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final NetworkHelperModule networkHelperModuleParam,
      final AppComponent componentParam) {
    // The Context is read from the AppComponent each time the factory asks for it, not at
    // construction.
    this.contextProvider = new ContextProvider(componentParam);
    this.dataProvider = DoubleCheck.provider(NetworkHelperFactory.create(networkHelperModuleParam, contextProvider));
  }

  /**
   * The three setters run in this order. A null session throws only after the first two setters
   * have run, which leaves the fragment partly injected.
   */
  private TransactionsFragment injectFragment(TransactionsFragment instance) {
    AccountFragmentInjector.injectBrokerManager(instance, Preconditions.checkNotNull(component.getLinkedBrokerManager(), "Cannot return null from a non-@Nullable component method"));
    TradeItLimitFragmentInjector.injectDependency(instance, dataProvider.get());
    TransactionsFragmentInjector.inject(instance, Preconditions.checkNotNull(component.getSession(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  @Override
  public void inject(TransactionsFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private NetworkHelperModule module;

    private AppComponent component;

    private Builder() {
    }

    public Builder setComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }

    public TransactionsInjector build() {
      // No module can be supplied from outside, so the first build creates a default
      // NetworkHelperModule and later builds from the same Builder reuse it.
      if(module == null) {
      module = new NetworkHelperModule();
      }
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new TransactionsComponent(module, component);
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent component;

    ContextProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
