/*
 * A single shared event logger. Each log method passes an event name and optional key/value pairs
 * to log, which writes them as one info line through Timber. The companion's three lookup
 * functions ignore the context and return the same instance.
 */
package com.renbetra.provider

import android.content.Context
import timber.log.Timber

/**
 * The app's usage events. No analytics backend is served here, so each event goes to the log.
 */
class AnalyticsTracker private constructor() {

    private fun log(event: String, vararg params: Pair<String, Any?>) {
        // Pairs are joined with commas. For example, logConnectBroker(2, null) logs analytics
        // connect_broker broker_count=2, broker=null.
        Timber.i("analytics %s %s", event, params.joinToString { "${it.first}=${it.second}" })
    }

    fun logOpenNews() = log("open_news")

    fun logSearch(query: String) = log("search", "query" to query)

    fun logChartTimeframe(timeframe: String) = log("chart_timeframe", "timeframe" to timeframe)

    fun logSignUp(email: String) = log("sign_up", "email" to email)

    fun logSignUpOpenContactForm() = log("sign_up_open_contact_form")

    fun logSignUpSubmitContactForm() = log("sign_up_submit_contact_form")

    fun logReRegistered() = log("re_registered")

    fun logConnectBroker(brokerCount: Int, brokerName: String?) =
        log("connect_broker", "broker_count" to brokerCount, "broker" to brokerName)

    fun logTradeReview() = log("trade_review")

    fun logMakeATrade() = log("make_a_trade")

    fun logTradeCloseOpenPosition() = log("trade_close_open_position")

    companion object {
        // Created together with the companion object. The private constructor keeps this the only
        // instance.
        private val instance = AnalyticsTracker()

        fun getInstance(context: Context): AnalyticsTracker = instance

        fun get(context: Context): AnalyticsTracker = instance

        fun from(context: Context): AnalyticsTracker = instance
    }
}
