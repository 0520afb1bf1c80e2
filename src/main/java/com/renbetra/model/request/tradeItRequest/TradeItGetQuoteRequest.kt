/*
 * Quote request that adds a symbol field to TradeItRequestWithKey; @Expose includes it when Gson
 * serializes only exposed fields.
 */
package com.renbetra.model.request.tradeItRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import it.trade.model.request.TradeItRequestWithKey

class TradeItGetQuoteRequest(
        @Expose
        @SerializedName("symbol")
        var symbol: String) : TradeItRequestWithKey()
