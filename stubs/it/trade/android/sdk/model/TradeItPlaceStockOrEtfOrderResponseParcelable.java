// Stand-in for the TradeIt SDK (not served by the registries here): the broker's receipt for a placed order.
package it.trade.android.sdk.model;

import static it.trade.android.sdk.model.TradeItApiClientParcelable.GSON;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeItPlaceStockOrEtfOrderResponseParcelable implements Parcelable {
    public static final Parcelable.Creator<TradeItPlaceStockOrEtfOrderResponseParcelable> CREATOR =
            TradeItApiClientParcelable.jsonCreator(TradeItPlaceStockOrEtfOrderResponseParcelable.class);

    public String orderNumber;
    public String timestamp;
    public TradeItOrderInfoParcelable orderInfo;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }
}
