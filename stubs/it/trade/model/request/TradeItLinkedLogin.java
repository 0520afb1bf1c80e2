// Stand-in for the TradeIt SDK (not served by the registries here): the user id and token that a linked broker login is known by.
package it.trade.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradeItLinkedLogin {
    @Expose @SerializedName("broker") public String broker;
    @Expose @SerializedName("userId") public String userId;
    @Expose @SerializedName("userToken") public String userToken;
}
