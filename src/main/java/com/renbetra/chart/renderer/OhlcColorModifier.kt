/*
 * Computes a per-candle colour for a candlestick chart from the open and close values of an
 * observed four-value series. onSeriesChanged stores the series, and resetIndices sizes the colour
 * buffer to the current render pass's point count and fills it. The three getters expose that same
 * buffer, including as the index range, and nothing is coloured until a series has been supplied.
 */
package com.renbetra.chart.renderer

import app.chart.series.IObservableSeries
import app.chart.series.ISeriesObserver
import app.chart.series.QuadValueSeries
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexProvider
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexRangeProvider
import com.ixvevio.charting.visuals.renderableSeries.indices.HitIndexProvider
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexedSeriesBase
import com.ixvevio.charting.visuals.renderableSeries.data.FullPassData
import com.ixvevio.charting.visuals.renderableSeries.FastCandlestickRenderableSeries
import com.ixvevio.core.model.IntegerValues
import com.renbetra.chart.ChartDataUtils

/**
 * Gives each drawn point its own colour. getIndices, getHitIndices and getIndexRange all return the one buffer that resetIndices() refills.
 */
class OhlcColorModifier : IndexedSeriesBase<FastCandlestickRenderableSeries>(FastCandlestickRenderableSeries::class.java), IndexProvider,
    HitIndexProvider,
    IndexRangeProvider, ISeriesObserver {

    /**
     * Replaced on each onSeriesChanged call, whose cast throws if the series is null or of another
     * type; while null, resetIndices resizes the buffer and writes nothing.
     */
    private var dataSeries: QuadValueSeries? = null

    private val colors = IntegerValues()

    override fun resetIndices() {
        // One colour per drawn point, picked from the open and close values at the point's x index
        val ohlcPassData = renderableSeries.currentRenderPassData as FullPassData
        // The pass's yValues give, per drawn point, a row number into the series after truncation
        // to Int, so 12.9 reads row 12.
        val xValues = ohlcPassData.yValues
        val count = ohlcPassData.pointCount
        colors.setSize(count)
        val colorsItems = colors.itemsArray
        val xItems = xValues.itemsArray
        val dataSeries = dataSeries ?: return
        val xAxisValues = dataSeries.firstValues ?: return
        val yAxisCloseValues = dataSeries.fourthValues ?: return

        for (i in 0 until count) {
            val index: Int = xItems[i].toInt()
            // Out-of-range rows are skipped, and their colour entries are not written.
            if (xAxisValues.size <= index || yAxisCloseValues.size <= index) {
                continue
            }
            val open = xAxisValues[index] as Double
            val close = yAxisCloseValues[index] as Double
            // Ties count as rising: open 5.0 and close 5.0 pick the magenta colour, while open 5.0
            // and close 4.0 pick the yellow one.
            colorsItems[i] = if (open <= close) {
                ChartDataUtils.INSTANCE.getMagentaColor()
            } else {
                ChartDataUtils.INSTANCE.getYellowColor()
            }
        }
    }

    override fun onSeriesChanged(series: IObservableSeries?, index: Int) {
        dataSeries = series as QuadValueSeries
    }

    override fun getIndices(): IntegerValues {
        return colors
    }

    override fun getHitIndices(): IntegerValues? {
        return colors
    }

    override fun getIndexRange(): IntegerValues? {
        return colors
    }
}
