/*
 * Groups a nullable pivot with nullable support and resistance prediction sets, marked for
 * PaperParcel parceling.
 */
package com.renbetra.model.response

import paperparcel.PaperParcel
import paperparcel.PaperParcelable

@PaperParcel
data class OracleLevelsResult(
        val pivot: Double?,
        val support: OracleSupport?,
        val resistance: OracleResistance?
) : PaperParcelable {
    companion object {
        @JvmField val CREATOR = null
    }
}
