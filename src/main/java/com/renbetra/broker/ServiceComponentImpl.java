/*
 * Exposes six WebSocketClient feeds, plus a few parent objects, as a StreamComponent built over an
 * AppComponent. initialize passes the parent's OkHttpClient and AppConfig, through two
 * non-memoized adapters, into one ClientModule factory per feed and wraps each factory in
 * DoubleCheck. Each feed getter therefore returns one client per component instance, created on
 * the first call. The remaining getters forward to the parent and throw a NullPointerException on
 * a null result.
 */
package com.renbetra.broker;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.api.provider.BatsLevel1ClientFactory;
import com.renbetra.api.provider.BatsPreProgrammedFiltersClientFactory;
import com.renbetra.api.provider.ClientModule;
import com.renbetra.api.provider.Level2ClientFactory;
import com.renbetra.api.provider.PrimaryServiceFactory;
import com.renbetra.api.provider.SecondaryServiceFactory;
import com.renbetra.api.provider.WsBatsOracleClientFactory;
import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.tools.parser.MessageParser;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ServiceComponentImpl implements StreamComponent {
  /**
   * Parent graph; the pass-through getters and both adapters read it on every call.
   */
  private final AppComponent dependencies;

  private Provider<okhttp3.OkHttpClient> httpClientProvider;

  private Provider<AppConfig> preferencesProvider;

  private Provider<WebSocketClient> intervalProvider;

  private Provider<WebSocketClient> rangeProvider;

  private Provider<WebSocketClient> periodProvider;

  private Provider<WebSocketClient> formatProvider;

  private Provider<WebSocketClient> sortProvider;

  private Provider<WebSocketClient> colorProvider;

  private ServiceComponentImpl(ClientModule clientModuleParam, AppComponent appComponentParam) {
    this.dependencies = appComponentParam;
    initialize(clientModuleParam, appComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ClientModule clientModuleParam,
      final AppComponent appComponentParam) {
    // The adapters must be assigned first, because the factory calls below receive these field
    // values and would get null if the order were swapped.
    this.httpClientProvider = new HttpClientProvider(appComponentParam);
    this.preferencesProvider = new PreferencesProvider(appComponentParam);
    // Each feed has its own DoubleCheck, so no factory runs until its getter is first called, and
    // a feed that is never requested is never built.
    this.intervalProvider = DoubleCheck.provider(BatsLevel1ClientFactory.create(clientModuleParam, httpClientProvider, preferencesProvider));
    this.rangeProvider = DoubleCheck.provider(Level2ClientFactory.create(clientModuleParam, httpClientProvider, preferencesProvider));
    this.periodProvider = DoubleCheck.provider(BatsPreProgrammedFiltersClientFactory.create(clientModuleParam, httpClientProvider, preferencesProvider));
    this.formatProvider = DoubleCheck.provider(PrimaryServiceFactory.create(clientModuleParam, httpClientProvider, preferencesProvider));
    this.sortProvider = DoubleCheck.provider(SecondaryServiceFactory.create(clientModuleParam, httpClientProvider, preferencesProvider));
    this.colorProvider = DoubleCheck.provider(WsBatsOracleClientFactory.create(clientModuleParam, httpClientProvider, preferencesProvider));
  }

  @Override
  public AppConfig getUserSession() {
    return Preconditions.checkNotNull(dependencies.getUserSession(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Preferences getAuthStore() {
    return Preconditions.checkNotNull(dependencies.getAuthStore(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Getter names and field names do not line up: getQuoteFeed reads sortProvider, which
   * SecondaryServiceFactory fills. Check initialize before rewiring any feed.
   */
  @Override
  public WebSocketClient getQuoteFeed() {
    return sortProvider.get();
  }

  @Override
  public WebSocketClient getTradeFeed() {
    return rangeProvider.get();
  }

  @Override
  public WebSocketClient getOptionFeed() {
    return periodProvider.get();
  }

  @Override
  public WebSocketClient getNewsFeed() {
    return colorProvider.get();
  }

  @Override
  public WebSocketClient getMarketFeed() {
    return intervalProvider.get();
  }

  @Override
  public WebSocketClient getIndexFeed() {
    return formatProvider.get();
  }

  @Override
  public MessageParser getMessageParser() {
    return Preconditions.checkNotNull(dependencies.getMessageParser(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Mirrors the adapter in AppComponentImpl but is private to this class; each get() queries the
   * parent again and rejects null.
   */
  private static class PreferencesProvider implements Provider<AppConfig> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfig get() {
      return Preconditions.checkNotNull(appComponent.getUserSession(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class HttpClientProvider implements Provider<okhttp3.OkHttpClient> {
    private final AppComponent appComponent;

    HttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public okhttp3.OkHttpClient get() {
      return Preconditions.checkNotNull(appComponent.getOkHttpClient(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private ClientModule clientModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setClientModule(ClientModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Follows the same rules as the dashboard builder: a missing ClientModule defaults to a new
     * instance, and a missing AppComponent throws IllegalStateException before construction.
     */
    public StreamComponent build() {
      if (clientModule == null) {
        this.clientModule = new ClientModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ServiceComponentImpl(clientModule, appComponent);
    }
  }
}
