/*
 * Draws three vertical bars for buy, hold and sell counts above a grey baseline. Each bar's height
 * is its share of the total, times the view height minus the bottom margin. setCounts stores the
 * counts and redraws. onDraw lays the bars out left to right, writes each caption just below its
 * bar's top, and writes 0 above any bar whose count is zero.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.renbetra.R
import com.renbetra.util.ext.dpToPx
import com.renbetra.util.ext.dpToPxFloat
import com.renbetra.util.ext.getColor
import com.renbetra.util.ext.getString
import com.renbetra.util.ext.spToPx

class RatingChart
@JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : View(context, attrs, defStyle) {

	private val zeroLabel = "0"
	private val horizontalPadding = dpToPxFloat(16)
	private val barGap = dpToPx(20)
	private val bottomMargin = dpToPx(20)
	private val textOffset = dpToPx(16)

	private var sellCount: Int = 0
	private var buyCount: Int = 0
	private var holdCount: Int = 0
	// Sum of the three counts, which onDraw uses as the divisor for each bar's share.
	private var total: Int = 0

	private val textBounds = Rect()

	private val baselinePaint = Paint().apply {
		color = getColor(R.color.grey)
	}

	private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.grey)
		style = Paint.Style.FILL
		textSize = spToPx(11)
	}

	private val buyBounds = RectF()
	private val holdBounds = RectF()
	private val sellBounds = RectF()

	private val buyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.emerald)
		style = Paint.Style.FILL
		textSize = spToPx(11)
	}

	private val holdPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.orange)
		style = Paint.Style.FILL
		textSize = spToPx(11)
	}

	private val sellPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
		color = getColor(R.color.persimmon)
		style = Paint.Style.FILL
		textSize = spToPx(11)
	}

	// Returns the left x that centres the label over the bar. It uses labelPaint metrics even when
	// the text is drawn with a bar paint.
	private fun labelX(rect: RectF, label: String): Float {
		return rect.centerX() - measureText(label) / 2
	}

	private fun measureText(text: String): Int {
		labelPaint.getTextBounds(text, 0, text.length, textBounds)
		return textBounds.width()
	}

	fun setCounts(buy: Int, hold: Int, sell: Int) {
		buyCount = buy
		holdCount = hold
		sellCount = sell
		total = buy + hold + sell
		invalidate()
	}

	// Each bar is barGap wide, with barWidth of space between bars. For a width of 400, padding 16
	// and gap 20 (px), barWidth is (400-32-60)/2 = 154, so buy spans 16–36, hold 190–210 and sell
	// 364–384.
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)

		val chartHeight = measuredHeight - bottomMargin.toFloat()
		val y = measuredHeight - bottomMargin.toFloat()
		val availableWidth = measuredWidth - 2 * horizontalPadding - 3 * barGap
		val barWidth = availableWidth / 2

		canvas.drawLine(0f, y, measuredWidth.toFloat(), y, baselinePaint)

		val buyRight = barGap + horizontalPadding
		// The rect's top is above y, so top and bottom are passed reversed. A bar holding the
		// whole total reaches y - chartHeight, which is the view's top edge.
		buyBounds.set(horizontalPadding, y, buyRight, y - buyCount * chartHeight / total)
		val holdLeft = buyRight + barWidth
		val holdRight = barGap + holdLeft
		holdBounds.set(holdLeft, y, holdRight, y - holdCount * chartHeight / total)
		val sellLeft = holdRight + barWidth
		val sellRight = barGap + sellLeft
		sellBounds.set(sellLeft, y, sellRight, y - chartHeight * sellCount / total)

		canvas.drawRect(buyBounds, buyPaint)
		// The caption sits textOffset below the bar's top, which is inside the bar when the bar is
		// tall enough.
		canvas.drawText(getString(R.string.buy), labelX(buyBounds, getString(R.string.buy)), buyBounds.top + textOffset, labelPaint)

		// A zero-height bar has its top on the baseline, so the 0 is lifted half a text offset
		// above it.
		if (buyCount == 0) canvas.drawText(zeroLabel, labelX(buyBounds, zeroLabel), buyBounds.top - textOffset / 2, buyPaint)

		canvas.drawRect(holdBounds, holdPaint)
		canvas.drawText(getString(R.string.hold), labelX(holdBounds, getString(R.string.hold)), holdBounds.top + textOffset, labelPaint)

		if (holdCount == 0) canvas.drawText(zeroLabel, labelX(holdBounds, zeroLabel), holdBounds.top - textOffset / 2, holdPaint)

		canvas.drawRect(sellBounds, sellPaint)
		canvas.drawText(getString(R.string.sell), labelX(sellBounds, getString(R.string.sell)), sellBounds.top + textOffset, labelPaint)

		if (sellCount == 0) canvas.drawText(zeroLabel, labelX(sellBounds, zeroLabel), sellBounds.top - textOffset / 2, sellPaint)
	}

	// Passes the incoming measure specs to setMeasuredDimension unchanged.
	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
	}
}
