/*
 * Builds two kinds of level-one stream objects, a Level1Service and a Level1Subscriber, each from
 * a socket client, an email and a message parser. Both methods reject null arguments and then
 * choose the email in the same way from the app config and preferences.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.di.AppVersion;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.dashboard.Level1Service;
import com.renbetra.dashboard.Level1Subscriber;
import com.renbetra.tools.parser.MessageParser;
import kotlin.jvm.internal.Intrinsics;

public final class LevelOneModule {
    public final Level1Service provideLevelOneService(
            WebSocketClient wsClient,
            Preferences appCache,
            AppConfig appContainer,
            MessageParser parser
    ) {
        Intrinsics.checkNotNullParameter(wsClient, "wsClient");
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        Intrinsics.checkNotNullParameter(parser, "parser");

        // The email comes from preferences only when getAppVersion() equals MOBILE. Any other
        // version passes null to the service.
        String email = appContainer.getAppVersion() == AppVersion.MOBILE ? appCache.getEmail() : null;
        return new Level1Service(wsClient, email, parser);
    }

    public final Level1Subscriber provideLevelOneSubscriber(
            WebSocketClient wsClient,
            Preferences appCache,
            AppConfig appContainer,
            MessageParser messageParser
    ) {
        Intrinsics.checkNotNullParameter(wsClient, "wsClient");
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        Intrinsics.checkNotNullParameter(messageParser, "messageParser");

        // Same rule as for the service: MOBILE takes the stored email and anything else gives
        // null. Neither method registers the new object as a listener on wsClient.
        String email = appContainer.getAppVersion() == AppVersion.MOBILE ? appCache.getEmail() : null;
        return new Level1Subscriber(wsClient, email, messageParser);
    }
}
