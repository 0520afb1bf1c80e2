/*
 * Builds the Retrofit REST interfaces for each backend and wraps each one in a repository that
 * also takes a SafeApiCaller. Methods come in pairs. The first of each pair reads one address from
 * AppConfig's Endpoints, makes sure it ends in a slash, and hands it to buildRetrofit along with
 * the shared OkHttpClient. The second passes that interface into a repository constructor, so the
 * interface has to exist before its repository does. The proxy server address feeds three
 * interfaces, one of them parsed as XML. Every call builds a fresh Retrofit and interface, because
 * nothing is cached in this class.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.model.service.Endpoints;
import com.renbetra.network.client.rest.SafeApiCaller;
import com.renbetra.network.client.rest.repository.BullApi;
import com.renbetra.network.client.rest.repository.BullOfTheDayRepositoryImpl;
import com.renbetra.network.client.rest.repository.EmailApi;
import com.renbetra.network.client.rest.repository.FeedServerRepositoryImpl;
import com.renbetra.network.client.rest.repository.LoginRepositoryImpl;
import com.renbetra.network.client.rest.repository.NewsletterServerRepositoryImpl;
import com.renbetra.network.client.rest.repository.OracleServerRepositoryImpl;
import com.renbetra.network.client.rest.repository.ProductsApi;
import com.renbetra.network.client.rest.repository.ProxyServerRepositoryImpl;
import com.renbetra.network.client.rest.repository.ProxyXmlServerRepositoryImpl;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.network.client.rest.repository.SubscriptionApi;
import com.renbetra.network.client.rest.repository.SubscriptionRepositoryImpl;
import com.renbetra.network.remote.api.ChatHistoryApi;
import com.renbetra.api.FilteredSymbolsApi;
import com.renbetra.api.MarketDataApi;
import com.renbetra.api.NewsApi;
import com.renbetra.api.OracleLevelsApi;
import com.renbetra.api.PasswordApi;
import com.renbetra.api.PushNotificationApi;
import com.renbetra.api.SignInApi;

import java.util.Objects;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ApiServiceModule {

    // Uses the TikXml converter when an XML config is given, the default converter otherwise.
    private final Retrofit buildRetrofit(String url, OkHttpClient client, com.tickaroo.tikxml.TikXml tikXml) {
        // A new Retrofit is built on every call, so two services on the same address still get
        // separate instances. Only the OkHttpClient passed in, with its connection pool and
        // interceptors, is shared between them.
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit's baseUrl rejects a URL whose path does not end in a slash, which is why every
        // caller appends one before reaching this point.
        builder.baseUrl(url);
        // The coroutine call adapter lets interface methods return Deferred results instead of
        // plain Call objects.
        builder.addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.create());
        builder.client(client);
        // Exactly one converter is registered per instance. provideProxyXmlServerApi is the only
        // caller here that passes a TikXml; every other caller passes null and gets Gson.
        if (tikXml != null) {
            builder.addConverterFactory(com.tickaroo.tikxml.retrofit.TikXmlConverterFactory.create(tikXml));
        } else {
            builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        }
        return builder.build();
    }

    public final ChatHistoryApi provideFeedServerApi(OkHttpClient client,
                                                     AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String httpChatHistory = endpoints != null ? endpoints.getHttpChatHistory() : null;
        // Throws NullPointerException when Endpoints is absent or has no chat-history address, so
        // a bad config fails when this is provided rather than on the first request.
        Objects.requireNonNull(httpChatHistory);
        // Example: a configured value of x/history becomes x/history/. A value that already ends
        // in a slash is used unchanged, so no double slash appears.
        if (!httpChatHistory.endsWith("/")) {
            httpChatHistory = httpChatHistory + "/";
        }
        return buildRetrofit(httpChatHistory, client, null).create(ChatHistoryApi.class);
    }

    /**
     * The two ChatHistoryApi types are different. The parameter is the Retrofit interface from
     * network.remote.api, and the return type is the repository interface from rest.repository,
     * which FeedServerRepositoryImpl implements.
     */
    public final com.renbetra.network.client.rest.repository.ChatHistoryApi provideFeedApi(SafeApiCaller apiCaller,
                                                     ChatHistoryApi feedServerApi) {
        return new FeedServerRepositoryImpl(apiCaller, feedServerApi);
    }

    public final PasswordApi provideLoginServerApi(OkHttpClient client,
                                                   AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String proxyServerAddress = endpoints != null ? endpoints.getProxyServerAddress() : null;
        // This reads the same proxy address as provideProxyServerApi and provideProxyXmlServerApi.
        // Like the XML variant, it throws when the address is null instead of falling back.
        Objects.requireNonNull(proxyServerAddress);
        if (!proxyServerAddress.endsWith("/")) {
            proxyServerAddress = proxyServerAddress + "/";
        }
        return buildRetrofit(proxyServerAddress, client, null).create(PasswordApi.class);
    }

    public final EmailApi provideLoginApi(SafeApiCaller apiCaller,
                                          PasswordApi loginApi) {
        // The PasswordApi built from the proxy address goes into LoginRepositoryImpl, which is
        // handed out as EmailApi.
        return new LoginRepositoryImpl(apiCaller, loginApi);
    }

    public final PushNotificationApi provideNewsletterServerApi(OkHttpClient client,
                                                                AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String httpNewsletterDistribution = endpoints != null ? endpoints.getHttpNewsletterDistribution() : null;
        // A missing newsletter address throws NullPointerException, the same as the chat-history
        // address.
        Objects.requireNonNull(httpNewsletterDistribution);
        if (!httpNewsletterDistribution.endsWith("/")) {
            httpNewsletterDistribution = httpNewsletterDistribution + "/";
        }
        return buildRetrofit(httpNewsletterDistribution, client, null).create(PushNotificationApi.class);
    }

    public final ProductsApi provideNewsletterApi(SafeApiCaller apiCaller,
                                                  PushNotificationApi newsletterServerApi) {
        // The Retrofit PushNotificationApi is wrapped in NewsletterServerRepositoryImpl and
        // returned as ProductsApi.
        return new NewsletterServerRepositoryImpl(apiCaller, newsletterServerApi);
    }

    public final OracleLevelsApi provideOracleServerApi(OkHttpClient client,
                                                        AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String httpOracle = endpoints != null ? endpoints.getHttpOracle() : null;
        // Unlike the chat-history, login and newsletter methods, this one does not reject a
        // missing oracle address. Null becomes the empty string, the slash step then turns it into
        // "/", and that is the base URL buildRetrofit receives.
        if (httpOracle == null) {
            httpOracle = "";
        }
        if (!httpOracle.endsWith("/")) {
            httpOracle = httpOracle + "/";
        }
        return buildRetrofit(httpOracle, client, null).create(OracleLevelsApi.class);
    }

    public final com.renbetra.network.client.rest.repository.OracleLevelsApi provideOracleApi(SafeApiCaller apiCaller,
                                                         OracleLevelsApi oracleServerApi) {
        // The two OracleLevelsApi types differ: the Retrofit one from com.renbetra.api goes in,
        // and the repository one comes out.
        return new OracleServerRepositoryImpl(apiCaller, oracleServerApi);
    }

    public final MarketDataApi provideProxyServerApi(OkHttpClient client,
                                                     AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String proxyServerAddress = endpoints != null ? endpoints.getProxyServerAddress() : null;
        // A missing proxy address gets the same fallback as the oracle address and yields "/"
        // here. The login and XML services built on this same address throw instead.
        if (proxyServerAddress == null) {
            proxyServerAddress = "";
        }
        if (!proxyServerAddress.endsWith("/")) {
            proxyServerAddress = proxyServerAddress + "/";
        }
        return buildRetrofit(proxyServerAddress, client, null).create(MarketDataApi.class);
    }

    public final StockApi provideProxyApi(SafeApiCaller apiCaller,
                                          MarketDataApi proxyServerApi) {
        return new ProxyServerRepositoryImpl(apiCaller, proxyServerApi);
    }

    public final NewsApi provideProxyXmlServerApi(OkHttpClient client,
                                                  AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String proxyServerAddress = endpoints != null ? endpoints.getProxyServerAddress() : null;
        // The XML service requires the proxy address, while the market-data service above
        // tolerates its absence.
        Objects.requireNonNull(proxyServerAddress);
        if (!proxyServerAddress.endsWith("/")) {
            proxyServerAddress = proxyServerAddress + "/";
        }
        com.tickaroo.tikxml.TikXml.Builder converterBuilder = new com.tickaroo.tikxml.TikXml.Builder();
        // XML elements and attributes that the model does not map are skipped instead of raising
        // an exception, so responses with extra content still parse.
        converterBuilder.exceptionOnUnreadXml(false);
        // Passing a built TikXml here is what makes buildRetrofit choose the XML converter over
        // Gson.
        return buildRetrofit(proxyServerAddress, client, converterBuilder.build()).create(NewsApi.class);
    }

    public final com.renbetra.network.client.rest.repository.NewsApi provideProxyXmlApi(SafeApiCaller apiCaller,
                                                             NewsApi proxyXmlServerApi) {
        return new ProxyXmlServerRepositoryImpl(apiCaller, proxyXmlServerApi);
    }

    public final FilteredSymbolsApi provideQueryBasedFilterServerApi(OkHttpClient client,
                                                                     AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String queryBasedFilterServer = endpoints != null ? endpoints.getQueryBasedFilterServer() : null;
        // A missing filter-server address throws NullPointerException.
        Objects.requireNonNull(queryBasedFilterServer);
        if (!queryBasedFilterServer.endsWith("/")) {
            queryBasedFilterServer = queryBasedFilterServer + "/";
        }
        return buildRetrofit(queryBasedFilterServer, client, null).create(FilteredSymbolsApi.class);
    }

    public final BullApi provideQueryBasedFilterApi(SafeApiCaller apiCaller,
                                                    FilteredSymbolsApi queryBasedFilterServerApi) {
        // The filter-server interface goes into BullOfTheDayRepositoryImpl, which is returned as
        // BullApi.
        return new BullOfTheDayRepositoryImpl(apiCaller, queryBasedFilterServerApi);
    }

    public final SignInApi provideSubscriptionServerApi(OkHttpClient client,
                                                        AppConfig appContainer) {
        Endpoints endpoints = appContainer.getEndpoints();
        String subscriptionGoServer = endpoints != null ? endpoints.getSubscriptionGoServer() : null;
        // A missing subscription address falls back to the empty string, which becomes "/" after
        // the slash step, as for the oracle and proxy market-data services.
        if (subscriptionGoServer == null) {
            subscriptionGoServer = "";
        }
        if (!subscriptionGoServer.endsWith("/")) {
            subscriptionGoServer = subscriptionGoServer + "/";
        }
        return buildRetrofit(subscriptionGoServer, client, null).create(SignInApi.class);
    }

    public final SubscriptionApi provideSubscriptionApi(SafeApiCaller apiCaller,
                                                        SignInApi subscriptionApi) {
        // The Retrofit SignInApi is wrapped in SubscriptionRepositoryImpl and returned as
        // SubscriptionApi.
        return new SubscriptionRepositoryImpl(apiCaller, subscriptionApi);
    }
}
