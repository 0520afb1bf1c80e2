/*
 * Builds a titled row holding two alternative option views, inflated from layouts named in XML,
 * and tracks which one the user picked. Construction inflates the widget layout and reads the
 * title, title color and both option layouts from attributes. It then wires each option's click to
 * highlight that option, clear the other and report the choice. Callers set onSettingItemChanged
 * to hear taps, and call updateSelection to repaint a stored choice without triggering the
 * listener.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.renbetra.R
import com.renbetra.util.ext.getColor
import com.renbetra.util.ext.mergeInflate
import com.renbetra.util.ext.parseAttributes

class SettingsItem @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    private var title: String? = ""
    private var titleTextColor = 0
    private var firstLayoutId = 0
    private var secondLayoutId = 0
    private var firstView: View? = null
    private var secondView: View? = null

    var onSettingItemChanged: OnSettingItemChangedListener? = null
    private var firstSelected = false
    private var secondSelected = false

    /**
     * Width 0 with weight 1 on both options makes them share the container's free width evenly
     * when the container is horizontal; the same params object is passed for both options.
     */
    private val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        weight = 1F
    }
    /**
     * Looked up through findViewById on every access, so these getters only work after
     * mergeInflate has added the widget layout.
     */
    private val tv_title: android.widget.TextView get() = findViewById(R.id.tv_title)
    private val container: LinearLayout get() = findViewById(R.id.container)
    private val unselectedColor = getColor(R.color.white)
    private val selectedColor = getColor(R.color.grey_thirty_opacity)

    init {
        mergeInflate(R.layout.widget_settings_item)

        if (attrs != null) {
            // Attribute values are read by their position in the SettingsItem styleable array; a
            // missing resource attribute yields 0.
            parseAttributes(attrs, R.styleable.SettingsItem) { args ->
                title = args.getString(1)
                titleTextColor = args.getResourceId(0, 0)
                firstLayoutId = args.getResourceId(2, 0)
                secondLayoutId = args.getResourceId(3, 0)
            }
        }
        // Both option layouts are required. If either is 0, no options are added, firstView and
        // secondView stay null, and updateSelection does nothing.
        if (firstLayoutId != 0 && secondLayoutId != 0) {
            val firstInflated = View.inflate(context, firstLayoutId, null)
            val secondInflated = View.inflate(context, secondLayoutId, null)
            setupItemViews(firstInflated, secondInflated)
        }

        if (titleTextColor != 0) {
            // The attribute holds a color resource id, not a color value
            tv_title.setTextColor(ContextCompat.getColor(context, titleTextColor))
        }
        tv_title.text = title
    }

    private fun setupItemViews(first: View, second: View) {
        container.addView(first, layoutParams)
        container.addView(second, layoutParams)

        firstView = first
        secondView = second

        first.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                firstSelected = true
                secondSelected = false
                first.setBackgroundColor(selectedColor)
                second.setBackgroundColor(unselectedColor)
                // Passes this view's own id, so one listener can tell several SettingsItem rows
                // apart; after a tap the two flags are always opposite.
                onSettingItemChanged?.onSettingItemChanged(id, firstSelected, secondSelected)
            }
        })

        second.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                firstSelected = false
                secondSelected = true
                first.setBackgroundColor(unselectedColor)
                second.setBackgroundColor(selectedColor)
                onSettingItemChanged?.onSettingItemChanged(id, firstSelected, secondSelected)
            }
        })
    }

    fun updateSelection(isFirstTrue: Boolean) {
        if (isFirstTrue) {
            firstView?.setBackgroundColor(selectedColor)
            secondView?.setBackgroundColor(unselectedColor)
        } else {
            firstView?.setBackgroundColor(unselectedColor)
            secondView?.setBackgroundColor(selectedColor)
        }
        invalidate()
        requestLayout()
    }

    interface OnSettingItemChangedListener {
        fun onSettingItemChanged(itemId: Int, firstTrue: Boolean, secondTrue: Boolean)
    }
}
