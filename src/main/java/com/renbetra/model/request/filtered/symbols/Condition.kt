/*
 * One result-set condition, serialized by Gson with type, field_id and value.
 */
package com.renbetra.model.request.filtered.symbols

import com.google.gson.annotations.SerializedName

class Condition(val type: String) {
    @SerializedName("field_id")
    var fieldId: Int? = null

    var value: Int? = null
}
