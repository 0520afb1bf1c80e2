/*
 * Draws a colored, optionally rounded GradientDrawable as its own background and shows a single
 * ImageView on top of it for an icon. Radius, color and image come from XML attributes at
 * construction and can be changed later through the setters. setArrowImage swaps the icon
 * according to a ChangeOrder value.
 */
package com.renbetra.ui.widgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.renbetra.R
import com.renbetra.model.data.stream.ChangeOrder
import com.renbetra.util.ext.dpToPx
import com.renbetra.util.ext.getColor
import com.renbetra.util.ext.parseAttributes

class ShapeView@JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    var number: String? = null
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * The single background instance that setRadius and setColor change in place.
     */
    private val shapeDrawable = GradientDrawable()
    private val imageView = ImageView(context).apply {
        setPadding(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1))
    }
    private var imageResId: Int? = 0

    /**
     * Corners default to square and the color to the accent color; each default is kept when its
     * attribute is absent. getDimension returns the radius already in pixels.
     */
    init {
        var cornerRadius = 0F
        var color = getColor(R.color.colorAccent)

        if (attrs != null) {
            parseAttributes(attrs, R.styleable.ShapeView) { args ->
                cornerRadius = args.getDimension(1, cornerRadius)
                color = args.getColor(0, color)
                imageResId = args.getResourceId(2, 0)
            }
        }

        // 0 means no image attribute was given, so the ImageView is left empty.
        if (imageResId != 0) {
            setImage(imageResId!!)
        }
        shapeDrawable.cornerRadius = cornerRadius
        shapeDrawable.setColor(color)
        background = shapeDrawable
        addView(imageView)
    }


    fun setRadius(cornerRadius: Float) {
        shapeDrawable.cornerRadius = cornerRadius
    }

    fun setColor(color: Int) {
        shapeDrawable.setColor(color)
        requestLayout()
    }

    fun setImage(drawable: Int) {
        imageView.setImageResource(drawable)
    }

    fun setArrowImage(changeOrder: ChangeOrder?) {
        // A null order leaves the current icon unchanged. ASCENDING and DEFAULT both show the
        // up-right arrow, and DESCENDING shows the down-right one.
        changeOrder?.let {
            when (it) {
                ChangeOrder.ASCENDING -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_top_right))
                ChangeOrder.DESCENDING -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_bottom_right))
                ChangeOrder.DEFAULT -> imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_top_right))
                else -> {
                }
            }
        }
    }
}
