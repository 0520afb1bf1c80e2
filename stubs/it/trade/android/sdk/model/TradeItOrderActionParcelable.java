// Stand-in for the TradeIt SDK (not served by the registries here): an order action an account offers, with the broker's label.
package it.trade.android.sdk.model;

import it.trade.android.sdk.enums.TradeItOrderAction;

public class TradeItOrderActionParcelable {
    public TradeItOrderAction action;
    public String displayLabel;
}
