/*
 * Single indicator setting whose value can be reassigned in place. The optional nameRes travels
 * with it when parcelled through PaperParcel.
 */
package com.renbetra.model.data

import android.os.Parcelable
import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class TechIndicatorParam(val key: String, var value: String, val nameRes: Int? = null) : PaperParcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TechIndicatorParam> = PaperParcelTechIndicatorParam.CREATOR
    }
}
