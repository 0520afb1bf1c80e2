// Stand-in for the TradeIt SDK (not served by the registries here): the kind of security an order capability covers.
package it.trade.model.reponse;

public enum Instrument {
    EQUITIES,
    OPTIONS
}
