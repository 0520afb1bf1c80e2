// Stand-in for the TradeIt SDK (not served by the registries here): the brokers a user can link.
package it.trade.model.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeItAvailableBrokersResponse extends TradeItResponse {
    @Expose @SerializedName("brokerList") public List<Broker> brokerList;

    public static class Broker {
        @Expose @SerializedName("shortName") public String shortName;
    }
}
