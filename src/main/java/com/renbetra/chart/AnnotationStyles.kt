package com.renbetra.chart

/**
 * Background colours of the pre-market and post-market boxes on the price chart.
 */
object AnnotationStyles {
    fun preMarketBackground(): Int = ChartDataUtils.INSTANCE.purpleColor

    fun postMarketBackground(): Int = ChartDataUtils.INSTANCE.greenColor
}
