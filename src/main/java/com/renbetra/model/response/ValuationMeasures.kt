/*
 * Keeps "peratio" untyped, so any JSON value parses without error.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class ValuationMeasures(
            @SerializedName("peratio")
            val pe: Any?
    )
