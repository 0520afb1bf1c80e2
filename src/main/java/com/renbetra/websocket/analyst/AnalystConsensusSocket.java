package com.renbetra.websocket.analyst;

import com.google.gson.Gson;
import com.renbetra.event.TipRanksHolder;
import com.renbetra.model.data.stream.TipRanks;
import com.renbetra.model.error.ErrorType;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.network.service.socket.AbstractSocketClient;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Analyst ratings socket. After the "1" authentication reply, each message is one JSON TipRanks
 * document ("initial" with rankData, or "update" with added/updated/removed), posted as a
 * TipRanksHolder event.
 */
public final class AnalystConsensusSocket extends AbstractSocketClient {
    private final Gson gson = new Gson();

    public AnalystConsensusSocket(WebSocketClient wsClient, String user) {
        super(wsClient, user);
    }

    @Override
    public boolean isAuthenticationResponse(String response) {
        return "1".equals(response.trim());
    }

    @Override
    public void onAuthenticationFailed() {
        Timber.d("Analyst: authentication error");
    }

    @Override
    public void handleSubscriptionMessage(String message) {
        TipRanks tipRanks = gson.fromJson(message, TipRanks.class);
        if (tipRanks != null) {
            EventBus.getDefault().post(new TipRanksHolder(tipRanks));
        }
    }

    public void startWatch(String symbol) {
        send(new String[]{"watch?action=start&symbol=" + symbol + "&token=" + getSessionId()}, null);
    }

    public void stopWatch(String symbol) {
        send(new String[]{"watch?action=stop&symbol=" + symbol + "&token=" + getSessionId()}, null);
    }

    public void requestInitialData(String symbol) {
        send(new String[]{"initial?symbol=" + symbol + "&token=" + getSessionId()}, null);
    }

    @Override
    public void onError(ErrorType code) {
        Timber.d("Analyst: network error %s", code);
    }

    @Override
    public void onClosed() {
        Timber.d("Analyst: socket closed");
    }

    @Override
    public void onTimeout() {
        Timber.d("Analyst: timeout");
    }

    @Override
    public void onFailure(Throwable failure) {
        Timber.d(failure, "Analyst: failure");
    }
}
