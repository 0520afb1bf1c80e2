// Stand-in for the TradeIt SDK (not served by the registries here): the answer of one SDK call, delivered on the main thread.
package it.trade.model.callback;

import it.trade.model.TradeItErrorResult;

public interface TradeItCallback<T> {
    void onSuccess(T type);

    void onError(TradeItErrorResult error);
}
