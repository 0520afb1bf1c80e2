package com.renbetra.ui.stock.info.color

/**
 * Builds packed ARGB colours from float channels in 0..1.
 */
class ColorFactory {
    companion object {
        fun toArgb(alpha: Float, red: Float, green: Float, blue: Float): Int =
            (channel(alpha) shl 24) or (channel(red) shl 16) or (channel(green) shl 8) or channel(blue)

        private fun channel(value: Float): Int = (value * 255.0f + 0.5f).toInt()
    }
}
