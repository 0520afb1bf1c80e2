/*
 * Sets the AnalystConsensusSocket that TipRanksService keeps in its tipRanksProcessor field.
 */
package com.renbetra.services;

import com.renbetra.websocket.analyst.AnalystConsensusSocket;

public final class TipRanksServiceMembersInjector {
    public static void injectRepository(TipRanksService tipRanksService, AnalystConsensusSocket analystConsensusSocket) {
        tipRanksService.tipRanksProcessor = analystConsensusSocket;
    }
}
