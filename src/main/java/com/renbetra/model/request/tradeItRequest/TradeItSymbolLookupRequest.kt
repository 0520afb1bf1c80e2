/*
 * Symbol lookup request; Gson serializes its symbol property under the key query.
 */
package com.renbetra.model.request.tradeItRequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TradeItSymbolLookupRequest(
        @Expose
        @SerializedName("query")
        val symbol: String)
