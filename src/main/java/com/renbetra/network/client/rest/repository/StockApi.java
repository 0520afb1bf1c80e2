/*
 * Declares suspendable stock calls. Quote, company info and chart-period lookups resume with bare
 * response objects, while symbol search and holidays resume wrapped in ApiResult.
 */
package com.renbetra.network.client.rest.repository;

import com.renbetra.model.data.ChartPeriodData;
import com.renbetra.model.request.ChartIntervalsRequest;
import com.renbetra.model.response.CompanyInfoResponseResult;
import com.renbetra.model.response.HolidaysResponse;
import com.renbetra.model.response.StockInfoResponse;
import com.renbetra.model.response.SymbolModel;
import com.renbetra.network.client.rest.ApiResult;

import java.util.List;

/**
 * Suspend functions; the last parameter is the coroutine continuation.
 */
public interface StockApi {

    /**
     * Takes the ticker string directly, and the result type carries no ApiResult error case.
     */
    Object getStockInfo(String ticker, kotlin.coroutines.Continuation<? super StockInfoResponse> continuation);

    Object getCompanyInfo(String ticker, kotlin.coroutines.Continuation<? super CompanyInfoResponseResult> continuation);

    Object getChartPeriodData(ChartIntervalsRequest chartIntervalsRequest,
            kotlin.coroutines.Continuation<? super ChartPeriodData> continuation);

    /**
     * Resumes with an ApiResult of a list whose elements may be any SymbolModel subtype.
     */
    Object searchSymbols(String query,
            kotlin.coroutines.Continuation<? super ApiResult<? extends List<? extends SymbolModel>>> continuation);

    /**
     * Needs no request data, only the continuation.
     */
    Object getHolidays(kotlin.coroutines.Continuation<? super ApiResult<HolidaysResponse>> continuation);
}
