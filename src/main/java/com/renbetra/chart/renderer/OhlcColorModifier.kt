package com.renbetra.chart.renderer

import com.ixvevio.charting.model.dataSeries.OhlcDataSeries
import com.ixvevio.charting.visuals.renderableSeries.indices.a
import com.ixvevio.charting.visuals.renderableSeries.indices.c
import com.ixvevio.charting.visuals.renderableSeries.indices.d
import com.ixvevio.charting.visuals.renderableSeries.indices.e_2
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData
import com.ixvevio.charting.visuals.renderableSeries.n_2
import com.ixvevio.core.model.IntegerValues
import com.renbetra.chart.ChartDataUtils

/**
 * Gives each drawn point its own colour. c2, k4 and n0 all return the one buffer that L() refills.
 */
class OhlcColorModifier : e_2<n_2>(n_2::class.java), a,
    d,
    c, i.e.a.j.i.e_2 {

    private var dataSeries: OhlcDataSeries<*, *>? = null

    private val colors = IntegerValues()

    override fun L() {
        // One colour per drawn point, picked from the open and close values at the point's x index
        val ohlcPassData = renderableSeries.O1() as OhlcRenderPassData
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
            // Indices past the end of either list are skipped, so shorter lists never throw.
            if (xAxisValues.size <= index || yAxisCloseValues.size <= index) {
                continue
            }
            // Both lists must hold Double values, or these casts throw.
            val open = xAxisValues[index] as Double
            val close = yAxisCloseValues[index] as Double
            // Equal open and close counts as rising: 10.0 and 10.0 give magenta.
            colorsItems[i] = if (open <= close) {
                ChartDataUtils.getMagentaColor()
            } else {
                ChartDataUtils.getYellowColor()
            }
        }
    }

    /**
     * Requires a non-null OhlcDataSeries. Any other value fails the cast.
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

    override fun n0(): IntegerValues? {
        return colors
    }
}
