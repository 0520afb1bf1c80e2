// Stand-in for the TradeIt SDK (not served by the registries here): the actions, price types and expirations an account offers for one instrument.
package it.trade.android.sdk.model;

import it.trade.model.reponse.Instrument;

import java.util.List;

public class TradeItOrderCapabilityParcelable {
    Instrument instrument;
    public List<TradeItOrderActionParcelable> actions;
    public List<TradeItOrderPriceTypeParcelable> priceTypes;
    public List<TradeItOrderExpirationTypeParcelable> expirationTypes;
}
