// Stand-in for the TradeIt SDK (not served by the registries here): what a previewed order would do; orderAction and orderExpiration are the broker server's values.
package it.trade.android.sdk.model;

import static it.trade.android.sdk.model.TradeItApiClientParcelable.GSON;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeItOrderDetailsParcelable implements Parcelable {
    public static final Parcelable.Creator<TradeItOrderDetailsParcelable> CREATOR =
            TradeItApiClientParcelable.jsonCreator(TradeItOrderDetailsParcelable.class);

    public String orderSymbol;
    public String orderAction;
    public Double orderQuantity;
    public String orderPrice;
    public String orderExpiration;
    public String orderCommissionLabel;
    public Double estimatedOrderCommission;
    public Double estimatedTotalValue;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }
}
