/*
 * Builds a quote panel entirely in code and keeps it in step with pushed data. It has a header and
 * divider, a row for symbol, signal and percent change, a row for last price and volume, then two
 * 80dp panels of which one is shown at a time. updateQuote stores the last price, fills the text
 * fields and re-runs updateSignal on any stored levels. updateLevels stores levels only once a
 * last price exists and hands both level sets to the ruler. updateSignal compares the stored price
 * with the pivot to pick a buy or sell value, and the ruler is auto-scrolled at most once per
 * widget.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.renbetra.R
import com.renbetra.util.NumberFormatter
import com.renbetra.util.TextColorUtils
import com.renbetra.di.NumberFormatter.Companion as ChangeFormatter
import com.renbetra.model.data.stream.Oracle
import com.renbetra.util.ext.createFrameLayoutParams
import com.renbetra.util.ext.createLinearLayoutParams
import com.renbetra.util.ext.dpToPx
import com.renbetra.util.ext.getColor
import com.renbetra.util.ext.getString
import com.renbetra.util.ext.hide
import com.renbetra.util.ext.postOnUiThread
import com.renbetra.util.ext.setTextSizeSp
import com.renbetra.util.ext.show

/**
 * Shows the symbol, oracle signal, percent change, last price and volume of a quote,
 * and below them either a scrollable ruler of the price levels or a "no prediction" panel.
 */
class OracleWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    /**
     * Set by every updateQuote, so it is null until the first quote or when a quote has no price.
     * updateLevels refuses levels while it is null, and updateSignal does nothing without it.
     */
    private var lastPrice: Double? = null
    /**
     * The set chosen by the latest updateLevels call made while a price was known, with live
     * levels winning over the other set. It is reapplied to the signal on each later quote.
     */
    private var levels: Oracle? = null

    private val symbolView = AppCompatTextView(context)
    private val signalView = AppCompatTextView(context)
    private val percentChangeView = AppCompatTextView(context)
    private val lastPriceView = AppCompatTextView(context)
    private val volumeView = AppCompatTextView(context)

    /**
     * Shown for any value not yet known, and for a signal that is missing or zero.
     */
    private val naText = "N/A"

    private val noPredictionPanel = FrameLayout(context)
    private val rulerScroll = HorizontalScrollView(context)
    private val rulerView = PriceLevelsView(context)
    /**
     * True until the first scroll actually happens. Nothing sets it back, so later price or level
     * updates and clearSignal leave the ruler where the user put it.
     */
    private var pendingRulerScroll = true

    // scrolls the ruler once, as soon as it reports an offset
    @Synchronized private fun scrollToRulerOffset() {
        // The check runs in the posted block. Both updateQuote and updateLevels call this, and
        // whichever first finds a non-zero offset does the single scroll.
        postOnUiThread {
            val rulerOffset = rulerView.rulerOffset
            // A zero offset means the ruler has not reported one yet, so the flag stays set and a
            // later call tries again.
            if (pendingRulerScroll && rulerOffset != 0f) {
                pendingRulerScroll = false
                // Subtracting 150dp leaves the offset point about 150dp in from the left edge
                // rather than at it. For example, an offset of 900px at a density of 2 scrolls by
                // 900 - 300 = 600px.
                val centerPrice = rulerOffset.toInt() - dpToPx(150)
                // An offset within the first 150dp is already near the left edge, so no scroll is
                // made.
                if (centerPrice > 0) {
                    rulerScroll.smoothScrollBy(centerPrice, 0)
                }
            }
        }
    }

    init {
        // Children stack in the order they are added: label, divider, top row, bottom row,
        // no-prediction panel, ruler.
        orientation = VERTICAL

        val labelView = AppCompatTextView(context)
        labelView.text = labelView.getString(R.string.label_oracle)
        labelView.styleLabel(16, labelView.getColor(R.color.fiord))
        addView(labelView, createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { setMargins(dpToPx(20), dpToPx(16), dpToPx(20), 0) })

        val line = View(context).apply { setBackgroundColor(getColor(R.color.grey_fifty_opacity)) }
        val lineHeight = dpToPx(1)
        addView(line, createLinearLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lineHeight)
                .apply { setMargins(dpToPx(20), dpToPx(8), dpToPx(20), dpToPx(8)) })

        // A weightSum of 3 with three children of zero width and weight 1 gives each column
        // exactly a third of the row.
        val topLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL
            weightSum = 3f
            val symbolLayout = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                val symbolLabelView = AppCompatTextView(context)
                symbolLabelView.text = symbolLabelView.getString(R.string.symbol)
                symbolLabelView.styleLabel(10, symbolLabelView.getColor(R.color.grey))
                symbolLabelView.gravity = Gravity.CENTER
                addView(symbolLabelView, createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                symbolView.styleLabel(16, symbolView.getColor(R.color.colorPrimaryDark))
                symbolView.gravity = Gravity.CENTER
                addView(symbolView, createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            addView(symbolLayout, createLinearLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { topMargin = dpToPx(16); bottomMargin = dpToPx(16) })
            val signalLayout = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                val signalLabelView = AppCompatTextView(context)
                signalLabelView.text = signalLabelView.getString(R.string.label_signal)
                signalLabelView.styleLabel(10, signalLabelView.getColor(R.color.grey))
                signalLabelView.gravity = Gravity.CENTER
                addView(signalLabelView, createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                signalView.text = naText
                signalView.styleLabel(16, signalView.getColor(R.color.colorPrimaryDark))
                signalView.gravity = Gravity.CENTER
                addView(signalView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            addView(signalLayout, createLinearLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { topMargin = dpToPx(16); bottomMargin = dpToPx(16) })
            val percentChangeLayout = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                val percentChangeLabelView = AppCompatTextView(context)
                percentChangeLabelView.text = percentChangeLabelView.getString(R.string.label_percent_change)
                percentChangeLabelView.styleLabel(10, percentChangeLabelView.getColor(R.color.grey))
                percentChangeLabelView.gravity = Gravity.CENTER
                addView(percentChangeLabelView, createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                percentChangeView.text = naText
                percentChangeView.styleLabel(16, percentChangeView.getColor(R.color.colorPrimaryDark))
                percentChangeView.gravity = Gravity.CENTER
                addView(percentChangeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            addView(percentChangeLayout, createLinearLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { topMargin = dpToPx(16); bottomMargin = dpToPx(16) })
        }

        addView(topLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dpToPx(16)
            rightMargin = dpToPx(16)
        })

        val bottomLayout = LinearLayout(context).apply {
            orientation = HORIZONTAL
            weightSum = 3f
            // This empty weighted spacer takes the first third, so last price and volume sit under
            // the signal and percent-change columns.
            addView(View(context), createLinearLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            val lastPriceLayout = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                val lastPriceLabelView = AppCompatTextView(context)
                lastPriceLabelView.text = lastPriceLabelView.getString(R.string.watchlist_last)
                lastPriceLabelView.styleLabel(10, lastPriceLabelView.getColor(R.color.grey))
                lastPriceLabelView.gravity = Gravity.CENTER
                addView(lastPriceLabelView, createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                lastPriceView.text = naText
                lastPriceView.styleLabel(16, lastPriceView.getColor(R.color.colorPrimaryDark))
                lastPriceView.gravity = Gravity.CENTER
                addView(lastPriceView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            addView(lastPriceLayout, createLinearLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { gravity = Gravity.CENTER; topMargin = dpToPx(16); bottomMargin = dpToPx(16) })
            val volumeLayout = LinearLayout(context).apply {
                orientation = VERTICAL
                gravity = Gravity.CENTER
                val volumeLabelView = AppCompatTextView(context)
                volumeLabelView.text = volumeLabelView.getString(R.string.watchlist_column_volume)
                volumeLabelView.styleLabel(10, volumeLabelView.getColor(R.color.grey))
                volumeLabelView.gravity = Gravity.CENTER
                addView(volumeLabelView, createLinearLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                volumeView.text = naText
                volumeView.styleLabel(16, volumeView.getColor(R.color.colorPrimaryDark))
                volumeView.gravity = Gravity.CENTER
                addView(volumeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            addView(volumeLayout, createLinearLayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                    .apply { gravity = Gravity.CENTER; topMargin = dpToPx(16); bottomMargin = dpToPx(16) })
        }
        addView(bottomLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            leftMargin = dpToPx(16)
            rightMargin = dpToPx(16)
        })

        val noPredictionText = AppCompatTextView(context).apply {
            text = getString(R.string.label_no_oracle_prediction)
            setTextColor(getColor(R.color.white))
        }
        noPredictionPanel.setBackgroundColor(noPredictionPanel.getColor(R.color.persimmon))
        noPredictionPanel.addView(noPredictionText, noPredictionPanel.createFrameLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { gravity = Gravity.CENTER })
        // Both bottom panels use the same 80dp height and margins, so switching between them does
        // not shift the rest of the layout.
        addView(noPredictionPanel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(80)).apply {
            topMargin = dpToPx(8); bottomMargin = dpToPx(16)
        })

        // The ruler starts hidden and the no-prediction panel visible until updateLevels has
        // usable levels.
        rulerScroll.visibility = View.GONE
        // The WRAP_CONTENT width lets the ruler grow wider than the screen, so the
        // HorizontalScrollView can scroll it.
        rulerScroll.addView(rulerView, rulerScroll.createFrameLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        addView(rulerScroll, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(80)).apply {
            topMargin = dpToPx(8); bottomMargin = dpToPx(16)
        })
    }

    private fun AppCompatTextView.styleLabel(size: Int, color: Int) {
        // The style is applied first because it sets its own size and color. The explicit size and
        // color that follow then override it.
        setTextAppearance(context, R.style.AppText)
        this.setTextSizeSp(size)
        this.setTextColor(color)
    }

    private fun setSignalText(value: String, textColor: Int) {
        signalView.text = value
        signalView.setTextColor(textColor)
    }

    /**
     * After each call exactly one of the ruler and the no-prediction panel is visible.
     */
    private fun showOracleView(showOracle: Boolean) {
        if (showOracle) {
            rulerScroll.show()
            noPredictionPanel.hide()
        } else {
            noPredictionPanel.show()
            rulerScroll.hide()
        }
    }

    /**
     * Only the display is reset. lastPrice and the stored levels stay, so the next updateQuote
     * puts a signal back through updateSignal.
     */
    fun clearSignal() {
        setSignalText(naText, getColor(R.color.colorPrimaryDark))
        showOracleView(false)
        rulerView.reset()
    }

    fun updateQuote(last: Double?, percentChange: Double?, volume: Long?) {
        // The price is stored before the stored levels are reapplied below, so the signal is
        // judged against this new price.
        lastPrice = last
        rulerView.setLastPrice(last)
        scrollToRulerOffset()

        lastPriceView.text = last?.let { NumberFormatter.instance.formatDecimal(it, 2, 4, true) } ?: naText
        percentChangeView.text = percentChange?.let { ChangeFormatter.formatCompact(it, true, 2) + "%" } ?: naText
        TextColorUtils.setColorForValue(percentChangeView, R.color.emerald, R.color.persimmon, percentChange)
        volumeView.text = volume?.let { NumberFormatter.instance.formatAny(it, 3) } ?: naText
        // Before any levels have been stored, the signal text is left unchanged.
        levels?.let { updateSignal(it) }
    }

    /**
     * Both arguments default to null. Only one set is stored for the signal, live first, but the
     * ruler receives both.
     */
    fun updateLevels(oracleLevelsLive: Oracle? = null, oracleLevels: Oracle? = null) {
        // With no price yet, the previously stored levels are kept, and only the no-prediction
        // panel is shown.
        if (null != lastPrice) {
            levels = oracleLevelsLive ?: oracleLevels
            levels?.let { updateSignal(it) }

            val levelsValue = levels
            if (levelsValue != null) {
                // A set with neither resistance nor support levels counts as no prediction. The
                // signal has already been updated above, and the return happens before the ruler
                // is reset, so its old content just stays hidden.
                if (levelsValue.resistanceLevels.isEmpty() && levelsValue.supportLevels.isEmpty()) {
                    showOracleView(false)
                    return
                }
            }
            // The reset clears the previous levels before the new ones are set, and the scroll
            // attempt follows so the ruler has its new offset to report.
            rulerView.reset()
            rulerView.setLevels(oracleLevelsLive, oracleLevels)
            scrollToRulerOffset()
            showOracleView(true)
        } else {
            showOracleView(false)
        }
    }

    /**
     * Nothing changes when the pivot or the last price is missing, so the previous signal text
     * stays. With a pivot of 100, a price of 99.5 takes the sell branch in persimmon, while 100 or
     * more takes the buy branch in emerald. A signal that is null or exactly 0.0 shows N/A
     * instead.
     */
    fun updateSignal(oracle: Oracle) {
        val pivot = oracle.pivot
        if (null != pivot) {
            val lp = lastPrice
            if (null != lp) {
                if (lp < pivot) {
                    if (null != oracle.sellSignal && oracle.sellSignal != 0.0) {
                        setSignalText(NumberFormatter.instance.formatAny(oracle.sellSignal ?: 0, 3), getColor(R.color.persimmon))
                    } else {
                        setSignalText(naText, getColor(R.color.colorPrimaryDark))
                    }
                } else {
                    if (null != oracle.buySignal && oracle.buySignal != 0.0) {
                        setSignalText(NumberFormatter.instance.formatAny(oracle.buySignal ?: 0, 3), getColor(R.color.emerald))
                    } else {
                        setSignalText(naText, getColor(R.color.colorPrimaryDark))
                    }
                }
            }
        }
    }

    /**
     * The symbol is set only here. clearSignal and the update methods leave it as it is.
     */
    fun setSymbolName(symbol: String) {
        symbolView.text = symbol
    }
}
