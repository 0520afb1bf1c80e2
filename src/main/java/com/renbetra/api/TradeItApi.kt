/*
 * Retrofit interface for two POST endpoints that send their request object as the JSON body;
 * getQuote returns a Call that the caller executes or enqueues, and symbolLookup returns an RxJava
 * Observable.
 */
package com.renbetra.api

import com.renbetra.model.request.tradeItRequest.TradeItGetQuoteRequest
import com.renbetra.model.request.tradeItRequest.TradeItSymbolLookupRequest
import com.renbetra.model.response.tradeItResponse.TradeItQuoteResponse
import com.renbetra.model.response.tradeItResponse.TradeItSymbolLookupResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Market data of the broker service (TradeItApiModule): quotes and symbol lookup. */
interface TradeItApi {
    /**
     * A Call runs only once; clone it to send the same request again.
     */
    @POST("api/v1/marketdata/getQuote")
    fun getQuote(@Body request: TradeItGetQuoteRequest): Call<TradeItQuoteResponse>

    @POST("api/v1/marketdata/symbolLookup")
    fun symbolLookup(@Body request: TradeItSymbolLookupRequest): Observable<TradeItSymbolLookupResponse>
}
