/*
 * Turns a possibly missing result into a SecFilingsResponseResult, so callers never handle null.
 */
package com.renbetra.model.response

import com.renbetra.util.ModelMapper

data class SecFilingsResponse(private val results: SecFilingResult?) {

    fun getFilingResult(): SecFilingsResponseResult {
        // With no results, the page is 0 and the list empty.
        val pageNumber = results?.pageNumber ?: 0
        val data = results?.filings?.filing ?: emptyList()
        val filing: List<com.renbetra.model.data.SecFilingNew> = ModelMapper.toSecFilings(data)
        return SecFilingsResponseResult(pageNumber, filing)
    }

}
