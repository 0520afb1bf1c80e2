package com.renbetra.utils

import android.widget.TextView
import com.renbetra.R
import com.renbetra.model.data.stream.ChangeOrder
import com.renbetra.util.TextColorUtils
import com.renbetra.util.ext.getColor

/**
 * Colours the text by the direction of a change: up, down, or unchanged/unknown.
 */
fun TextView.changeTextColor(
    upColor: Int = getColor(R.color.emerald),
    downColor: Int = getColor(R.color.persimmon),
    defaultColor: Int = getColor(R.color.colorPrimaryDark),
    order: ChangeOrder?
) = TextColorUtils.setColorForOrder(this, upColor, downColor, defaultColor, order)
