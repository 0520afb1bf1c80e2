/*
 * Wraps the list of filings found under the "filing" key.
 */
package com.renbetra.model.response

data class SecFilingNews (val filing: MutableList<SecFilingNew>)
