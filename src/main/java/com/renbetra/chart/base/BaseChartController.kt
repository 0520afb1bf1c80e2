/*
 * Drives a charting surface for one kind of renderable series, with subclasses supplying the
 * series, the Y axes and the data loading. setupChart must run first because it fills chartSeries,
 * which every later call reads through the first series. loadDataItems rebuilds all axes, series
 * and annotations inside postToSurface and restarts entry animations. Later items arrive through
 * addDataItem, updateLastItem or replaceData. When annotationsEnabled is set, consecutive dates of
 * the same session type are shaded as box annotations on the X axis named "DefaultAxisId".
 */
package com.renbetra.chart.base

import android.view.animation.DecelerateInterpolator
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.BoxAnnotation
import com.ixvevio.charting.visuals.axes.VisibleRangeChangeListener
import com.ixvevio.charting.visuals.axes.CategoryDateAxis
import com.ixvevio.charting.visuals.axes.Axis
import com.ixvevio.charting.visuals.axes.IAxisCore
import com.ixvevio.charting.visuals.renderableSeries.BaseRenderableSeries
import com.ixvevio.data.model.DoubleRange
import com.ixvevio.data.model.IRange
import com.renbetra.R
import com.renbetra.model.data.ChartDataItem
import com.renbetra.chart2.ChartDataSeries
import com.renbetra.chart2.IndicatorSeries
import com.renbetra.chart2.OhlcSeries
import com.renbetra.chart2.TechValueSeries
import com.renbetra.chart.AnnotationStyles
import axis.label.RenderableLabelProvider
import app.core.lifecycle.UpdateSuspender
import chart.render.model.SolidBrush
import chart.builders.FluentBuilders
import app.chart.modifiers.ModifierGroup
import app.chart.util.NumberRanges
import java.util.Date

