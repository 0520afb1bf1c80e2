/*
 * Declares the stream layer's dependencies: the message parser, the session and auth stores, and
 * six WebSocketClient feeds. The feeds all share one type and are told apart only by their getter.
 */
package com.renbetra.broker;

import com.renbetra.di.AppConfig;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.tools.parser.MessageParser;
import com.renbetra.auth.storage.Preferences;

public interface StreamComponent {

    MessageParser getMessageParser();

    /// Stores
    AppConfig getUserSession();

    Preferences getAuthStore();

    /// ClientSocket
    WebSocketClient getQuoteFeed();

    WebSocketClient getTradeFeed();

    WebSocketClient getNewsFeed();

    WebSocketClient getMarketFeed();

    WebSocketClient getIndexFeed();

    WebSocketClient getOptionFeed();
}
