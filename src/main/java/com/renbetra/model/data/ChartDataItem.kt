/*
 * Holds price, time, volume and indicator values for one chart point and is Parcelable through a
 * PaperParcel-generated CREATOR. Price fields, time and volume default to null, while
 * techPercentage and the three MACD fields default to 0.0, so an unset indicator reads as zero.
 */
package com.renbetra.model.data

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable
import java.util.Date

@PaperParcel
data class ChartDataItem(

    var symbol: String? = "",
    var open: Double? = null,
    var close: Double? = null,
    var high: Double? = null,
    var low: Double? = null,
    var startDateTime: Date? = null,
    var volume: Long? = null,
    var type: String? = null,
    var techValue: Double? = null,
    var techPercentage: Double? = 0.0,
    var macdHistogram: Double? = 0.0,
    var macdSignal: Double? = 0.0,
    var macdValue: Double? = 0.0
): PaperParcelable {
    companion object {
        /**
         * JvmField makes CREATOR a static field, as Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChartDataItem> = PaperParcelChartDataItem.CREATOR
    }
}
