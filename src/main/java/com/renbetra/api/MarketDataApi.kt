/*
 * Declares Retrofit suspend calls for company, history, symbol and holiday data. Each call returns
 * the converted body directly, so a non-2xx status is thrown as an HttpException rather than
 * returned.
 */
package com.renbetra.api

import com.renbetra.model.response.ChartFullHistoryResponse
import com.renbetra.model.response.ChartIntervalsResponse
import com.renbetra.model.response.CompanyInfoResponse
import com.renbetra.model.response.HolidaysResponse
import com.renbetra.model.response.SymbolInfoResults
import com.renbetra.model.response.SymbolModel
import retrofit2.http.GET
import retrofit2.http.Query

/** Market data at proxyServerAddress; q, id and command carry the daily key (IdGenerator). */
interface MarketDataApi {
    @GET("company/profile")
    suspend fun getCompanyInfo(@Query("symbol") symbol: String, @Query("q") q: String): CompanyInfoResponse

    @GET("company/info")
    suspend fun getSymbolInfo(@Query("symbol") symbol: String, @Query("q") q: String): SymbolInfoResults

    /**
     * A null endDate makes Retrofit leave the parameter out of the URL, while beginDate is always
     * sent.
     */
    @GET("history/daily")
    suspend fun getFullHistory(
        @Query("symbol") symbol: String,
        @Query("id") id: String,
        @Query("beginDate") beginDate: String,
        @Query("endDate") endDate: String?
    ): ChartFullHistoryResponse

    /**
     * The interval goes out as the Int's decimal text.
     */
    @GET("history/intraday")
    suspend fun getChartIntervals(
        @Query("symbol") symbol: String,
        @Query("id") id: String,
        @Query("beginDate") beginDate: String,
        @Query("endDate") endDate: String?,
        @Query("interval") intervalType: Int
    ): ChartIntervalsResponse

    @GET("symbols")
    suspend fun searchSymbols(@Query("query") query: String, @Query("command") command: String): List<SymbolModel>

    @GET("holidays")
    suspend fun getHolidays(@Query("id") id: String): HolidaysResponse
}
