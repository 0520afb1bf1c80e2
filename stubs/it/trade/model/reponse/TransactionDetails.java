// Stand-in for the TradeIt SDK (not served by the registries here): one entry of an account's transaction history.
package it.trade.model.reponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionDetails {
    @Expose @SerializedName("description") public String description;
    @Expose @SerializedName("symbol") public String symbol;
    @Expose @SerializedName("date") public String date;
    @Expose @SerializedName("amount") public Double amount;
    @Expose @SerializedName("action") public String action;
    @Expose @SerializedName("type") public String type;
    @Expose @SerializedName("price") public Double price;
    @Expose @SerializedName("quantity") public Double quantity;
    @Expose @SerializedName("commission") public Double commission;
}
