/*
 * Contract for setting the dependencies of a BrokerLoginHandler passed to inject.
 */
package com.renbetra.di.linkedbroker;

import com.renbetra.util.BrokerLoginHandler;

public interface LinkedBrokerInjector {
    void inject(BrokerLoginHandler brokerManagerInjector);
}
