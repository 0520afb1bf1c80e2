/*
 * Draws a horizontal price track made of three columns from left to right: a support column, a
 * fixed-width pivot column and a resistance column. Prices ascend from left to right, with
 * intermediate tick labels between adjacent levels and a pair of triangular markers at the
 * interpolated last price. setLevels stores the levels and the pivot and precomputes the column
 * widths, which onMeasure sums into the view width. onDraw walks the columns in price order, and
 * each label it draws feeds updateRuler, so the marker position depends on that draw order.
 * setLastPrice clears the ruler state and widens the observed low/high range, which picks the
 * highlighted level.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renbetra.R
import com.renbetra.model.data.stream.Oracle
import com.renbetra.util.DecimalRounder
import com.renbetra.util.NumberFormatter
import com.renbetra.util.ext.dpToPx
import com.renbetra.util.ext.dpToPxFloat
import com.renbetra.util.ext.getColor
import com.renbetra.util.ext.spToPx

class PriceLevelsView
@JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : View(context, attrs, defStyle) {

	private val pivotColumnWidth = dpToPx(70)
	private val levelStep = dpToPx(50)
	private val trackHeight = dpToPx(80)

	private var supportLevels: List<Double>? = null
	private var resistanceLevels: List<Double>? = null

	// Pixel widths built up by the measure functions. onMeasure adds them to pivotColumnWidth, and
	// the draw functions use them as x origins.
	private var supportColumnWidth = 0
	private var resistanceColumnWidth = 0

	private var pivotPrice = 0.0
	private var lastPrice = 0.0
	// Lowest and highest last price seen so far. reset() leaves them untouched.
	private var highPrice = 0.0
	private var lowPrice = 0.0

	// Rounded prices of the labels on either side of the last price. A value of 0.0 means that
	// side has not been found yet during the current draw.
	private var rulerLowPrice = 0.0
	private var rulerHighPrice = 0.0
	// X position of the last-price marker. 0f means there is no marker, and drawRuler then draws
	// nothing.
	var rulerOffset = 0f

	private val supportBounds = Rect()
	private val pivotBounds = Rect()
	private val resistanceBounds = Rect()
	private val textBounds = Rect()
	private val levelBounds = RectF()

	private val supportBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.persimmon)
		style = Paint.Style.FILL
	}

	private val pivotPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.orange)
		style = Paint.Style.FILL
	}

	private val resistanceBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.emerald)
		style = Paint.Style.FILL
	}

	private val rulerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.white)
		style = Paint.Style.FILL
		strokeWidth = dpToPxFloat(1)
	}

	private val supportLevelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = 0xffD64E42.toInt()
		style = Paint.Style.FILL
	}

	private val supportHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = 0xffF55549.toInt()
		style = Paint.Style.FILL
	}

	private val resistanceLevelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = 0xff2DAF49.toInt()
		style = Paint.Style.FILL
	}

	private val resistanceHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = 0xff4CD958.toInt()
		style = Paint.Style.FILL
	}

	private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.white)
		style = Paint.Style.FILL
		textSize = spToPx(8)
	}

	private val rulerMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.dark_shark)
		style = Paint.Style.FILL_AND_STROKE
	}

	private val markerPath = Path().apply {
		fillType = Path.FillType.EVEN_ODD
	}

	// Number of label steps (1..4) between two adjacent levels, using a price tick chosen from the pivot price
	private fun ticksBetween(price: Double, nextPrice: Double): Int {
		// The tick size drops by a factor of ten for each lower band of pivot price. For example,
		// pivot 2500 gives tick 0.1, so a gap of 0.25 yields 2 steps, which is one intermediate
		// label.
		val tick = when {
			pivotPrice >= 10_000 -> 1.0
			pivotPrice >= 1_000 -> 0.1
			pivotPrice >= 1 -> 0.01
			pivotPrice >= 0.01 -> 0.001
			pivotPrice >= 0.001 -> 0.0001
			pivotPrice > 0.0001 -> 0.00001
			pivotPrice == 0.0001 -> 0.00001
			else -> 0.00001
		}
		val diff = nextPrice - price
		// A gap below two ticks, including a zero or negative gap, still counts as one step.
		return when {
			diff >= 4 * tick -> 4
			diff >= 3 * tick -> 3
			diff >= 2 * tick -> 2
			else -> 1
		}
	}

	// Adds the same x advances that drawResistance uses to resistanceColumnWidth. Per level this
	// is one levelStep, half the label width and 8dp, plus one levelStep per intermediate tick,
	// with 2 levelSteps of room added at the end. It adds to the current value; only reset() sets
	// it back to 0.
	private fun measureResistanceColumn() {
		val levels = resistanceLevels ?: return
		levels.forEachIndexed { index, resistance ->
			val nextPrice = if (index == 0) pivotPrice else levels[index - 1]
			val priceLabel =
				NumberFormatter.instance.formatDecimal(resistance, 3, -1, false)

			resistanceColumnWidth += levelStep
			resistanceColumnWidth += measureText(priceLabel) / 2
			resistanceColumnWidth += dpToPx(8)

			resistanceColumnWidth += (ticksBetween(nextPrice, resistance) - 1) * levelStep
		}

		resistanceColumnWidth += 2 * levelStep
	}

	private fun updateRuler(price: Double, position: Float) {
		val roundedLast = DecimalRounder.instance.round(lastPrice, 3)
		val roundedPrice = DecimalRounder.instance.round(price, 3)

		// Once both bracketing prices are set, later labels in the same draw leave the marker
		// where it is.
		if (rulerLowPrice == 0.0 || rulerHighPrice == 0.0) {
			// Labels arrive in ascending price order, so each one below the last price moves the
			// marker to its x and records its price. The first label at or above the last price
			// closes the bracket.
			if (roundedLast > roundedPrice) {
				rulerOffset = position
				rulerLowPrice = roundedPrice
			} else {
				// Example: lower label 100 at x=200, last price 102, this label 104 at x=300 gives
				// an offset of 200 + 2*100/4 = 250.
				rulerHighPrice = roundedPrice
				// Interpolate the last price between the two rounded level prices
				rulerOffset += ((roundedLast - rulerLowPrice) * (position - rulerOffset) / (roundedPrice - rulerLowPrice)).toFloat()
			}
		}
	}

	// Mirrors measureResistanceColumn for support levels. These ascend toward the pivot, so the
	// last entry's upper neighbour is the pivot.
	private fun measureSupportColumn() {
		val levels = supportLevels ?: return
		levels.forEachIndexed { index, support ->
			val nextPrice = if (index == levels.size - 1) pivotPrice else levels[index + 1]
			val priceLabel = NumberFormatter.instance.formatDecimal(support, 3, -1, false)

			supportColumnWidth += levelStep
			supportColumnWidth += measureText(priceLabel) / 2
			supportColumnWidth += dpToPx(8)

			supportColumnWidth += (ticksBetween(support, nextPrice) - 1) * levelStep
		}

		supportColumnWidth += 2 * levelStep
	}

	// Clears the levels, pivot, ruler state and column widths so that the next setLevels measures
	// from zero. lastPrice and the low/high range are kept, and no layout or redraw is requested.
	fun reset() {
		pivotPrice = 0.0
		rulerLowPrice = 0.0
		rulerHighPrice = 0.0
		rulerOffset = 0f
		supportLevels = null
		resistanceLevels = null
		supportColumnWidth = 0
		resistanceColumnWidth = 0
	}

	private fun drawPivot(canvas: Canvas) {
		// With no pivot nothing is drawn here, but onMeasure still reserves the pivot column's
		// space.
		if (pivotPrice == 0.0) return

		pivotBounds.set(supportColumnWidth, 0, supportColumnWidth + pivotColumnWidth, trackHeight)
		canvas.drawRect(pivotBounds, pivotPaint)

		val priceLabel = NumberFormatter.instance.formatDecimal(pivotPrice, 3, -1, false)
		// Centres the label in the pivot column. Passing a null paint makes drawLevelLabel feed
		// the label's left edge to the ruler.
		val x = supportColumnWidth + pivotColumnWidth / 2f - measureText(priceLabel) / 2f
		drawLevelLabel(canvas, pivotPrice, priceLabel, x, false, null)
	}

	// Draws one label and reports its x to updateRuler. Rotated labels are intermediate ticks: a
	// short line at start+3dp near the bottom, with the text turned 90 degrees about (start,
	// 20dp). Unrotated labels with a paint are levels: a narrow bar and a 25dp circle centred on
	// the label's midpoint, and the ruler is fed that midpoint.
	private fun drawLevelLabel(
		canvas: Canvas,
		price: Double,
		priceLabel: String,
		start: Float,
		rotate: Boolean,
		levelBackgroundPaint: Paint?
	) {
		// save and restore undo the rotation so that later labels draw upright.
		canvas.save()

		if (rotate) {
			val x = start + dpToPx(3)
			canvas.drawLine(x, trackHeight - dpToPxFloat(15), x, trackHeight.toFloat(), rulerPaint)
			canvas.rotate(90f, start, dpToPxFloat(20))
			canvas.drawText(priceLabel, start, dpToPxFloat(20), labelPaint)
			updateRuler(price, x)
		} else {
			if (levelBackgroundPaint != null) {
				val x = start + measureText(priceLabel) / 2
				levelBounds.set(x - dpToPx(4), 0f, x + dpToPx(4), trackHeight.toFloat())
				canvas.drawRect(levelBounds, levelBackgroundPaint)
				canvas.drawCircle(x, trackHeight.toFloat() / 2f, dpToPxFloat(25), levelBackgroundPaint)
				updateRuler(price, x)
			} else {
				updateRuler(price, start)
			}

			canvas.drawText(priceLabel, start, dpToPxFloat(43), labelPaint)
		}

		canvas.restore()
	}

	private fun drawResistance(canvas: Canvas) {
		resistanceBounds.set(
			supportColumnWidth + pivotColumnWidth,
			0,
			supportColumnWidth + pivotColumnWidth + resistanceColumnWidth,
			trackHeight
		)

		canvas.drawRect(resistanceBounds, resistanceBackgroundPaint)

		// Starts one levelStep into the column. The per-level advances below must match
		// measureResistanceColumn, or the labels run past the measured width.
		var x = (supportColumnWidth + pivotColumnWidth + levelStep).toFloat()
		resistanceLevels?.forEachIndexed { index, resistance ->
			val nextPrice = if (index == 0) pivotPrice else resistanceLevels!![index - 1]
			val ticks = ticksBetween(nextPrice, resistance) - 1

			// Intermediate prices split the gap evenly. For example, pivot 100 and level 104 give
			// 3 ticks, at 101, 102 and 103.
			for (i in 0 until ticks) {
				val price = nextPrice + ((i + 1) * (resistance - nextPrice)) / (ticks + 1)
				val priceLabel = NumberFormatter.instance.formatDecimal(price, 3, -1, false)
				drawLevelLabel(canvas, price, priceLabel, x, true, null)
				x += levelStep
			}

			val priceLabel = NumberFormatter.instance.formatDecimal(resistance, 3, -1, false)

			// The level whose gap from its lower neighbour contains the highest observed price
			// gets the highlight colour.
			drawLevelLabel(
				canvas,
				resistance,
				priceLabel,
				x,
				false,
				if (nextPrice <= highPrice && highPrice < resistance) resistanceHighlightPaint else resistanceLevelPaint
			)

			x += levelStep
			x += measureText(priceLabel) / 2
			x += dpToPxFloat(8)
		}
	}

	private fun drawRuler(canvas: Canvas) {
		// Builds one path with two triangles at the marker x: one points down from the top edge
		// and one points up from the bottom edge.
		if (rulerOffset == 0f) return

		markerPath.reset()
		val point1 = PointF(rulerOffset, dpToPxFloat(10))
		val point2 = PointF(rulerOffset - dpToPxFloat(5), 0f)
		val point3 = PointF(rulerOffset + dpToPxFloat(5), 0f)
		markerPath.moveTo(point1.x, point1.y)
		markerPath.lineTo(point1.x, point1.y)
		markerPath.lineTo(point2.x, point2.y)
		markerPath.lineTo(point3.x, point3.y)
		markerPath.close()

		val point4 = PointF(rulerOffset, trackHeight - dpToPxFloat(10))
		val point5 = PointF(rulerOffset - dpToPxFloat(5), trackHeight.toFloat())
		val point6 = PointF(rulerOffset + dpToPxFloat(5), trackHeight.toFloat())
		markerPath.moveTo(point4.x, point4.y)
		markerPath.lineTo(point4.x, point4.y)
		markerPath.lineTo(point5.x, point5.y)
		markerPath.lineTo(point6.x, point6.y)
		markerPath.close()

		canvas.drawPath(markerPath, rulerMarkerPaint)
	}

	private fun drawSupport(canvas: Canvas) {
		supportBounds.set(0, 0, supportColumnWidth, trackHeight)
		canvas.drawRect(supportBounds, supportBackgroundPaint)

		// Starts two levelSteps in. Here each level label comes before its ticks, because prices
		// ascend toward the pivot.
		var x = levelStep * 2f
		supportLevels?.forEachIndexed { index, support ->
			val nextPrice = if (index == supportLevels!!.size - 1) pivotPrice else supportLevels!![index + 1]
			val priceLabel = NumberFormatter.instance.formatDecimal(support, 3, -1, false)

			// The level whose gap up to its neighbour contains the lowest observed price gets the
			// highlight colour.
			drawLevelLabel(
				canvas,
				support,
				priceLabel,
				x,
				false,
				if (support <= lowPrice && lowPrice < nextPrice) supportHighlightPaint else supportLevelPaint
			)

			x += levelStep
			x += measureText(priceLabel) / 2
			x += dpToPxFloat(8)

			val ticks = ticksBetween(support, nextPrice) - 1

			for (i in 0 until ticks) {
				val price = support + ((i + 1) * (nextPrice - support)) / (ticks + 1)
				val plabel = NumberFormatter.instance.formatDecimal(price, 3, -1, false)
				drawLevelLabel(canvas, price, plabel, x, true, null)
				x += levelStep
			}
		}
	}

	// Uses the tight glyph bounds of labelPaint, truncated to whole pixels, so measuring and
	// drawing agree on widths.
	private fun measureText(text: String): Int {
		labelPaint.getTextBounds(text, 0, text.length, textBounds)
		return textBounds.width()
	}

	private fun updateRange() {
		// When both ends are 0.0 there is no range yet, so the first price sets both ends.
		if (lowPrice == 0.0 && highPrice == 0.0) {
			lowPrice = lastPrice
			highPrice = lastPrice
		} else {
			if (lowPrice >= lastPrice) lowPrice = lastPrice
			if (highPrice < lastPrice) highPrice = lastPrice
		}
	}

	// Live levels take priority over the fallback, and null entries are dropped. The lists are
	// replaced only when some new value is missing from the current ones, so a new set that is a
	// subset of the current one is ignored.
	fun setLevels(oracleLevelsLive: Oracle?, oracleLevels: Oracle?) {
		val existSupport: List<Double> = supportLevels ?: emptyList()
		val existResistance: List<Double> = resistanceLevels ?: emptyList()
		val levels = oracleLevelsLive ?: oracleLevels

		if (levels != null) {
			val newSupport = levels.supportLevels.filterNotNull()
			val newResistance = levels.resistanceLevels.filterNotNull()

			if (!(existSupport.containsAll(newSupport) && existResistance.containsAll(newResistance))) {
				supportLevels = newSupport
				resistanceLevels = newResistance
				pivotPrice = levels.pivot ?: 0.0
				measureSupportColumn()
				measureResistanceColumn()
				requestLayout()
				invalidate()
			}
		}
	}

	// The order matters: drawing support, then pivot, then resistance emits labels in ascending
	// price, which updateRuler relies on. The ruler is drawn last so that it sits on top.
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		drawSupport(canvas)
		drawPivot(canvas)
		drawResistance(canvas)
		drawRuler(canvas)
	}

	// Width comes only from the measured columns and ignores the parent's width spec. Height is
	// taken from the spec as given.
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		setMeasuredDimension(
			supportColumnWidth + pivotColumnWidth + resistanceColumnWidth,
			MeasureSpec.getSize(heightMeasureSpec)
		)
	}

	// Null is ignored. Clearing the ruler state makes the next onDraw place the marker from
	// scratch.
	fun setLastPrice(lastPrice: Double?) {
		if (lastPrice != null) {
			this.lastPrice = lastPrice
			rulerLowPrice = 0.0
			rulerHighPrice = 0.0
			rulerOffset = 0f
			updateRange()
			invalidate()
		}
	}
}
