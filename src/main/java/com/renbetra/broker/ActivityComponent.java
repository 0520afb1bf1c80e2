/*
 * BrokerComponent implements this contract: it builds the contact remote source itself and
 * forwards the other five methods to its parent component.
 */
package com.renbetra.broker;

import com.renbetra.auth.storage.Preferences;
import com.renbetra.di.AppConfig;
import com.renbetra.network.client.rest.ContactRemoteSource;
import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.network.client.rest.repository.StockApi;
import com.renbetra.network.client.rest.repository.SubscriptionApi;

/**
 * What the sign-in screens' components (login, instant access, verify code) read.
 */
public interface ActivityComponent {
    /**
     * BrokerComponent returns a new instance on each call.
     */
    ContactRemoteSource contactRemoteSource();

    Preferences preferences();

    AppConfig brokerStore();

    EndpointsApi authModel();

    StockApi session();

    SubscriptionApi userRepository();
}
