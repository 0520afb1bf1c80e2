/*
 * Builds the dashboard filter objects: a fresh FilterResponseNotifier, and a FilterSubscription
 * linked to a socket client and to that notifier.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.di.AppVersion;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.auth.filter.FilterSubscription;
import com.renbetra.ui.dashboard.utils.FilterResponseNotifier;
import kotlin.jvm.internal.Intrinsics;

public final class DashboardModule {
    public final FilterResponseNotifier createDashboardHandler() {
        return new FilterResponseNotifier();
    }

    public final FilterSubscription createFilterSubscription(
            Preferences appCache,
            AppConfig appContainer,
            WebSocketClient wsFiltersClient,
            FilterResponseNotifier handler
    ) {
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        Intrinsics.checkNotNullParameter(wsFiltersClient, "wsFiltersClient");
        Intrinsics.checkNotNullParameter(handler, "handler");

        // The email is read from preferences only when the configured app version is MOBILE. For
        // any other version, the subscription receives null.
        String email = appContainer.getAppVersion() == AppVersion.MOBILE ? appCache.getEmail() : null;
        FilterSubscription filterSubscription = new FilterSubscription(wsFiltersClient, email, handler);
        // The subscription has to exist before it can be registered, so it is constructed first.
        // It is then set as listener on both the notifier it was given and the socket client,
        // which links the notifier and the subscription in both directions.
        handler.setListener(filterSubscription);
        wsFiltersClient.setListener(filterSubscription);

        return filterSubscription;
    }
}
