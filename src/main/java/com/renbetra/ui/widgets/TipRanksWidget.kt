/*
 * Shows an analyst-rating card: a header label above a bordered frame of fixed height. The frame
 * holds either a results panel or a centered no-data message. The results panel is a
 * RelativeLayout whose children are chained by hard-coded ids: rating title, disclaimer, consensus
 * text, analyst count, and a RatingChart pinned to the bottom right. setTipRankData fills the
 * texts and the chart and shows the panel, while showNoData hides it. Until one of them is called,
 * only the no-data message is visible, because the panel starts GONE.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.renbetra.R
import com.renbetra.model.data.stream.TipRankData
import com.renbetra.util.ext.createFrameLayoutParams
import com.renbetra.util.ext.createLinearLayoutParams
import com.renbetra.util.ext.createRelativeLayoutParams
import com.renbetra.util.ext.dpToPx
import com.renbetra.util.ext.getColor
import com.renbetra.util.ext.getDrawable
import com.renbetra.util.ext.getString
import com.renbetra.util.ext.setTextSizeSp

class TipRanksWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val resultsLayout: RelativeLayout = RelativeLayout(context)
    private val consensusView: AppCompatTextView = AppCompatTextView(context)
    private val basedOnView: AppCompatTextView = AppCompatTextView(context)
    private val ratingChart: RatingChart = RatingChart(context)
    private val noDataView: AppCompatTextView = AppCompatTextView(context)

    init {
        orientation = VERTICAL

        AppCompatTextView(context).run {
            text = getString(R.string.label_tipranks)
            styleText(this, 16, getColor(R.color.fiord))

            addView(this, createLinearLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = this@TipRanksWidget.dpToPx(16)
            })
        }

        FrameLayout(context).apply {
            background = getDrawable(R.drawable.rect_border)
            setPadding(dpToPx(16), dpToPx(16), dpToPx(16), dpToPx(16))
            resultsLayout.run {
                visibility = GONE

                AppCompatTextView(context).run {
                    // The ids 1 to 5 exist only for the BELOW rules inside resultsLayout; changing
                    // an id means changing every rule that points at it.
                    id = 5
                    text = getString(R.string.analyst_rating)
                    styleText(this, 14, getColor(R.color.colorPrimaryDark))

                    // Inside the text view's run block, addView resolves to resultsLayout, the
                    // nearest receiver that has that method.
                    addView(this, createRelativeLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                    })
                }

                AppCompatTextView(context).run {
                    id = 1
                    text = getString(R.string.disclaimer_tipranks)
                    styleText(this, 11, getColor(R.color.polo_blue))

                    addView(this, createRelativeLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = resultsLayout.dpToPx(30)
                        addRule(RelativeLayout.BELOW, 5)
                    })
                }

                consensusView.run {
                    id = 2
                    styleText(this, 14, getColor(R.color.colorPrimaryDark))

                    addView(this, createRelativeLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = resultsLayout.dpToPx(25)
                        addRule(RelativeLayout.BELOW, 1)
                    })
                }

                basedOnView.run {
                    id = 3
                    styleText(this, 14, getColor(R.color.colorPrimaryDark))

                    addView(this, createRelativeLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                        topMargin = resultsLayout.dpToPx(16)
                        addRule(RelativeLayout.BELOW, 2)
                    })
                }

                // Placed below the disclaimer (id 1) and also aligned to the bottom and right
                // edges, so the chart sits in the lower right corner of the panel.
                ratingChart.run {
                    id = 4
                    resultsLayout.addView(this, resultsLayout.createRelativeLayoutParams(200, 120).apply {
                        topMargin = resultsLayout.dpToPx(16)
                        rightMargin = resultsLayout.dpToPx(16)
                        addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                        addRule(RelativeLayout.BELOW, 1)
                    })
                }
            }

            addView(resultsLayout, RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

            // noDataView and resultsLayout are both children of this FrameLayout and overlap; the
            // show methods keep exactly one of them visible.
            noDataView.run {
                text = getString(R.string.label_no_data_available)
                styleText(this, 14, getColor(R.color.colorPrimaryDark))

                addView(this, createFrameLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                })
            }

            // The fixed 230dp height keeps the card the same size whether the results or the
            // no-data message is showing.
            this@TipRanksWidget.addView(this, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, this@TipRanksWidget.dpToPx(230)))
        }
    }

    /**
     * The text appearance is applied first, so the explicit size and color that follow override
     * whatever the AppText style sets.
     */
    private fun styleText(view: AppCompatTextView, size: Int, color: Int) {
        view.setTextAppearance(view.context, R.style.AppText)
        view.setTextSizeSp(size)
        view.setTextColor(color)
    }

    fun showNoData() {
        noDataView.visibility = VISIBLE
        resultsLayout.visibility = GONE
        // Zeroing the chart drops the counts left from earlier data.
        ratingChart.setCounts(0, 0, 0)
    }

    fun setTipRankData(data: TipRankData) {
        consensusView.text = data.formattedConsensus
        // data.total both picks the plural form and fills in the number, so in English 1 selects
        // the singular wording and 12 the plural one.
        basedOnView.text = context.resources.getQuantityString(R.plurals.based_on_analysts, data.total, data.total)
        ratingChart.setCounts(data.buy, data.hold, data.sell)
        noDataView.visibility = GONE
        resultsLayout.visibility = VISIBLE
    }
}
