/*
 * Holds a fixed set of server addresses as nullable strings. Each property starts null and has a
 * private setter, and nothing in the class assigns any of them. Other code can therefore only read
 * the values and must handle null on every one. Several addresses come paired with a matching
 * Failover property, and some come in bats and nasd variants alongside a plain one.
 */
package com.renbetra.model.service

open class Endpoints {
    var httpBatsOracle: String? = null
        private set
    var wsBatsOracle: String? = null
        private set
    /**
     * This is the failover partner of wsBatsOracle. Each property here can be null on its own, so
     * a caller cannot assume one address is set because its partner is.
     */
    var wsBatsOracleFailover: String? = null
        private set
    var httpOracle: String? = null
        private set
    var httpChatHistory: String? = null
        private set
    var tiServer: String? = null
        private set
    var preProgrammedFiltersServer: String? = null
        private set
    var queryBasedFilterServer: String? = null
        private set
    var batsPreProgrammedFiltersServer: String? = null
        private set
    var nasdPreProgrammedFiltersServer: String? = null
        private set
    var batsQueryBasedFilterServer: String? = null
        private set
    var totalViewServer: String? = null
        private set
    var rankServer: String?=null
        private set
    var nasdLevel1: String? = null
        private set
    var httpNewsletterDistribution: String? = null
        private set
    var nasdHttpOracleServer: String? = null
        private set
    var wsOracleServer: String? = null
        private set
    var nasdWsOracleServer: String? = null
        private set
    var batsLevel1: String? = null
        private set
    var httpBatsOracleFailover: String? = null
        private set
    var wsOracleServerFailover: String? = null
        private set
    var nasdHttpOracleServerFailover: String? = null
        private set
    var nasdWsOracleServerFailover: String? = null
        private set
    var batsLevel1Failover: String? = null
        private set
    var nasdLevel1Failover: String? = null
        private set
    var batsOracleServer: String? = null
        private set
    /**
     * Three proxy addresses follow: a plain one and one each for nasd and bats.
     */
    var proxyServerAddress: String? = null
        private set
    var nasdProxyServerAddress: String? = null
        private set
    var batsProxyServerAddress: String? = null
        private set
    var subscriptionGoServer: String? = null
        private set
    var wsOraclePlayGenerator: String? = null
        private set
    /**
     * level1Server1 pairs with level1ServerFailover, while level2Server1 has no failover property.
     */
    var level1Server1: String? = null
        private set
    var level1ServerFailover: String? = null
        private set
    var level2Server1: String? = null
        private set
    var twitterFeedServer: String? = null
        private set
}
