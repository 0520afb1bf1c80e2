/*
 * Pairs an amount with a sort order; two instances are equal when their amounts and order codes
 * match.
 */
package com.renbetra.ui.dashboard

class FilterSort(var amount: Int, sort: SortOrder) {
    var order :SortOrder = sort

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (javaClass != obj?.javaClass) return false

        obj as FilterSort

        return !(order.code != obj.order.code || amount != obj.amount)
    }
}
