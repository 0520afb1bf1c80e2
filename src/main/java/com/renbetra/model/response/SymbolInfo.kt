/*
 * Gson-mapped pair of optional equity info and key for one symbol.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class SymbolInfo(
            @SerializedName("equityinfo")
            val equityInfo: EquityInfo?,
            val key: Key?
    )
