/*
 * Builds an OracleService2 from a socket client, an email and a message parser, and registers it
 * as the client's listener before returning it.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.di.AppVersion;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.stream.oracle.OracleService2;
import com.renbetra.tools.parser.MessageParser;
import kotlin.jvm.internal.Intrinsics;

public final class OracleModule {

    public final OracleService2 provideOracleService(
            WebSocketClient wsClient,
            Preferences appCache,
            AppConfig appContainer,
            MessageParser messageParser
    ) {
        Intrinsics.checkNotNullParameter(wsClient, "wsClient");
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        Intrinsics.checkNotNullParameter(messageParser, "messageParser");

        // The email is the stored one only for the MOBILE app version; otherwise it is null.
        String email = appContainer.getAppVersion() == AppVersion.MOBILE ? appCache.getEmail() : null;

        OracleService2 oracleService = new OracleService2(wsClient, email, messageParser);
        // Registration has to follow construction, because the listener is the new service itself.
        wsClient.setListener(oracleService);

        return oracleService;
    }
}
