/*
 * Sets the OracleService2 that OracleService keeps in its oracleProcessor field.
 */
package com.renbetra.services;

import com.renbetra.stream.oracle.OracleService2;

public final class OracleServiceMembersInjector {
    public static void injectRepository(OracleService oracleService, OracleService2 oracleService2) {
        oracleService.oracleProcessor = oracleService2;
    }
}
