/*
 * Wraps the support-side list of OraclePrediction entries, with the same shape as
 * OracleResistance.
 */
package com.renbetra.model.response

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class OracleSupport(
        val predictions: List<OraclePrediction>
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR = null
    }
}
