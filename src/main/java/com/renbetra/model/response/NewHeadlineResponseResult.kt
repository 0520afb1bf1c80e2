/*
 * Carries one page number and its mapped headlines in a form that can be written to a Parcel.
 */
package com.renbetra.model.response

import com.renbetra.model.data.NewHeadline
import paperparcel.PaperParcelable

data class NewHeadlineResponseResult(
    val pageNumber: Int,
    val newHeadlines: List<NewHeadline>
) : PaperParcelable {

    companion object {
        @JvmField
        val CREATOR = PaperParcelNewHeadlineResponseResult.CREATOR
    }
}
