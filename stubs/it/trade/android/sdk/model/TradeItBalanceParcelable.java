// Stand-in for the TradeIt SDK (not served by the registries here): an account's balance as the broker server computed it.
package it.trade.android.sdk.model;

public class TradeItBalanceParcelable {
    private Double availableCash;
    private Double buyingPower;
    private Double totalValue;
    private Double dayAbsoluteReturn;
    private Double dayPercentReturn;
    private Double totalPercentReturn;

    public Double getAvailableCash() {
        return availableCash;
    }

    public Double getBuyingPower() {
        return buyingPower;
    }

    public Double getTotalValue() {
        return totalValue;
    }

    public Double getDayAbsoluteReturn() {
        return dayAbsoluteReturn;
    }

    public Double getDayPercentReturn() {
        return dayPercentReturn;
    }

    public Double getTotalPercentReturn() {
        return totalPercentReturn;
    }
}
