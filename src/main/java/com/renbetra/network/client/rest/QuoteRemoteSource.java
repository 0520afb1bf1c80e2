/*
 * Fetches a quote for a symbol asynchronously and reports it to the given callback.
 */
package com.renbetra.network.client.rest;

import com.renbetra.model.tradeItData.Quote;

import it.trade.model.callback.TradeItCallback;

public interface QuoteRemoteSource {
  void getQuote(String symbol, TradeItCallback<Quote> callback);
}
