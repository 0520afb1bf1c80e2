/*
 * Calls a TradeItApi for quotes and symbol lookups. getQuote enqueues the request and lets
 * QuoteCallback reduce the answer to one Quote. lookupSymbol returns the API's Observable for the
 * caller to subscribe to.
 */
package com.renbetra.network.client.rest;

import com.renbetra.model.request.tradeItRequest.TradeItGetQuoteRequest;
import com.renbetra.model.request.tradeItRequest.TradeItSymbolLookupRequest;
import com.renbetra.model.response.tradeItResponse.TradeItSymbolLookupResponse;
import com.renbetra.model.tradeItData.Quote;
import com.renbetra.api.TradeItApi;

import it.trade.model.callback.TradeItCallback;

public final class QuoteRemoteSourceImpl implements QuoteRemoteSource {

    private TradeItApi tradeItApi;

    public QuoteRemoteSourceImpl(TradeItApi tradeItApiValue) {
        tradeItApi = tradeItApiValue;
    }

    @Override
    public void getQuote(String symbol, TradeItCallback<Quote> callback) {
        TradeItGetQuoteRequest tradeItGetQuoteRequest = new TradeItGetQuoteRequest(symbol);
        // The same callback is passed as both the success and the error callback, so it receives
        // either the first quote or the error.
        tradeItApi.getQuote(tradeItGetQuoteRequest).enqueue(new QuoteCallback(callback, callback));
    }

    public final io.reactivex.Observable<TradeItSymbolLookupResponse> lookupSymbol(String symbol) {
        TradeItSymbolLookupRequest tradeItSymbolLookupRequest = new TradeItSymbolLookupRequest(symbol);
        return tradeItApi.symbolLookup(tradeItSymbolLookupRequest);
    }

}
