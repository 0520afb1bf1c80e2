/*
 * Turns a quote response from the trade API into a single Quote for a TradeItCallback. Success
 * responses are unwrapped here, and the error callback is handed to the
 * DefaultCallbackWithErrorHandling base class.
 */
package com.renbetra.network.client.rest;

import com.renbetra.model.response.tradeItResponse.TradeItQuoteResponse;
import com.renbetra.model.tradeItData.Quote;

import it.trade.model.callback.DefaultCallbackWithErrorHandling;
import it.trade.model.callback.TradeItCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class QuoteCallback
        extends DefaultCallbackWithErrorHandling<TradeItQuoteResponse, Quote> {
  final TradeItCallback callback;

  QuoteCallback(TradeItCallback callback, TradeItCallback errorCallback) {
    super(errorCallback);
    this.callback = callback;
  }

  @Override
  public void onSuccessResponse(Response<TradeItQuoteResponse> retrofitResponse) {
    List<Quote> quotes;
    TradeItQuoteResponse response;
    // A null Response or null body falls through to quotes = null. That, like a null quote list,
    // is then replaced by an empty list, so the callback gets null rather than an exception.
    readQuotes: {
      if (retrofitResponse != null) {
        response = retrofitResponse.body();
        if (response != null) {
          quotes = response.getQuotes();
          break readQuotes;
        }
      }

      quotes = null;
    }

    if (quotes == null) {
      quotes = new ArrayList<>();
    }

    // Only the first quote is passed on, or null when there is none
    callback.onSuccess(quotes.isEmpty() ^ true ? quotes.get(0) : null);
  }
}
