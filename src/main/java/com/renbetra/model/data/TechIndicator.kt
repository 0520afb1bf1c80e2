/*
 * Indicator type code with a name defaulting to "" and a parameter list defaulting to null.
 */
package com.renbetra.model.data

data class TechIndicator(val type: Int, val name: String? = "",
                         val techIndicatorParams: List<TechIndicatorParam>? = null)
