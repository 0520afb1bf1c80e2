/*
 * Wraps a nullable list of Company entries.
 */
package com.renbetra.model.response

data class Results (
        val company: List<Company>?
) {
    /**
     * Null when the list is null or empty.
     */
    fun getFirstCompany(): Company? {
        return company?.firstOrNull()
    }

}
