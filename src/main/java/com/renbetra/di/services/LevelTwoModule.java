/*
 * Builds a Level2Service from a socket client, an email and a message parser, after checking that
 * none of its four arguments is null.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.di.AppVersion;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.stream.level2.Level2Service;
import com.renbetra.tools.parser.MessageParser;
import kotlin.jvm.internal.Intrinsics;

public final class LevelTwoModule {

    public final Level2Service provideLevelTwoService(
            WebSocketClient wsClient,
            Preferences appCache,
            AppConfig appContainer,
            MessageParser parser
    ) {
        // Each check throws at once on a null argument, before preferences are touched.
        Intrinsics.checkNotNullParameter(wsClient, "wsClient");
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");
        Intrinsics.checkNotNullParameter(parser, "parser");

        // Only the MOBILE app version reads the stored email; any other version passes null.
        String email = appContainer.getAppVersion() == AppVersion.MOBILE ? appCache.getEmail() : null;
        return new Level2Service(wsClient, email, parser);
    }
}
