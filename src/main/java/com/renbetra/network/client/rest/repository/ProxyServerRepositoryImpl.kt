/*
 * Implements StockApi by calling MarketDataApi endpoints through SafeApiCaller, with a fresh hex
 * id from IdGenerator made for each request. Company, stock and chart lookups unwrap
 * ApiResult.Success into domain objects and turn any other result into empty defaults. Symbol
 * search and holidays instead hand the ApiResult back, so callers see failures. Chart requests are
 * routed by interval: the day code goes to the full history endpoint and every other code goes to
 * the intervals endpoint.
 */
package com.renbetra.network.client.rest.repository

import com.renbetra.api.MarketDataApi
import com.renbetra.model.data.ChartInterval
import com.renbetra.model.data.ChartPeriodData
import com.renbetra.model.request.ChartIntervalsRequest
import com.renbetra.model.response.CompanyInfoResponseResult
import com.renbetra.model.response.StockInfoResponse
import com.renbetra.model.response.SymbolModel
import com.renbetra.network.client.rest.ApiResult
import com.renbetra.network.client.rest.SafeApiCaller
import com.renbetra.util.IdGenerator
import com.renbetra.util.ModelMapper
import com.renbetra.model.response.HolidaysResponse

class ProxyServerRepositoryImpl(
    private val apiCaller: SafeApiCaller,
    private val proxyServerApi: MarketDataApi
) : StockApi {

    override suspend fun getCompanyInfo(symbol: String): CompanyInfoResponseResult {
        val qParam = IdGenerator.getHexId()
        val response = apiCaller.executeSafely {
            proxyServerApi.getCompanyInfo(symbol, qParam)
        }
        // Any result other than Success yields a CompanyInfoResponseResult of three empty strings,
        // so callers can't tell a failed call from an empty record.
        if (response is ApiResult.Success) {
            return response.value.getCompanyInfoResponse()
        }
        return CompanyInfoResponseResult("", "", "")
    }


    override suspend fun getStockInfo(symbol: String): StockInfoResponse {
        val qParam = IdGenerator.getHexId()
        val response = apiCaller.executeSafely {
            proxyServerApi.getSymbolInfo(symbol, qParam)
        }
        return if (response is ApiResult.Success) {
            // Copies five fields, renaming week52High to week52high and float to fFloat; on
            // failure the no-argument StockInfoResponse defaults are returned instead.
            response.value.run {
                StockInfoResponse(
                    week52high = week52High,
                    marketCap = marketCap,
                    peRatio = peRatio,
                    eps = eps,
                    fFloat = float
                )
            }
        } else {
            StockInfoResponse()
        }
    }

    override suspend fun getChartPeriodData(chartIntervalsRequest: ChartIntervalsRequest): ChartPeriodData {
        val qId = IdGenerator.getHexId()
        // The interval is compared with ChartInterval.DAY.code. For example, a request whose
        // interval equals that code calls getFullHistory, while any other code is forwarded as
        // intervalType to getChartIntervals. Both branches map a success the same way, through
        // ModelMapper.toChartDataItems plus getEquityInfo.
        return when (chartIntervalsRequest.interval) {
            // Daily charts are served by the full history endpoint
            ChartInterval.DAY.code -> {
                val response = apiCaller.executeSafely {
                    proxyServerApi.getFullHistory(
                        symbol = chartIntervalsRequest.symbolName,
                        id = qId,
                        beginDate = chartIntervalsRequest.period.startDate!!,
                        endDate = chartIntervalsRequest.period.endDate
                    )
                }
                if (response is ApiResult.Success) {
                    ChartPeriodData(
                        chartData = ModelMapper.toChartDataItems(chartIntervalsRequest.symbolName, response.value.getIntervals()),
                        equityInfo = response.value.getEquityInfo(),
                    )
                } else {
                    // A failed call yields an empty chart list and a null equityInfo rather than
                    // an error, so callers must treat empty data as a possible failure.
                    ChartPeriodData(chartData = emptyList(), equityInfo = null)
                }
            }
            else -> {
                val response = apiCaller.executeSafely {
                    proxyServerApi.getChartIntervals(
                        symbol = chartIntervalsRequest.symbolName,
                        id = qId,
                        beginDate = chartIntervalsRequest.period.startDate!!,
                        endDate = chartIntervalsRequest.period.endDate,
                        intervalType = chartIntervalsRequest.interval
                    )
                }
                if (response is ApiResult.Success) {
                    ChartPeriodData(
                        chartData = ModelMapper.toChartDataItems(
                            chartIntervalsRequest.symbolName,
                            response.value.getIntervals()
                        ),
                        equityInfo = response.value.getEquityInfo()
                    )
                } else {
                    ChartPeriodData(chartData = emptyList(), equityInfo = null)
                }
            }
        }
    }

    /**
     * The ApiResult is returned unchanged, unlike the lookups above, which leaves failure handling
     * to the caller; the generated id is sent as the command parameter.
     */
    override suspend fun searchSymbols(query: String): ApiResult<List<SymbolModel>> {
        val qId = IdGenerator.getHexId()
        return apiCaller.executeSafely {
            proxyServerApi.searchSymbols(
                query = query,
                command = qId,
            )
        }
    }

    override suspend fun getHolidays(): ApiResult<HolidaysResponse> {

        // The id is generated inside the lambda, so it is only created when executeSafely runs the
        // block, and the raw ApiResult goes back to the caller.
        return apiCaller.executeSafely {
            proxyServerApi.getHolidays(
                id = IdGenerator.getHexId(),
            )
        }
    }
}
