/*
 * Holds a name and symbol pair that Gson reads from the "name" and "symbol" keys. Both fields
 * start as empty strings, which stay when a key is absent.
 */
package com.renbetra.model.tradeItData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TradeItSymbol {
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("symbol")
    private String symbol = "";

    public final String getName() {
        return this.name;
    }

    public final String getSymbol() {
        return this.symbol;
    }
}
