package com.renbetra.mvp.ui.splash;

import com.renbetra.network.client.rest.repository.EndpointsApi;
import com.renbetra.di.AppConfig;

/**
 * setPreferences stores the AppConfig in appContainer, and setAuthModel fills endpointsRepository.
 */
public final class SplashInjector {

    public static void setPreferences(SplashActivity target, AppConfig preferences) {
        target.appContainer = preferences;
    }

    public static void setAuthModel(SplashActivity target, EndpointsApi authModel) {
        target.endpointsRepository = authModel;
    }

}
