/*
 * Wraps the headline list found under JSON key "newsitem", or null if missing.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class NewHeadlineItems(
    @SerializedName("newsitem") val newItems: List<NewHeadlineItem>?
)
