// Stand-in for the TradeIt SDK (not served by the registries here): one order of an account as the broker reports it (status OPEN, FILLED, CANCELED or REJECTED; expiration DAY or GTC).
package it.trade.android.sdk.model.orderstatus;

import java.util.ArrayList;
import java.util.List;

public class TradeItOrderStatusParcelable {
    private String orderNumber;
    private String orderStatus;
    private String orderExpiration;
    private String groupOrderId;
    private String groupOrderType;
    private List<TradeItOrderStatusParcelable> groupOrders = new ArrayList<>();
    private List<TradeItOrderLegParcelable> orderLegs;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderExpiration() {
        return orderExpiration;
    }

    public String getGroupOrderId() {
        return groupOrderId;
    }

    public String getGroupOrderType() {
        return groupOrderType;
    }

    public List<TradeItOrderStatusParcelable> getGroupOrders() {
        return groupOrders;
    }

    public List<TradeItOrderLegParcelable> getOrderLegs() {
        return orderLegs;
    }
}
