/*
 * Static setters that fill SplashActivity fields from outside before the activity uses them. Each
 * value is stored as passed, including null, and a repeated call replaces the earlier value.
 */
package com.renbetra.mvp.ui.splash;

import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.di.AppConfig;

/**
 * setAppContainer stores the AppConfig in appContainer, and setEndpointsRepository fills
 * endpointsRepository.
 */
public final class SplashInjector {

    public static void setAppContainer(SplashActivity target, AppConfig appContainer) {
        target.appContainer = appContainer;
    }

    public static void setEndpointsRepository(SplashActivity target, EndpointsApi endpointsRepository) {
        target.endpointsRepository = endpointsRepository;
    }

}