abstract class BaseChartController<CS : BaseRenderableSeries>(
    val surface: IxveVioSurface
) {

    /**
     * Filled only by setupChart; reading it earlier throws UninitializedPropertyAccessException,
     * and index 0 must exist for the range listener and the annotation code.
     */
    protected lateinit var chartSeries: List<CS>

    protected val chartBuilder: FluentBuilders = FluentBuilders.getInstance()

    /**
     * Read only when loadDataItems or addDataItem runs, so changing it leaves annotations already
     * on the surface as they are.
     */
    private var annotationsEnabled = false

    protected abstract fun createSeries(): List<CS>

    /**
     * Called again on every setupChart and loadDataItems, after the old axes are cleared.
     */
    protected abstract fun createYAxis(): Axis

    /**
     * A null result means only one Y axis is added.
     */
    protected abstract fun createSecondaryYAxis(): Axis?

    protected abstract fun prepareData(dataItems: List<ChartDataItem>)

    /**
     * replaceData reaches the data only through this method.
     */
    protected abstract fun appendData(dataItems: List<ChartDataItem>)

    /**
     * Runs the action against the surface through the chart library's update helper.
     */
    private fun postToSurface(action: () -> Unit) {
        UpdateSuspender.runWithSuspension(surface, InvokeRunnable(action))
    }

    fun setupChart() {
        // Assigned before the posted block so that series exist before any axis listener can read
        // them.
        chartSeries = createSeries()
        postToSurface {
            // Empty ranges give zero growth, so the initial axis range is just the default
            // DoubleRange.
            surface.xAxes.add(createXAxis(DoubleRange(), DoubleRange()))
            surface.yAxes.add(createYAxis())
            createSecondaryYAxis()?.let { surface.yAxes.add(it) }
            surface.chartModifiers.add(buildChartModifier())
            surface.setTheme(R.style.AppChart)
        }
    }

    open fun createXAxis(range: DoubleRange, growRange: DoubleRange): Axis {
        // Growth scales each end by its growRange factor, e.g. range 20..100 with growRange
        // 0.1..0.1 gives growToMin 2 and growValue 10, so setRange(18, 110).
        val growValue = range.max.toDouble() * growRange.max
        val growToMin = range.min.toDouble() * growRange.min

        val xAxis = chartBuilder.numericAxis()
            .setAxisId("DefaultAxisId")
            .setAutoRange(com.ixvevio.charting.visuals.axes.AutoRange.Always)
            .setVisibleRange(range)
            .setRange((range.min.toDouble() - growToMin), (range.max.toDouble() + growValue))
            .setGrowBy(growRange)
            .build() as CategoryDateAxis

        // Keeps scrolling within the data by moving the visible range limit past either end
        xAxis.addVisibleRangeChangeListener(object : VisibleRangeChangeListener {
            override fun onVisibleRangeChanged(axis: IAxisCore?, old: IRange<*>?, new: IRange<*>?, isAnimated: Boolean) {
                if (new != null) {
                    val maxRange = new.maxAsDouble
                    val minRange = new.minAsDouble
                    val count = chartSeries[0].dataSeries.count
                    // Example: with count 100, a new range of 90..110 gives halfRange 10 and moves
                    // the limit max to 110. A range of -5..15 gives halfRange 10 and moves the
                    // limit min to -10. Only one end is adjusted per change, and the max end is
                    // checked first.
                    val halfRange = Math.abs(maxRange - new.minAsDouble) / 2.0

                    if (maxRange >= count) {
                        xAxis.visibleRangeLimit.max = count + halfRange
                        xAxis.invalidate()
                    } else if (minRange <= 0) {
                        xAxis.visibleRangeLimit.min = -halfRange
                        xAxis.invalidate()
                    }
                }
            }
        })

        return xAxis
    }

    protected fun hideAxisDecorations(axis: Axis) {
        axis.setDrawMajorGridLines(false)
        axis.setDrawMinorGridLines(false)
    }

    protected fun hideAxisTicks(axis: Axis) {
        axis.setDrawMajorTicks(false)
        axis.setDrawMinorTicks(false)
    }

    fun loadDataItems(dataItems: List<ChartDataItem>, range: DoubleRange, growRange: DoubleRange) {
        postToSurface {
            // Runs before the old series are cleared, so subclasses update chartSeries data before
            // it is re-added.
            prepareData(dataItems)

            surface.xAxes.clear()
            surface.yAxes.clear()
            surface.renderableSeries.clear()
            surface.annotations.clear()

            surface.xAxes.add(createXAxis(range, growRange))
            surface.yAxes.add(createYAxis())
            createSecondaryYAxis()?.let { surface.yAxes.add(it) }

            for (series in chartSeries) {
                surface.renderableSeries.add(series)
                // The animation depends on the data series type; series of any other type are
                // added without an animation.
                if (series.dataSeries is OhlcSeries) {
                    chartBuilder.seriesAnimation(series as com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase)
                        .configureDefault()
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(300L)
                        .setStartDelay(150L)
                        .restart()
                } else if (series.dataSeries is ChartDataSeries || series.dataSeries is TechValueSeries) {
                    chartBuilder.elementAnimation(series as com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase)
                        .configureDefault()
                        .setInterpolator(DecelerateInterpolator())
                        .setDuration(300L)
                        .setStartDelay(150L)
                        .restart()
                }
            }

            // Done last because createBoxAnnotation reads the label provider of the X axis added
            // above.
            if (annotationsEnabled) {
                surface.annotations.addAll(buildPeriodAnnotations())
            }
        }
    }

    fun setAnnotationsEnabled(enable: Boolean) {
        annotationsEnabled = enable
    }

    // Groups consecutive dates of the same session type into box annotations
    private fun buildPeriodAnnotations(): List<BoxAnnotation> {
        // Throws ClassCastException if the first series is not an IndicatorSeries.
        val indicatorSeries = chartSeries[0].dataSeries as IndicatorSeries
        if (!indicatorSeries.hasTypes()) return emptyList()

        val annotations = mutableListOf<BoxAnnotation>()
        val typeMap = indicatorSeries.getTypeByDate()

        val allTypes = mutableMapOf<Date, String?>()
        for ((key, type) in typeMap) {
            // Dates typed "MKT" or "NONE" get no box, so they split nothing and are dropped before
            // grouping.
            if (type != "MKT" && type != "NONE") {
                allTypes[key] = type
            }
        }

        var lastType: String? = if (allTypes.isEmpty()) null else allTypes.values.first()
        var typeFrom = if (allTypes.isEmpty()) null else allTypes.keys.first()
        var typeTo: Date? = null

        // Trace for d1 PRE, d2 PRE, d3 POST, d4 POST: d1 and d2 extend typeTo to d2. At d3 the box
        // (d1, d2, PRE) is emitted and a POST run starts at d3. The final box below is (d3, d4,
        // POST). If the new run is PRE, the previous box instead ends on the PRE date itself.
        for ((key, type) in allTypes) {
            if (type != lastType) {
                if (type == "PRE" && typeTo != null) {
                    typeTo = key
                }
                annotations.add(createBoxAnnotation(typeFrom!!, typeTo!!, lastType!!))
                lastType = type
                typeFrom = key
            }
            typeTo = key
        }

        // The final run always gets a box, even when it covers a single date.
        if (typeFrom != null) {
            annotations.add(createBoxAnnotation(typeFrom, typeTo!!, lastType!!))
        }

        return annotations
    }

    private fun buildChartModifier(): ModifierGroup {
        // Both the boolean modifier and the group built from it are explicitly enabled before the
        // final group is taken from the builder chain.
        val modifierBuilder = chartBuilder.modifierBuilder().booleanModifier()
        modifierBuilder.setEnabled(true)
        val directionalBuilder = modifierBuilder.build().groupModifier()
        directionalBuilder.addSecondaryModifier(app.sdk.charting.Direction.XDirection)
        directionalBuilder.addPrimaryModifier(charting.AxisMode.ClipAtExtents)
        return directionalBuilder.setEnabled(true).build().defaultModifier().build().getModifiers()
    }

    private fun createBoxAnnotation(dateFrom: Date, dateTo: Date, type: String): BoxAnnotation {
        // Every type other than "PRE" gets the post-market background.
        val style = if (type == "PRE") {
            AnnotationStyles.preMarketBackground()
        } else {
            AnnotationStyles.postMarketBackground()
        }

        val labelProvider = surface.xAxes[0].labelProvider as RenderableLabelProvider<*>
        // update() is called before both date lookups, so both lookups use the provider as it is
        // after that call.
        labelProvider.update()

        val x1 = labelProvider.valueToIndex(NumberRanges.toDouble(dateFrom))

        val x2 = labelProvider.valueToIndex(NumberRanges.toDouble(dateTo))

        // X bounds are label indices, and Y runs from 0 to 1 in RelativeY mode. Axis ids must
        // match the ids given to the axes.
        return chartBuilder.annotation()
            .setBounds(x1, 0, x2, 1)
            .setXAxisId("DefaultAxisId")
            .setYAxisId("leftYAxisId")
            .setCoordinateMode(com.ixvevio.charting.visuals.annotations.CoordinateMode.RelativeY)
            .setBackground(style)
            .getAnnotation()
    }

    private fun updateAnnotations(item: ChartDataItem) {
        // addDataItem requests this before it appends the item to any series, so getLastItem is
        // read before the new item is added.
        val newTime = item.startDateTime ?: return
        val indicatorSeries = chartSeries[0].dataSeries as IndicatorSeries
        val lastIndicator = indicatorSeries.getLastItem() ?: return

        if (lastIndicator.type == item.type && item.type != "MKT" && item.type != "NONE") {
            val axisMapper = surface.xAxes[0].labelProvider as RenderableLabelProvider<*>
            val newX = axisMapper.valueToIndex(NumberRanges.toDouble(newTime))

            // Stretch the latest annotation to cover the new item
            val annotationX2 = newX + 1.0
            if (surface.annotations.isNotEmpty()) {
                surface.annotations.last().setX2(annotationX2)
            }
        } else if (item.type == "PRE" || item.type == "POST") {
            val lastTime = lastIndicator.startDateTime!!
            surface.annotations.add(createBoxAnnotation(lastTime, newTime, item.type!!))
        }
    }

    fun addDataItem(item: ChartDataItem) {
        // Items without a start date are ignored entirely, so they neither touch annotations nor
        // enter any series.
        if (item.startDateTime == null) return

        if (annotationsEnabled) {
            postToSurface {
                updateAnnotations(item)
            }
        }

        for (s in chartSeries) {
            // Each series' data is appended through its IndicatorSeries view.
            val indSeries = s.dataSeries as IndicatorSeries
            indSeries.addItem(item)
        }
    }

    fun applySeriesStyle(color: Int, thickness: Float) {
        for (series in chartSeries) {
            // A new brush is built for each series, with the same color and thickness for all.
            val style = SolidBrush(color, true, thickness, null)
            series.setStrokeStyle(style)
        }
        // Runs directly, not through postToSurface, and rescales to all data after restyling.
        surface.invalidateElement()
        surface.zoomExtents()
    }

    fun updateLastItem(item: ChartDataItem) {
        for (s in chartSeries) {
            val count = s.dataSeries.count
            // Only series with at least one point have their last point replaced; empty series
            // are left unchanged.
            if (count > 0 && item.startDateTime != null) {
                val indSeries = s.dataSeries as IndicatorSeries
                // count - 1 is the last index, e.g. 50 points puts the item at index 49. Items
                // without a start date replace nothing.
                indSeries.setItemAt(item, count - 1)
            }
        }
    }

    fun replaceData(dataItems: List<ChartDataItem>) {
        postToSurface {
            // Handled by the subclass, then the surface is redrawn and zoomed to show all data.
            appendData(dataItems)
            surface.invalidateElement()
            surface.zoomExtents()
        }
    }
}
