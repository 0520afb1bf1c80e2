// Stand-in for the TradeIt SDK (not served by the registries here): the reply every broker call returns.
package it.trade.model.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeItResponse {
    @Expose @SerializedName("status") public String status;
    @Expose @SerializedName("token") public String token;
    @Expose @SerializedName("shortMessage") public String shortMessage;
    @Expose @SerializedName("longMessages") public List<String> longMessages;
    @Expose @SerializedName("code") public Integer code;
}
