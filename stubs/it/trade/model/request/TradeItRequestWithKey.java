// Stand-in for the TradeIt SDK (not served by the registries here): a request that carries the API key.
package it.trade.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradeItRequestWithKey {
    @Expose @SerializedName("apiKey") public String apiKey;
}
