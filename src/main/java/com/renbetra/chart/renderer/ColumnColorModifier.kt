/*
 * Computes a per-column colour for a column chart from the open and close values of an observed
 * four-value series. onSeriesChanged stores the series, and resetIndices sizes the colour buffer
 * to the current render pass's point count and fills one entry per drawn point. getIndices and
 * getHitIndices hand that same buffer to the renderer, so no colours are written until a series
 * has been supplied.
 */
package com.renbetra.chart.renderer

import app.chart.series.IObservableSeries
import app.chart.series.ISeriesObserver
import app.chart.series.QuadValueSeries
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexProvider
import com.ixvevio.charting.visuals.renderableSeries.indices.HitIndexProvider
import com.ixvevio.charting.visuals.renderableSeries.data.XyPassData
import com.ixvevio.charting.visuals.renderableSeries.FastColumnRenderableSeries
import com.ixvevio.charting.visuals.renderableSeries.indices.IndexedSeriesBase
import com.ixvevio.core.model.IntegerValues

/**
 * Colours each drawn column light green or light red. getIndices and getHitIndices return the buffer that resetIndices()
 * refills.
 */
class ColumnColorModifier : IndexedSeriesBase<FastColumnRenderableSeries>(FastColumnRenderableSeries::class.java), IndexProvider,
    HitIndexProvider,
    ISeriesObserver {

    /**
     * Set only by onSeriesChanged, whose cast throws if the argument is null or not a
     * QuadValueSeries; while this is null, resetIndices resizes the buffer but writes nothing.
     */
    private var dataSeries: QuadValueSeries? = null

    private val colors = IntegerValues()

    override fun resetIndices() {
        // One colour per drawn column, picked from the open and close values at the column's x index
        val ohlcPassData = renderableSeries.currentRenderPassData as XyPassData
        // Each drawn point's value from the pass's yValues is truncated to an Int and used as a
        // row number into the series, so 3.7 reads row 3.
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
            // Rows past the end of either list are skipped, and that colour entry is not written.
            if (xAxisValues.size <= index || yAxisCloseValues.size <= index) {
                continue
            }
            val open = xAxisValues[index] as Double
            val close = yAxisCloseValues[index] as Double
            // Ties count as rising: open 10.0 and close 10.0 give the light green colour, while
            // open 10.0 and close 9.5 give light red.
            if (close >= open) {
                colorsItems[i] = POSITIVE_COLOR
            } else {
                colorsItems[i] = NEGATIVE_COLOR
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

    companion object {
        private const val POSITIVE_COLOR = 0xFFB9F3C0.toInt() // Light green
        private const val NEGATIVE_COLOR = 0xFFFFCFCB.toInt() // Light red
    }
}
