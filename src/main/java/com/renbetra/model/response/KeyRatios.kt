/*
 * Holds the valuation measures found under JSON key "valuationmeasures", or null if missing.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class KeyRatios(
    @SerializedName("valuationmeasures") val valuationMeasures: ValuationMeasures?
)
