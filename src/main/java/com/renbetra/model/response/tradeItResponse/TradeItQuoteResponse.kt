/*
 * Adds to the base response a list of Quote objects that Gson reads from the JSON "quotes" key;
 * the list starts empty.
 */
package com.renbetra.model.response.tradeItResponse

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.renbetra.model.tradeItData.Quote

import it.trade.model.reponse.TradeItResponse

class TradeItQuoteResponse : TradeItResponse() {
    @SerializedName("quotes")
    @Expose
    var quotes = mutableListOf<Quote>()
}
