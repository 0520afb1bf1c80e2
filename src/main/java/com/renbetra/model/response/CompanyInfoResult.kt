/*
 * Company list wrapper where the list itself and each entry can be null, so callers check both.
 */
package com.renbetra.model.response

data class CompanyInfoResult(val company: List<CompanyInfoItem?>?)
