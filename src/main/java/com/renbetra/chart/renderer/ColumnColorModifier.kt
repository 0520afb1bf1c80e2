package com.renbetra.chart.renderer

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries
import com.ixvevio.charting.visuals.renderableSeries.indices.a
import com.ixvevio.charting.visuals.renderableSeries.indices.d
import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData
import com.ixvevio.charting.visuals.renderableSeries.e_2
import com.ixvevio.core.model.IntegerValues

/**
 * Colours each drawn column light green or light red. c2 and k4 return the buffer that L()
 * refills.
 */
class ColumnColorModifier : com.ixvevio.charting.visuals.renderableSeries.d0.e_2<e_2>(e_2::class.java), a,
    d,
    i.e.a.j.i.e_2 {

    private var dataSeries: OhlcDataSeries<*, *>? = null

    private val colors = IntegerValues()

    override fun L() {
        // One colour per drawn column, picked from the open and close values at the column's x index
        val ohlcPassData = renderableSeries.O1() as ColumnRenderPassData
        val xValues = ohlcPassData.r
        val count = ohlcPassData.L2()
        colors.setSize(count)
        val colorsItems = colors.itemsArray
        val xItems = xValues.itemsArray
        val dataSeries = dataSeries ?: return
        val xAxisValues = dataSeries.i2() ?: return
        val yAxisCloseValues = dataSeries.y() ?: return

        for (i in 0 until count) {
            val index: Int = xItems[i].toInt()
            // Out-of-range indices are skipped, so lists shorter than the drawn data don't throw.
            if (xAxisValues.size <= index || yAxisCloseValues.size <= index) {
                continue
            }
            // Non-Double values make these casts throw.
            val open = xAxisValues[index] as Double
            val close = yAxisCloseValues[index] as Double
            // A flat column, with close equal to open, gets POSITIVE_COLOR.
            if (close >= open) {
                colorsItems[i] = POSITIVE_COLOR
            } else {
                colorsItems[i] = NEGATIVE_COLOR
            }
        }
    }

    /**
     * Requires a non-null OhlcDataSeries. Anything else fails the cast.
     */
    override fun a(series: i.e.a.j.i.d?, index: Int) {
        dataSeries = series as OhlcDataSeries<*, *>
    }

    override fun c2(): IntegerValues {
        return colors
    }

    override fun k4(): IntegerValues? {
        return colors
    }

    companion object {
        /**
         * The hex literal exceeds Int.MAX_VALUE, so it is a Long. toInt() keeps its ARGB bits as a
         * negative Int.
         */
        private const val POSITIVE_COLOR = 0xFFB9F3C0.toInt() // Light green
        private const val NEGATIVE_COLOR = 0xFFFFCFCB.toInt() // Light red
    }
}
