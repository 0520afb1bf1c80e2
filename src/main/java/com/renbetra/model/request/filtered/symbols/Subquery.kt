/*
 * Holds the query conditions and the limit, offset and order conditions that FilterRequest
 * serializes into its subquery parameter.
 */
package com.renbetra.model.request.filtered.symbols

import com.google.gson.annotations.SerializedName

class Subquery {
    @SerializedName("conditions")
    var condition: MutableList<QueryCondition> = mutableListOf()
    @SerializedName("result_set_conditions")
    var resultCondition: MutableList<Condition> = mutableListOf()
}
