/*
 * Shows a label and a value as two TextViews. Their initial text comes from the first two entries
 * of StyleableAttrs.attrsFirstPair, so both can be set from layout XML as well as from code.
 */
package com.renbetra.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.renbetra.R
import com.renbetra.StyleableAttrs

class InfoFieldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.field_label)
    lateinit var fieldLabel: TextView
    @BindView(R.id.field_value)
    lateinit var fieldValue: TextView
    private var labelText = ""
    private var valueText = ""

    /**
     * Setters write both the backing string and the bound TextView, so they may run only after
     * ButterKnife.bind. The getters return the last string set, not the TextView content.
     */
    var label: String
        get() = labelText
        set(value) {
            labelText = value
            fieldLabel.text = labelText
        }

    var value: String
        get() = valueText
        set(value) {
            valueText = value
            fieldValue.text = value
        }

    init {
        View.inflate(context, R.layout.view_info_field, this)
        ButterKnife.bind(this)

        // Indexes 0 and 1 follow the order of the attribute array. A missing attribute gives null,
        // which becomes an empty string. The TypedArray is recycled once both values are read.
        val typedArray = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.attrsFirstPair, defStyleAttr, 0)
        label = typedArray.getString(0) ?: ""
        value = typedArray.getString(1) ?: ""
        typedArray.recycle()
    }
}
