/*
 * Builds a TechService from a socket client, an email and a message parser, and sets it as the
 * client's listener before returning it.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.di.AppVersion;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.stream.tech.TechService;
import com.renbetra.tools.parser.MessageParser;
import kotlin.jvm.internal.Intrinsics;

public final class TechIndicatorModule {

    public final TechService provideTechService(
            WebSocketClient wsClient,
            Preferences appCache,
            AppConfig appContainer,
            MessageParser messageParser
    ) {
        Intrinsics.checkNotNullParameter(wsClient, "wsClient");
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        Intrinsics.checkNotNullParameter(messageParser, "messageParser");

        // The stored email is used only for the MOBILE app version; other versions give null.
        String email = appContainer.getAppVersion() == AppVersion.MOBILE ? appCache.getEmail() : null;
        TechService techService = new TechService(wsClient, email, messageParser);
        // The service must exist before it can be registered, so this step follows construction.
        wsClient.setListener(techService);

        return techService;
    }
}
