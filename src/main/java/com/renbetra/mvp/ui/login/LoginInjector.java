package com.renbetra.mvp.ui.login;

import com.renbetra.network.client.rest.ContactRemoteSource;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.network.client.rest.repository.SubscriptionApi;

/**
 * Assigns repositories straight into LoginActivity fields. The setter names do not match the
 * fields they fill: setSession fills proxyServerRepository, and setUserRepository fills
 * subscriptionRepository.
 */
public final class LoginInjector {

    public static void setPresenter(LoginActivity target, ContactRemoteSource presenter) {
        target.cloudClient = presenter;
    }

    public static void setAuthModel(LoginActivity target, EndpointsApi authModel) {
        target.accountRepository = authModel;
    }

    public static void setSession(LoginActivity target, StockApi session) {
        target.proxyServerRepository = session;
    }

    public static void setUserRepository(LoginActivity target, SubscriptionApi subscription) {
        target.subscriptionRepository = subscription;
    }

}
