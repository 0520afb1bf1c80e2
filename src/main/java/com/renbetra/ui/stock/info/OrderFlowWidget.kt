/*
 * Shows bid and ask shares as percentages and moves a layout guideline to the bid fraction, so the
 * split follows the ratio. The layout is merged into this frame at construction, and each
 * setBidAskRatio call refills both labels and the guideline.
 */
package com.renbetra.ui.stock.info

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.renbetra.R
import com.renbetra.util.DecimalRounder
import com.renbetra.util.ext.mergeInflate

class OrderFlowWidget : FrameLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        mergeInflate(R.layout.widget_order_flow)
    }

    fun setBidAskRatio(bid: Double, ask: Double) {
        // Zero, negative or NaN inputs leave the widget unchanged, for example a bid of 0 or a
        // ratio computed before any size arrived.
        if (!(bid > 0 && ask > 0)) return

        // The bid value is a percentage; the guideline takes a fraction
        val ratio = bid / 100


        val tv2 = findViewById<TextView>(R.id.tv_bid)
        tv2.text = DecimalRounder.instance.round(bid, 1).toString()

        val tv1 = findViewById<TextView>(R.id.tv_ask)
        tv1.text = DecimalRounder.instance.round(ask, 1).toString()

        tv2.append("%")
        tv1.append("%")

        timber.log.Timber.d("setRatio to: $ratio")

        val guideline = findViewById<Guideline>(R.id.guideline_ratio)
        guideline.setGuidelinePercent(ratio.toFloat())
    }

}
