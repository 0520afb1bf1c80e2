/*
 * Holds headline stock figures (52-week high, market cap, P/E, EPS and fFloat), each nullable and
 * defaulting to null, so any missing figure can be left out when building it. PaperParcel makes it
 * Parcelable so it can be passed between Android components.
 */
package com.renbetra.model.response

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class StockInfoResponse(
            val week52high: Double? = null,
            val marketCap: Long? = null,
            val peRatio: Double? = null,
            val eps: Double? = null,
            val fFloat: Long? = null
    ) : PaperParcelable {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<StockInfoResponse> = PaperParcelStockInfoResponse.CREATOR
        }
    }
