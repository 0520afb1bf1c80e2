/*
 * Describes a feed channel with its newsletter ID and editor list.
 */
package com.renbetra.model.data

import com.google.gson.annotations.SerializedName

data class FeedChannel(
    @SerializedName("newsletter_id")
    val newsletterId: String,
    val channel: String,
    val editors: List<String>
)
