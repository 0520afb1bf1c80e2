/*
 * Builds an AnalystConsensusSocket from a socket client and an email, then registers it as the
 * client's listener.
 */
package com.renbetra.di.services;

import com.renbetra.di.AppConfig;
import com.renbetra.di.AppVersion;
import com.renbetra.auth.storage.Preferences;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.websocket.analyst.AnalystConsensusSocket;
import kotlin.jvm.internal.Intrinsics;

public final class TipRanksModule {

    public final AnalystConsensusSocket provideAnalystConsensusSocket(
            WebSocketClient wsClient,
            Preferences appCache,
            AppConfig appContainer
    ) {
        Intrinsics.checkNotNullParameter(wsClient, "wsClient");
        Intrinsics.checkNotNullParameter(appCache, "appCache");
        Intrinsics.checkNotNullParameter(appContainer, "appContainer");

        // Only the MOBILE app version reads the stored email; any other version passes null.
        String email = appContainer.getAppVersion() == AppVersion.MOBILE ? appCache.getEmail() : null;
        AnalystConsensusSocket analystConsensusSocket = new AnalystConsensusSocket(wsClient, email);
        // Registration has to come after construction, because the object being registered is the
        // one just built.
        wsClient.setListener(analystConsensusSocket);

        return analystConsensusSocket;
    }
}
