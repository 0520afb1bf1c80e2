// Stand-in for the TradeIt SDK (not served by the registries here): told once a batch of SDK calls has ended, however each ended.
package it.trade.android.sdk.model;

public interface TradeItCallBackCompletion {
    void onFinished();
}
