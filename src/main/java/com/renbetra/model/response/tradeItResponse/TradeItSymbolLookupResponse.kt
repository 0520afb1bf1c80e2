/*
 * Adds to the base response a list of TradeItSymbol objects that Gson reads from the JSON
 * "results" key and exposes here under the name symbols.
 */
package com.renbetra.model.response.tradeItResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renbetra.model.tradeItData.TradeItSymbol

import it.trade.model.reponse.TradeItResponse

class TradeItSymbolLookupResponse : TradeItResponse() {
    @SerializedName("results")
    @Expose
    var symbols = mutableListOf<TradeItSymbol>()
}
