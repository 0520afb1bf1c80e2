/*
 * Sets the TechService that TechIndicatorService keeps in its techIndicatorProcessor field.
 */
package com.renbetra.services;

import com.renbetra.stream.tech.TechService;

public final class TechIndicatorServiceMembersInjector {
    public static void injectRepository(TechIndicatorService techIndicatorService, TechService techService) {
        techIndicatorService.techIndicatorProcessor = techService;
    }
}
