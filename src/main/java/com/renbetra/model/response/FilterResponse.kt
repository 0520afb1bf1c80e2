/*
 * Filter query result holding its id plus the stocks added, removed or updated.
 */
package com.renbetra.model.response

class FilterResponse {
  lateinit var queryId: String
  lateinit var addedStocks: List<String>
  lateinit var removedStocks: List<String>
  lateinit var updatedStocks: List<String>
}
