/*
 * Company details holding only a website string, read by CompanyInfoResponse.
 */
package com.renbetra.model.response

data class CompanyInfoDetails(val website: String)
