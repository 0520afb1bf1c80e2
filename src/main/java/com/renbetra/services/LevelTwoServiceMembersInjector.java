/*
 * Sets the Level2Service that LevelTwoService keeps in its mLevelTwoStockProcessor field.
 */
package com.renbetra.services;

import com.renbetra.stream.level2.Level2Service;

public final class LevelTwoServiceMembersInjector {
    public static void injectRepository(LevelTwoService levelTwoService, Level2Service level2Service) {
        levelTwoService.mLevelTwoStockProcessor = level2Service;
    }
}
