/*
 * Builds the query string for a filter call: the Builder fills a FilterRequest and creates its
 * Subquery only when a condition is added, and buildRequest joins scan, queryid, the Gson-encoded
 * subquery and action. Query conditions go into one subquery list, and limit, offset and order
 * conditions into another, each in call order. sortBy can later point an existing ORDER_BY
 * condition on the built request at a different field.
 */
package com.renbetra.model.request.filtered.symbols

import com.google.gson.Gson
import com.renbetra.model.enums.Operation

class FilterRequest {

    var scan: Int? = null
    var queryId: String? = null
    var subquery: Subquery? = null
    var action: String? = null
    var sortFieldId: Int? = null

    /**
     * Example: scan 1, queryId "q", action "start" and no subquery give
     * filter?scan=1&queryid=q&action=start; a null field appears as the text null.
     */
    fun buildRequest(): String = StringBuilder("filter?")
            .append("scan=$scan")
            .append("&")
            .append("queryid=$queryId")
            .append("&")
            .run {
                // The subquery parameter and its trailing & are written only when a subquery
                // exists.
                subquery?.let {
                    append("subquery=${Gson().toJson(subquery)}")
                    append("&")
                }
                append("action=$action")
            }
            .toString()

    // Points the first ORDER_BY result condition, if any, at the given field
    fun sortBy(fieldId: Int) {
        // sortFieldId is stored even when nothing matches, but buildRequest never writes it.
        this.sortFieldId = fieldId
        this.subquery?.resultCondition?.find { it.type == "ORDER_BY" }?.fieldId = fieldId
    }

    enum class Order(val value: Int) {
        ASCENDANT(1),
        DESCENDANT(2)
    }

    class Builder {

        /**
         * build returns this same instance, so builder calls made after build still change it.
         */
        private val instance: FilterRequest = FilterRequest()

        fun actionStart(): Builder {
            this.instance.action = "start"
            return this
        }

        fun actionStop(): Builder {
            this.instance.action = "stop"
            return this
        }

        fun scan(scan: Int): Builder {
            this.instance.scan = scan
            return this
        }

        fun queryId(queryId: String): Builder {
            this.instance.queryId = queryId
            return this
        }

        fun addQueryCondition(fieldId: Int, operation: Operation, valueType: String, value: String): Builder {
            val queryCondition = QueryCondition().apply {
                this.fieldId = fieldId
                this.operation = operation
                this.value = value
                this.valueType = valueType
            }
            this.getSubquery().condition.add(queryCondition)
            return this
        }

        fun addLimit(limit: Int) = apply {
            val condition = Condition("LIMIT").apply { this.value = limit }
            this.getSubquery().resultCondition.add(condition)
        }

        fun addOffset(offset: Int) = apply {
            val condition = Condition("OFFSET").apply { this.value = offset }
            this.getSubquery().resultCondition.add(condition)
        }

        fun addOrder(order: Order, fieldId: Int) = apply {
            val condition = Condition("ORDER_BY").apply {
                this.value = order.value
                this.fieldId = fieldId
            }
            this.getSubquery().resultCondition.add(condition)
        }

        /**
         * Created on first use, so subquery stays null unless a condition is added.
         */
        private fun getSubquery(): Subquery {
            if (this.instance.subquery == null) {
                this.instance.subquery = Subquery()
            }
            return this.instance.subquery!!
        }

        fun build() = this.instance
    }
}
