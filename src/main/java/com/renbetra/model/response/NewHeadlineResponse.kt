/*
 * Unwraps the nested headline response, reading only the first news group and using empty defaults
 * for missing parts.
 */
package com.renbetra.model.response

import com.renbetra.model.data.NewHeadline
import com.renbetra.util.ModelMapper

data class NewHeadlineResponse(
    private val results: NewHeadlineResult?
) {
    val newHeadlineItems: List<NewHeadlineItem>
        get() {
            // A null result, empty news list or null item list gives an empty list.
            return results?.news?.firstOrNull()?.newItems ?: listOf()
        }



    val newHeadlineResponseResult: NewHeadlineResponseResult
        get() {
            // A null result gives page 0 with no headlines.
            return NewHeadlineResponseResult(
                pageNumber = results?.pageNumber ?: 0,
                newHeadlines = ModelMapper.toNewHeadlines(results?.news?.firstOrNull()?.newItems ?: listOf())
            )
        }
}
