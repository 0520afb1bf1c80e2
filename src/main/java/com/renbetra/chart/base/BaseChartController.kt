package com.renbetra.chart.base

import android.view.animation.DecelerateInterpolator
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.f_2
import com.ixvevio.charting.visuals.axes.f0
import com.ixvevio.charting.visuals.axes.o_2
import com.ixvevio.charting.visuals.axes.r
import com.ixvevio.charting.visuals.axes.s
import com.ixvevio.charting.visuals.renderableSeries.c
import com.ixvevio.data.model.b
import com.ixvevio.data.model.g_2
import com.renbetra.R
import com.renbetra.model.data.ChartDataItem
import com.renbetra.chart2.ChartDataSeries
import com.renbetra.tools.chart.model.IChartDataSeries
import com.renbetra.chart2.OhlcSeries
import com.renbetra.chart2.TechValueSeries
import com.renbetra.chart.AnnotationStyles
import axis.label.h_2
import app.core.lifecycle.b0
import chart.render.model.a0
import java.util.Date

/**
 * Base for charts whose series share one x axis with id "DefaultAxisId"; call setupChart before
 * any other method that reads chartSeries.
 */
abstract class BaseChartController<CS : c>(
    val surface: IxveVioSurface
) {

    /**
     * Assigned only in setupChart; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var chartSeries: List<CS>

    protected val chartBuilder: i.e.e.a.f_2 = i.e.e.a.f_2.b()

    private var annotationsEnabled = false

    protected abstract fun createSeries(): List<CS>

    protected abstract fun createYAxis(): r

    protected abstract fun createSecondaryYAxis(): r?

    protected abstract fun prepareData(dataItems: List<ChartDataItem>)

    protected abstract fun appendData(dataItems: List<ChartDataItem>)

    /**
     * Runs the action against the surface through the chart library's update helper.
     */
    private fun postToSurface(action: () -> Unit) {
        b0.g4(surface, action)
    }

    fun setupChart() {
        chartSeries = createSeries()
        postToSurface {
            // These default-range axes are replaced on every loadDataItems.
            surface.xAxes.add(createXAxis(b(), b()))
            surface.yAxes.add(createYAxis())
            createSecondaryYAxis()?.let { surface.yAxes.add(it) }
            surface.chartModifiers.add(buildChartModifier())
            surface.setTheme(R.style.AppChart)
        }
    }

    open fun createXAxis(range: b, growRange: b): r {
        // Growth scales each end value, not the span. For range 10..100 with growRange 0.1..0.2,
        // the limits become 9..120.
        val growValue = range.M().toDouble() * growRange.M()
        val growToMin = range.K().toDouble() * growRange.K()

        val xAxis = chartBuilder.g()
            .d("DefaultAxisId")
            .c(com.ixvevio.charting.visuals.axes.b.Always)
            .g(range)
            .n((range.K().toDouble() - growToMin), (range.M().toDouble() + growValue))
            .f(growRange)
            .a() as o_2

        // Keeps scrolling within the data by moving the visible range limit past either end
        xAxis.w1(object : f0 {
            override fun I(axis: s?, old: g_2<Comparable<*>>?, new: g_2<Comparable<*>>?, isAnimated: Boolean) {
                if (new != null) {
                    val maxRange = new.l()
                    val minRange = new.q()
                    // The first series' point count bounds scrolling for every series.
                    val count = chartSeries[0].g0().count
                    // For a visible range of 80..120, halfRange is 20, so up to half a screen may
                    // show past either end.
                    val halfRange = Math.abs(maxRange - new.q()) / 2.0

                    if (maxRange >= count) {
                        xAxis.N0().W1(count + halfRange)
                        xAxis.k()
                    } else if (minRange <= 0) {
                        xAxis.N0().P2(-halfRange)
                        xAxis.k()
                    }
                }
            }
        })

        return xAxis
    }

    protected fun hideAxisDecorations(axis: r) {
        axis.X(false)
        axis.z3(false)
    }

    protected fun hideAxisTicks(axis: r) {
        axis.I2(false)
        axis.w2(false)
    }

    fun loadDataItems(dataItems: List<ChartDataItem>, range: b, growRange: b) {
        postToSurface {
            prepareData(dataItems)

            // Everything is rebuilt from scratch, so each call resets zoom and drops existing
            // annotations.
            surface.xAxes.clear()
            surface.yAxes.clear()
            surface.renderableSeries.clear()
            surface.annotations.clear()

            surface.xAxes.add(createXAxis(range, growRange))
            surface.yAxes.add(createYAxis())
            createSecondaryYAxis()?.let { surface.yAxes.add(it) }

            for (series in chartSeries) {
                surface.renderableSeries.add(series)
                if (series.g0() is OhlcSeries) {
                    chartBuilder.c(series as com.ixvevio.charting.visuals.renderableSeries.n_2)
                        .g()
                        .e(DecelerateInterpolator())
                        .d(300L)
                        .f(150L)
                        .c()
                } else if (series.g0() is ChartDataSeries || series.g0() is TechValueSeries) {
                    chartBuilder.d(series as com.ixvevio.charting.visuals.renderableSeries.r)
                        .g()
                        .e(DecelerateInterpolator())
                        .d(300L)
                        .f(150L)
                        .c()
                }
            }

            // Must run after the x axis is added, because createBoxAnnotation reads
            // surface.xAxes[0].
            if (annotationsEnabled) {
                surface.annotations.addAll(buildPeriodAnnotations())
            }
        }
    }

    /**
     * Takes effect on the next loadDataItems or addDataItem; annotations already shown are left in
     * place.
     */
    fun setAnnotationsEnabled(enable: Boolean) {
        annotationsEnabled = enable
    }

    // Groups consecutive dates of the same session type into box annotations
    private fun buildPeriodAnnotations(): List<f_2> {
        // Throws ClassCastException if the first series is not an IChartDataSeries.
        val indicatorSeries = chartSeries[0].g0() as IChartDataSeries
        if (!indicatorSeries.hasTypes()) return emptyList()

        val annotations = mutableListOf<f_2>()
        val typeMap = indicatorSeries.getTypeByDate()

        val allTypes = mutableMapOf<Date, String?>()
        for ((key, type) in typeMap) {
            // Regular and untyped dates get no box, so runs of PRE or POST are split only by type
            // changes in what remains.
            if (type != "MKT" && type != "NONE") {
                allTypes[key] = type
            }
        }

        // The first entry seeds the current run, so the first loop pass never closes a run and
        // typeTo is set before any non-null assertion below.
        var lastType: String? = if (allTypes.isEmpty()) null else allTypes.values.first()
        var typeFrom = if (allTypes.isEmpty()) null else allTypes.keys.first()
        var typeTo: Date? = null

        for ((key, type) in allTypes) {
            if (type != lastType) {
                // When a run gives way to PRE, the closing box stretches to the first PRE date,
                // closing the gap.
                if (type == "PRE" && typeTo != null) {
                    typeTo = key
                }
                annotations.add(createBoxAnnotation(typeFrom!!, typeTo!!, lastType!!))
                lastType = type
                typeFrom = key
            }
            typeTo = key
        }

        // A final run covering a single date gets no box.
        if (typeFrom != null && typeFrom != typeTo) {
            annotations.add(createBoxAnnotation(typeFrom, typeTo!!, lastType!!))
        }

        return annotations
    }

    private fun buildChartModifier(): i.e.a.k.g_2 {
        val modifierBuilder = chartBuilder.j().c()
        modifierBuilder.e(true)
        val directionalBuilder = modifierBuilder.a().e()
        directionalBuilder.f(i.e.a.c.XDirection)
        directionalBuilder.e(i.e.a.a.ClipAtExtents)
        return directionalBuilder.c(true).a().d().a().a()
    }

    private fun createBoxAnnotation(dateFrom: Date, dateTo: Date, type: String): f_2 {
        val style = if (type == "PRE") {
            AnnotationStyles.preMarketBackground()
        } else {
            AnnotationStyles.postMarketBackground()
        }

        val labelProvider = surface.xAxes[0].R2() as h_2
        labelProvider.L()

        val x1 = labelProvider.j2(i.e.b.i.b.s(dateFrom))

        val x2 = labelProvider.j2(i.e.b.i.b.s(dateTo))

        // RelativeY with 0 and 1 makes the box span the full chart height.
        return chartBuilder.e()
            .e(x1, 0, x2, 1)
            .h("DefaultAxisId")
            .k("leftYAxisId")
            .d(com.ixvevio.charting.visuals.annotations.b.RelativeY)
            .c(style)
            .a() as f_2
    }

    private fun updateAnnotations(item: ChartDataItem) {
        val newTime = item.startDateTime ?: return
        val indicatorSeries = chartSeries[0].g0() as IChartDataSeries
        val lastIndicator = indicatorSeries.getLastItem() ?: return

        if (lastIndicator.type == item.type && item.type != "MKT" && item.type != "NONE") {
            val axisMapper = surface.xAxes[0].R2() as h_2
            val newX = axisMapper.j2(i.e.b.i.b.s(newTime))

            // Stretch the latest annotation to cover the new item
            val annotationX2 = newX + 1.0
            if (surface.annotations.isNotEmpty()) {
                (surface.annotations.last() as com.ixvevio.charting.visuals.annotations.k_2).setX2(annotationX2)
            }
        } else if (item.type == "PRE" || item.type == "POST") {
            val lastTime = lastIndicator.startDateTime!!
            createBoxAnnotation(lastTime, newTime, item.type!!)
        }
    }

    fun addDataItem(item: ChartDataItem) {
        // Items without a start time are dropped entirely, from annotations and from every series.
        if (item.startDateTime == null) return

        if (annotationsEnabled) {
            postToSurface {
                updateAnnotations(item)
            }
        }

        for (s in chartSeries) {
            val indSeries = s.g0() as IChartDataSeries
            indSeries.addItem(item)
        }
    }

    fun applySeriesStyle(color: Int, thickness: Float) {
        for (series in chartSeries) {
            val style = a0(color, true, thickness, null)
            series.A1(style)
        }
        surface.f0()
        surface.V()
    }

    fun updateLastItem(item: ChartDataItem) {
        for (s in chartSeries) {
            val count = s.g0().count
            // Only series with at least two points have their last point replaced; shorter series
            // are left unchanged.
            if (count > 1 && item.startDateTime != null) {
                val indSeries = s.g0() as IChartDataSeries
                indSeries.setItemAt(item, count - 1)
            }
        }
    }

    fun replaceData(dataItems: List<ChartDataItem>) {
        postToSurface {
            appendData(dataItems)
            surface.f0()
            surface.V()
        }
    }
}
