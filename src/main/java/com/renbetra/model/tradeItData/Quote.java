/*
 * Holds the ask and bid prices of a quote, filled in by Gson from the "askPrice" and "bidPrice"
 * keys. A missing key leaves 0.0.
 */
package com.renbetra.model.tradeItData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Quote {
    @Expose
    @SerializedName("askPrice")
    private double askPrice;
    @Expose
    @SerializedName("bidPrice")
    private double bidPrice;

    public final double getAskPrice() {
        return this.askPrice;
    }

    public final double getBidPrice() {
        return this.bidPrice;
    }
}
