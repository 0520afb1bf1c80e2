/*
 * Raw headline page, with the "pagenumber" value and a news group list that may be null.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class NewHeadlineResult(
    @SerializedName("pagenumber") val pageNumber: Int,
    val news: List<NewHeadlineItems>?
)
