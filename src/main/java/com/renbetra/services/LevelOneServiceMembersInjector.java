/*
 * Fills LevelOneService's two processor fields: the Level1Service goes into
 * mLevelOneStockProcessor and the Level1Subscriber into mLevelOneStocksProcessor.
 */
package com.renbetra.services;

import com.renbetra.dashboard.Level1Service;
import com.renbetra.dashboard.Level1Subscriber;

public final class LevelOneServiceMembersInjector {
    public static void injectQuoteRepository(LevelOneService levelOneService, Level1Service level1Service) {
        levelOneService.mLevelOneStockProcessor = level1Service;
    }

    /**
     * Despite its name, this method sets mLevelOneStocksProcessor, not a chart field.
     */
    public static void injectChartRepository(LevelOneService levelOneService, Level1Subscriber level1Subscriber) {
        levelOneService.mLevelOneStocksProcessor = level1Subscriber;
    }
}
