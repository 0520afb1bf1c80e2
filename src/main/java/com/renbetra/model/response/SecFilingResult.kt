/*
 * Pairs a page number from "pagenumber" with that page's filings.
 */
package com.renbetra.model.response

import com.google.gson.annotations.SerializedName

data class SecFilingResult(@SerializedName("pagenumber") val pageNumber:Int, val filings:SecFilingNews)
