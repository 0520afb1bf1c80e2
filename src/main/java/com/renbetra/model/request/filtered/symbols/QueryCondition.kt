/*
 * One filter condition serialized by Gson; it defaults to operation NOT_NULL, value_type INTEGER,
 * type STANDARD and value "0", and the builder overwrites all of these except type.
 */
package com.renbetra.model.request.filtered.symbols

import com.google.gson.annotations.SerializedName
import com.renbetra.model.enums.Operation

class QueryCondition {
    @SerializedName("field_id")
    var fieldId: Int? = null
    @SerializedName("operation")
    var operation: Operation = Operation.NOT_NULL
    @SerializedName("value_type")
    var valueType: String? = "INTEGER"
    @SerializedName("type")
    var type: String = "STANDARD"
    @SerializedName("value")
    var value: String = "0"
}
