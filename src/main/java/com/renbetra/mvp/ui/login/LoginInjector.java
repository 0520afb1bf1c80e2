/*
 * Static setters fill four LoginActivity fields from outside: a ContactRemoteSource plus
 * EndpointsApi, StockApi and SubscriptionApi instances. Values, including null, are stored as
 * given, and a later call replaces an earlier one.
 */
package com.renbetra.mvp.ui.login;

import com.renbetra.network.client.rest.ContactRemoteSource;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.network.client.rest.repository.SubscriptionApi;

/**
 * Assigns repositories straight into LoginActivity fields; each setter is named after the field it
 * fills.
 */
public final class LoginInjector {

    public static void setCloudClient(LoginActivity target, ContactRemoteSource cloudClient) {
        target.cloudClient = cloudClient;
    }

    /**
     * The field named accountRepository receives an EndpointsApi instance.
     */
    public static void setAccountRepository(LoginActivity target, EndpointsApi accountRepository) {
        target.accountRepository = accountRepository;
    }

    /**
     * proxyServerRepository is typed as StockApi.
     */
    public static void setProxyServerRepository(LoginActivity target, StockApi proxyServerRepository) {
        target.proxyServerRepository = proxyServerRepository;
    }

    public static void setSubscriptionRepository(LoginActivity target, SubscriptionApi subscriptionRepository) {
        target.subscriptionRepository = subscriptionRepository;
    }

}
