/*
 * Shows a borderless text label followed by an up or down arrow that reflects an ascending flag.
 * setAsc and toggleSort change the flag and redraw the arrow; the label text is read once from
 * XML.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.renbetra.R
import com.renbetra.util.ext.parseAttributes

class SortButton  @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    private val arrowView = ImageView(context)
    // The style makes the button clickable; taps on the label go to the SortButton as before.
    private val labelButton = Button(context, null, 0, R.style.Widget_AppCompat_Button_Borderless).apply {
        isClickable = false
        isFocusable = false
    }
    var onSettingItemChanged: SettingsItem.OnSettingItemChangedListener? = null

    /**
     * Starts false, so a new button shows the down arrow.
     */
    private var ascending = false
    private var title: String? = null

    init {
        labelButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        if (attrs != null) {
            // When the title attribute is absent, getString returns null and the label keeps no
            // text.
            parseAttributes(attrs, R.styleable.SortButton) { args ->
                title = args.getString(0)
                title?.let {
                    labelButton.text = it
                }
            }
        }

        addView(labelButton)
        addView(arrowView)
        updateArrow()
    }

    /**
     * Always ends by making the arrow visible, so a hideArrow call lasts only until the next
     * setAsc, toggleSort or updateArrow.
     */
    fun updateArrow() {
        if (ascending) {
            arrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_menu_up))
        } else {
            arrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_menu_down))
        }
        showArrow()
    }

    fun isAscending(): Boolean {
        return ascending
    }

    fun hideArrow() {
        // INVISIBLE rather than GONE keeps the arrow's space, so the label does not shift when the
        // arrow comes back.
        arrowView.visibility = View.INVISIBLE
    }

    fun showArrow() {
        arrowView.visibility = View.VISIBLE
    }

    fun toggleSort() {
        setAsc(!ascending)
        updateArrow()
    }

    fun setAsc(value: Boolean) {
        ascending = value
        updateArrow()
    }

}
