// Stand-in for the TradeIt SDK (not served by the registries here): a Retrofit callback that turns every reply but a SUCCESS into a TradeItErrorResult.
package it.trade.model.callback;

import it.trade.model.TradeItErrorResult;
import it.trade.model.reponse.TradeItResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DefaultCallbackWithErrorHandling<T extends TradeItResponse, R> implements Callback<T> {
    private final TradeItCallback<R> callback;

    public DefaultCallbackWithErrorHandling(TradeItCallback<R> callback) {
        this.callback = callback;
    }

    public abstract void onSuccessResponse(Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (response.isSuccessful() && body != null && "SUCCESS".equals(body.status)) {
            onSuccessResponse(response);
        } else {
            callback.onError(new TradeItErrorResult(body, response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callback.onError(new TradeItErrorResult(TradeItErrorResult.SYSTEM_ERROR, "Could not reach the broker server", String.valueOf(t)));
    }
}
