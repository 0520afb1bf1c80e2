package com.renbetra.ui.stock.info

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.renbetra.R
import com.renbetra.util.ext.getColor
import com.renbetra.util.ext.parseAttributes
import com.renbetra.util.ext.setFontFamily
import com.renbetra.util.ext.setTextSizeSp

/**
 * Vertical stack of an all-caps label over an all-caps value. The label comes from the
 * InfoNumberComponent styleable, and the value is set through setContentText.
 */
class InfoNumberComponent @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val labelView: TextView
    private val valueView: TextView

    init {
        labelView = TextView(context).apply {
            setFontFamily(R.string.open_sans_regular)
            setTextSizeSp(14)
            isAllCaps = true
            setTextColor(getColor(R.color.polo_blue))
        }
        valueView = TextView(context).apply {
            setFontFamily(R.string.open_sans_regular)
            setTextSizeSp(16)
            // The "N/A" hint shows whenever the value text is empty, including before setContentText is
            // first called.
            hint = "N/A"
            isAllCaps = true
            setTextColor(getColor(R.color.fiord))
        }
        orientation = VERTICAL

        addView(labelView)
        addView(valueView)

        // Stays empty when no attributes are passed. It is nullable because getString returns null
        // for an absent attribute.
        var label: String? = ""

        attrs?.apply {
            parseAttributes(this, R.styleable.InfoNumberComponent) {
                // Index 0 is the first attribute declared in the InfoNumberComponent styleable.
                label = it.getString(0)
            }
        }

        labelView.text = label
    }

    fun setContentText(number: String) {
        valueView.text = number
    }
}
